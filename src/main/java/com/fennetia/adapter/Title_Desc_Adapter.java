/*
 * Shows SimpleModel entries as title-and-description cards in a RecyclerView. onCreateViewHolder
 * inflates cardview_title_desc, the holder finds the two text views once, and onBindViewHolder
 * copies each model's title and description into them by position.
 */
package com.fennetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.model.SimpleModel;

import java.util.List;

public class Title_Desc_Adapter extends RecyclerView.Adapter<Title_Desc_Adapter.ContactViewHolder> {

    /**
     * The caller's list itself; its size is the row count, and edits to it show only after the
     * RecyclerView is notified.
     */
    private List<SimpleModel> colorList;

    public Title_Desc_Adapter(List<SimpleModel> colorList) {
        this.colorList = colorList;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected TextView tvDesc;
        protected CardView cardView;

        public ContactViewHolder(View v) {
            super(v);
            vName = v.findViewById(R.id.horiscope_name);
            tvDesc = v.findViewById(R.id.textView_desc);
            cardView = v.findViewById(R.id.cardview);

        }
    }

    @Override
    public int getItemCount() {
        return colorList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        // Both texts are set on every bind because holders are recycled between positions;
        // skipping one would leave an earlier item's text visible.
        SimpleModel ci = colorList.get(i);
        contactViewHolder.vName.setText(ci.title);
        contactViewHolder.tvDesc.setText(ci.description);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_title_desc, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

}
