/*
 * Shows a list of Category names as simple cards in a RecyclerView. onCreateViewHolder inflates
 * cardview_simple and onBindViewHolder writes each category name into the holder's title view;
 * BhaktiSangeetAdapter builds this same holder over its own layout.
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
import com.fennetia.model_rashi_swabhav.Category;

import java.util.List;

public class GrahanList_Adapter extends RecyclerView.Adapter<GrahanList_Adapter.ContactViewHolder> {

    List<Category> modelList;

    public GrahanList_Adapter(List<Category> modelList) {
        this.modelList = modelList;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        // Only the name is bound; the icon and card views the holder finds keep whatever the
        // layout defines.
        contactViewHolder.vName.setText( modelList.get(i).getCategoryName());
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_simple, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    /**
     * Shared with BhaktiSangeetAdapter, so renaming these fields or the ids they look up changes
     * that adapter too.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
                protected ImageView icon;
        protected CardView cardView;

        public ContactViewHolder(View v) {
            super(v);
            vName =  v.findViewById(R.id.horiscope_name);
            icon = v.findViewById(R.id.horiscope_photo);
            cardView = v.findViewById(R.id.cardview);

        }
    }

 }
