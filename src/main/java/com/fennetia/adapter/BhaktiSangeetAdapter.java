/*
 * Lists audio entries as cards with a title and a remote image, feeding RecyclerView through the
 * holder class of GrahanList_Adapter rather than the one nested here. onCreateViewHolder inflates
 * cardview_bhaktisaneet into that holder, and onBindViewHolder sets the title and passes the image
 * URL to Picasso.
 */
package com.fennetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.model.bhakti_sangeet.Audio;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BhaktiSangeetAdapter extends RecyclerView.Adapter<GrahanList_Adapter.ContactViewHolder> {

    List<Audio> modelList;

    public BhaktiSangeetAdapter(List<Audio> modelList) {
        this.modelList = modelList;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(GrahanList_Adapter.ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.vName.setText(modelList.get(i).getTitle());
        // Picasso fetches the image off the main thread and scales it to 200 by 200 pixels before
        // setting it on the holder's icon; the call itself returns at once.
        Picasso.get()
                .load(modelList.get(i).getImage())
                .resize(200, 200)
                .into(contactViewHolder.icon);
    }

    @Override
    public GrahanList_Adapter.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The borrowed holder looks up horiscope_name and horiscope_photo, so this layout must
        // contain both ids or those fields are null when binding.
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_bhaktisaneet, viewGroup, false);
        return new GrahanList_Adapter.ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected ImageView icon;
        protected CardView cardView;

        public ContactViewHolder(View v) {
            super(v);
            vName = v.findViewById(R.id.horiscope_name);
            icon = v.findViewById(R.id.horiscope_photo);
            cardView = v.findViewById(R.id.cardview);

        }
    }
}
