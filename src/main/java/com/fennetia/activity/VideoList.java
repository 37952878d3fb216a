/*
 * Lists the videos of one category and opens VideoPlayer for a tapped row. The launching intent
 * supplies the category index as a numeric string in VIDEOLIST and the toolbar title in
 * VIDEOTITLE. That index selects an entry of Fragment_Videos.resultCur_VidoeModel, which must
 * already be loaded; both the adapter and the tap lookup use it. Taps are caught by an item-touch
 * listener paired with a GestureDetector rather than by click listeners inside the adapter.
 */
package com.fennetia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.adapter.VideoListCategory_Adapter;
import com.fennetia.fragments.Fragment_Videos;

public class VideoList extends AppCompatActivity {

    String videoList;
    String titleBarText;
    RecyclerView recyclerView;
    Toolbar toolbar;
    LinearLayoutManager linearLayoutManager;
    int position;

    Context con = this;
    final String TAG = "tag";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.video_list);
        Bundle extras = getIntent().getExtras();
        // Missing extras make getExtras() return null and fail here. A non-numeric VIDEOLIST
        // throws NumberFormatException at the parse below.
        videoList = (String) extras.get("VIDEOLIST");
        titleBarText = (String) extras.get("VIDEOTITLE");
        position = Integer.parseInt(videoList);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(titleBarText);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.NewsList);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        recyclerView.setHasFixedSize(true);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        createList();
        // Single-tap-up returns true, so the detector reports true only for the release of a tap,
        // not for scrolls or the initial down event.
        final GestureDetector mGestureDetector = new GestureDetector(this,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }
                });
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                // Both conditions must hold: a row under the finger and a completed tap. Returning
                // true consumes the event, so the list does not also treat it as a scroll.
                if (child != null && mGestureDetector.onTouchEvent(event)) {
                    // The tapped row's position doubles as the index into the category's video
                    // list that the adapter was built from; for example, the third row reads video
                    // 2.
                    int childPosition = recyclerView.getChildPosition(child);
                    String videoTitle = Fragment_Videos.resultCur_VidoeModel.get(position)
                            .getVideos().get(childPosition).getTitle();
                    String videoCode =  Fragment_Videos.resultCur_VidoeModel.get(position)
                            .getVideos().get(childPosition).getVideoCode();
                    Intent intent = new Intent(VideoList.this, VideoPlayer.class);
                    intent.putExtra("VIDEOTITLE",videoTitle);
                    intent.putExtra("VIDEOCODE",videoCode);
                    // The category title is forwarded under TITLE_BAR_TEXT alongside the chosen
                    // video's title and code.
                    intent.putExtra("TITLE_BAR_TEXT",titleBarText);
                    startActivity(intent);
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * The adapter uses the same category video list as the tap handler, so row positions and
     * lookups stay aligned.
     */
    private void createList() {
        VideoListCategory_Adapter videoListCategory_adapter = new VideoListCategory_Adapter(this,
                Fragment_Videos.resultCur_VidoeModel.get(position).getVideos());
        recyclerView.setAdapter(videoListCategory_adapter);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Records a screen view each time the list returns to the foreground, not only on first
        // creation.
        Analytics.getInstance().trackScreenView("VIDEO LIST");
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow behaves like Back and closes this screen.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    private void showAudienceNetworkInterstitalAd(){

    }

}
