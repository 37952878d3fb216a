/* Stand-in for the navigation-drawer library br.liveo (not served by any registry): only what the app calls. */
package br.liveo.navigationliveo;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.List;

import br.liveo.R;
import br.liveo.interfaces.OnItemClickListener;
import br.liveo.interfaces.OnPrepareOptionsMenuLiveo;
import br.liveo.model.HelpLiveo.HelpItem;

/**
 * An activity with a toolbar, a fragment container (id container) and a drawer listing the help
 * items. A tap on row p calls onItemClick(p) and closes the drawer.
 */
public abstract class NavigationLiveo extends AppCompatActivity {

    public TextView userName, userEmail;
    public ImageView userPhoto, userBackground;

    private DrawerLayout drawerLayout;
    private Toolbar toolbar;
    private ListView drawerList;
    private final List<HelpItem> items = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnPrepareOptionsMenuLiveo prepareOptionsMenu;
    private int startingPosition, selectedPosition, colorItemSelected;

    /** Called from onCreate, once the drawer layout is set; the activity builds its drawer here. */
    public abstract void onInt(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_liveo);
        drawerLayout = findViewById(R.id.drawerLayout);
        toolbar = findViewById(R.id.toolbar);
        drawerList = findViewById(R.id.drawerList);
        userName = findViewById(R.id.userName);
        userEmail = findViewById(R.id.userEmail);
        userPhoto = findViewById(R.id.userPhoto);
        userBackground = findViewById(R.id.userBackground);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        onInt(savedInstanceState);
    }

    public NavigationLiveo with(OnItemClickListener listener, int selectedPosition) {
        this.itemClickListener = listener;
        this.selectedPosition = selectedPosition;
        return this;
    }

    public NavigationLiveo startingPosition(int position) {
        this.startingPosition = position;
        return this;
    }

    public NavigationLiveo addAllHelpItem(List<HelpItem> helpItems) {
        items.addAll(helpItems);
        return this;
    }

    public NavigationLiveo colorItemSelected(int colorRes) {
        this.colorItemSelected = ContextCompat.getColor(this, colorRes);
        return this;
    }

    /** This stand-in draws no sub-headers, so the colour has nothing to apply to. */
    public NavigationLiveo colorNameSubHeader(int colorRes) {
        return this;
    }

    public NavigationLiveo setOnPrepareOptionsMenu(OnPrepareOptionsMenuLiveo listener) {
        this.prepareOptionsMenu = listener;
        return this;
    }

    /** This stand-in draws no footer, so there is nothing to click. */
    public NavigationLiveo setOnClickFooter(View.OnClickListener listener) {
        return this;
    }

    public NavigationLiveo removeHeader() {
        findViewById(R.id.header).setVisibility(View.GONE);
        return this;
    }

    public NavigationLiveo removeFooter() {
        return this;
    }

    /** Fills the drawer and opens the starting position. */
    public void build() {
        drawerList.setAdapter(new ArrayAdapter<HelpItem>(this, android.R.layout.simple_list_item_1, items) {
            @Override
            public boolean isEnabled(int position) {
                return items.get(position).name != null;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                HelpItem item = items.get(position);
                if (item.name == null) {
                    View separator = new View(getContext());
                    separator.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    separator.setBackgroundColor(0xFFDDDDDD);
                    return separator;
                }
                TextView row = (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
                row.setText(item.name);
                row.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
                row.setCompoundDrawablePadding(16);
                if (position == selectedPosition) {
                    row.setTextColor(colorItemSelected);
                }
                return row;
            }
        });
        drawerList.setOnItemClickListener((parent, view, position, id) -> select(position));
        select(startingPosition);
    }

    private void select(int position) {
        selectedPosition = position;
        ((ArrayAdapter<?>) drawerList.getAdapter()).notifyDataSetChanged();
        itemClickListener.onItemClick(position);
        closeDrawer();
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void setElevationToolBar(float elevation) {
        toolbar.setElevation(elevation);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (prepareOptionsMenu != null) {
            prepareOptionsMenu.onPrepareOptionsMenu(menu, selectedPosition, drawerLayout.isDrawerOpen(GravityCompat.START));
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
