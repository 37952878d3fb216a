/*
 * Sets the toolbar as the action bar with an up arrow and pages the four rashifal fragments in a
 * ViewPager. The tabs are named from TAB_TITLES through setupWithViewPager. The pager creates each
 * fragment on demand. The up arrow only finishes this activity, so the user returns to the screen
 * that started it.
 */
package com.fennetia.rashifal;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fennetia.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The rashifal screen: daily, weekly, monthly and yearly tabs over the four rashifal fragments.
 */
public class Horiscope_Activity extends AppCompatActivity {

    /**
     * The count and order must match the switch in getItem, with index 0 daily through 3 yearly.
     * An extra title with no case would show the yearly fragment again.
     */
    static final String[] TAB_TITLES = {"दैनिक", "साप्ताहिक", "मासिक", "वार्षिक"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horiscope);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.nav_item_rashifal);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.pager);
        // Under this behavior only the visible page is resumed, and the neighbours the pager keeps
        // stay merely started, so onResume work runs when a tab becomes current.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new Fragment_RashiFal_Dainik();
                    case 1:
                        return new Fragment_Rashifal_Weekly();
                    case 2:
                        return new Fragment_Rashifal_Monthly();
                    // Every position from 3 upward lands here.
                    default:
                        return new Fragment_Rashifal_Yearly();
                }
            }

            @Override
            public int getCount() {
                return TAB_TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes the same array that getCount measures, so positions stay in range.
                return TAB_TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
