/*
 * Binds one card per category, showing its name, up to five video thumbnails fetched from the
 * YouTube image host with Picasso, and a "view all" link. The category list lives in a static
 * field so that the static nested holder can read it when a click arrives, and each new adapter
 * replaces that list for every holder. A thumbnail click starts VideoPlayer with the video's title
 * and code and the category name. "View all" starts VideoList with the category name and the
 * card's position as a string.
 */
package com.fennetia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.activity.VideoList;
import com.fennetia.activity.VideoPlayer;
import com.fennetia.retrofit_model.Category;
import com.fennetia.retrofit_model.Video;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoCatListAdapter extends RecyclerView.Adapter<VideoCatListAdapter.ContactViewHolder> implements
        View.OnClickListener {

    /**
     * Static so that ContactViewHolder.onClick can look up the clicked card's category; the
     * constructor overwrites it, so holders created by an older adapter read the newest list.
     */
    private static List<Category> colorList;
    /**
     * Handed to every holder, which uses it to start activities.
     */
    Context con;
    private static int noOfVideos;

    public VideoCatListAdapter(List<Category> vList, Context con) {
        this.colorList = vList;
        this.con = con;
    }

    @Override
    public int getItemCount() {
        // One card per category in the shared list.
        return colorList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        Category vCategory = colorList.get(i);
        // The first video is read without a size check, so each category needs at least one video;
        // an empty list makes get(0) throw IndexOutOfBoundsException.
        List<Video> videoslist = vCategory.getVideos();
        contactViewHolder.vName.setText(vCategory.getCategoryName());

        // The first thumbnail requests "/2.jpg", while slots two to five request "/0.jpg" for
        // their video codes.
        String url = "http://img.youtube.com/vi/" + videoslist.get(0).getVideoCode() + "/2.jpg";
        // Every thumbnail is scaled to 400 by 400 and shows the launcher icon until its download
        // completes.
        Picasso.get()
                .load(url)
                .resize(400,400)
                .placeholder(R.mipmap.ic_launcher)
                .into(contactViewHolder.videoOne);


        // The nested checks show only as many thumbnails as there are videos, up to five. For
        // example, three videos make slots two and three visible and leave four and five hidden,
        // as a recycled card may have shown them for another category.
        contactViewHolder.videoTwo.setVisibility(View.GONE);
        contactViewHolder.videoThree.setVisibility(View.GONE);
        contactViewHolder.videoFour.setVisibility(View.GONE);
        contactViewHolder.videoFive.setVisibility(View.GONE);
        if (videoslist.size() > 1){
            contactViewHolder.videoTwo.setVisibility(View.VISIBLE);
            String urlTwo = "http://img.youtube.com/vi/" + videoslist.get(1).getVideoCode() + "/0.jpg";
            Picasso.get()
                    .load(urlTwo)
                    .resize(400,400)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(contactViewHolder.videoTwo);

            if (videoslist.size() > 2){
                contactViewHolder.videoThree.setVisibility(View.VISIBLE);
                String urlThree = "http://img.youtube.com/vi/" + videoslist.get(2).getVideoCode() + "/0.jpg";
                Picasso.get()
                        .load(urlThree)
                        .resize(400,400)
                        .placeholder(R.mipmap.ic_launcher)
                        .into(contactViewHolder.videoThree);

                if (videoslist.size() > 3){
                    contactViewHolder.videoFour.setVisibility(View.VISIBLE);
                    String urlFour = "http://img.youtube.com/vi/" + videoslist.get(3).getVideoCode() + "/0.jpg";
                    Picasso.get()
                            .load(urlFour)
                            .resize(400,400)
                            .placeholder(R.mipmap.ic_launcher)
                            .into(contactViewHolder.videoFour);

                    if (videoslist.size() > 4){
                        contactViewHolder.videoFive.setVisibility(View.VISIBLE);
                        String urlFive = "http://img.youtube.com/vi/" + videoslist.get(4).getVideoCode() + "/0.jpg";
                        Picasso.get()
                                .load(urlFive)
                                .resize(400,400)
                                .placeholder(R.mipmap.ic_launcher)
                                .into(contactViewHolder.videoFive);
                    }
                }
            }
        }
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // still passed so the layout's params are resolved against it.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.cardview_video_cat_list, viewGroup, false);

        // The adapter's context, not the parent's, is what later starts the activities.
        return new ContactViewHolder(itemView,con);
    }

    /**
     * Registers itself as the click listener for all six clickable views and tells them apart by
     * view id.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        protected TextView vName;
        protected CardView cardView;
        protected ImageView videoOne;
        protected ImageView videoTwo;
        protected ImageView videoThree;
        protected ImageView videoFour;
        protected ImageView videoFive;
        protected TextView viewAll;
        Context con;

        public ContactViewHolder(View v, Context con) {
            super(v);
            this.con = con;

            // These ids must exist in cardview_video_cat_list, since findViewById returns null for
            // a missing one and the setOnClickListener calls below would then throw.
            vName =  v.findViewById(R.id.textViewSms);
            videoOne = v.findViewById(R.id.imageViewVideoOne);
            videoTwo = v.findViewById(R.id.imageViewVideoTwo);
            videoThree =v.findViewById(R.id.imageViewVideothree);
            videoFour = v.findViewById(R.id.imageViewVideoFour);
            videoFive = v.findViewById(R.id.imageViewVideoFive);
            viewAll = v.findViewById(R.id.textViewViewAll);
            cardView = v.findViewById(R.id.cardview);

            videoOne.setOnClickListener(this);
            videoTwo.setOnClickListener(this);
            videoThree.setOnClickListener(this);
            videoFour.setOnClickListener(this);
            videoFive.setOnClickListener(this);
            viewAll.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the card's current index in the shared list, so the lookup
            // follows inserts and removals; while the holder is unbound it yields
            // RecyclerView.NO_POSITION (-1) and get would throw.
            Category list = colorList.get(getAdapterPosition());

            // Slot n opens the video at index n-1. A slot is made visible only when that index
            // exists, and views set to GONE receive no clicks, so these get calls stay in range;
            // for example, a category with two videos can fire only the first two branches.
            if (view.getId() == videoOne.getId()) {
                // Each thumbnail branch sends the same three extras: VIDEOTITLE, VIDEOCODE and
                // TITLE_BAR_TEXT.
                Intent intent = new Intent(con, VideoPlayer.class);
                intent.putExtra("VIDEOTITLE", list.getVideos().get(0).getTitle());
                intent.putExtra("VIDEOCODE", list.getVideos().get(0).getVideoCode());
                intent.putExtra("TITLE_BAR_TEXT", list.getCategoryName());
                con.startActivity(intent);

            }else if (view.getId() == videoTwo.getId()){
                Intent intent = new Intent(con, VideoPlayer.class);
                intent.putExtra("VIDEOTITLE", list.getVideos().get(1).getTitle());
                intent.putExtra("VIDEOCODE", list.getVideos().get(1).getVideoCode());
                intent.putExtra("TITLE_BAR_TEXT", list.getCategoryName());
                con.startActivity(intent);

            }else if (view.getId() == videoThree.getId()){
                Intent intent = new Intent(con, VideoPlayer.class);
                intent.putExtra("VIDEOTITLE", list.getVideos().get(2).getTitle());
                intent.putExtra("VIDEOCODE", list.getVideos().get(2).getVideoCode());
                intent.putExtra("TITLE_BAR_TEXT", list.getCategoryName());
                con.startActivity(intent);

            }else if (view.getId() == videoFour.getId()){
                Intent intent = new Intent(con, VideoPlayer.class);
                intent.putExtra("VIDEOTITLE", list.getVideos().get(3).getTitle());
                intent.putExtra("VIDEOCODE", list.getVideos().get(3).getVideoCode());
                intent.putExtra("TITLE_BAR_TEXT", list.getCategoryName());
                con.startActivity(intent);

            }else if (view.getId() == videoFive.getId()){
                Intent intent = new Intent(con, VideoPlayer.class);
                intent.putExtra("VIDEOTITLE", list.getVideos().get(4).getTitle());
                intent.putExtra("VIDEOCODE", list.getVideos().get(4).getVideoCode());
                intent.putExtra("TITLE_BAR_TEXT", list.getCategoryName());
                con.startActivity(intent);

            }else if (view.getId() == viewAll.getId()){
                // For the card at position 2, VIDEOLIST carries "2", the position as a decimal
                // string, and VIDEOTITLE carries the category name rather than a video title.
                String title = colorList.get(getAdapterPosition()).getCategoryName();
                String video_list = getAdapterPosition() + "";
                Intent intent = new Intent(con, VideoList.class);
                intent.putExtra("VIDEOTITLE", title);
                intent.putExtra("VIDEOLIST", video_list);
                con.startActivity(intent);
            }
        }
    }

    /**
     * Empty body: clicks are handled by ContactViewHolder.onClick, which each holder registers on
     * its own views.
     */
    @Override
    public void onClick(View view) {

    }
}
