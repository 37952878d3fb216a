/*
 * Binds a list of videos into cards that show each video's title, description and a thumbnail
 * loaded with Picasso from the YouTube image host using the video's code. The list is held by
 * reference, so changes to it appear only once the adapter is notified, and no click handling is
 * set up here.
 */
package com.fennetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.retrofit_model.Video;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VideoListCategory_Adapter extends RecyclerView.Adapter<VideoListCategory_Adapter.ContactViewHolder>{

    /**
     * Read directly by getItemCount and binding, one card per element.
     */
    List<Video> modelList;
    Context context;

    public VideoListCategory_Adapter(Context context, List<Video> modelList) {
        this.modelList = modelList;
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.vName.setText(modelList.get(i).getTitle());
        contactViewHolder.vDesc.setText(modelList.get(i).getDesc());

        // Built from the video code with "/0.jpg", then scaled to 400 by 400 with the launcher
        // icon shown until loading completes.
        String url = "http://img.youtube.com/vi/" + modelList.get(i).getVideoCode() + "/0.jpg";
        Picasso.get()
                .load(url)
                .placeholder(R.mipmap.ic_launcher)
                .resize(400,400)
                .into(contactViewHolder.icon);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.cardview_videos, viewGroup, false);

        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        protected TextView vName;
        protected ImageView icon;
        protected TextView vDesc;
        protected CardView cardView;

        /**
         * Looks up the views once per inflated card, so binding only has to set their contents.
         */
        public ContactViewHolder(View v) {
            super(v);
            vName =  v.findViewById(R.id.horiscope_name);
            icon = v.findViewById(R.id.horiscope_photo);
            vDesc =  v.findViewById(R.id.textView_videoDesc);
            cardView = v.findViewById(R.id.cardview);
        }
    }
}
