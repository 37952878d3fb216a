/*
 * Shows categories as simple cards that display only each category's name, with no click handling.
 * Binding sets the name text alone, although the holder also looks up an icon and the card.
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
import com.fennetia.retrofit_model.Category;

import java.util.List;

public class Videolist_Adapter extends RecyclerView.Adapter<Videolist_Adapter.ContactViewHolder>{

    /**
     * Kept by reference, with one card per category.
     */
    List<Category> modelList;


    public Videolist_Adapter(List<Category> modelList) {
        this.modelList = modelList;

    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.vName.setText(modelList.get(i).getCategoryName());
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.cardview_simple, viewGroup, false);

        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        protected TextView vName;
        protected ImageView icon;
        protected CardView cardView;

        /**
         * Looks up the views once per inflated card, so binding only sets the name text.
         */
        public ContactViewHolder(View v) {
            super(v);
            vName =  v.findViewById(R.id.horiscope_name);
            icon = v.findViewById(R.id.horiscope_photo);
            cardView = v.findViewById(R.id.cardview);
        }
    }
}
