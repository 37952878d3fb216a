/*
 * Shows a list of Category names as title-only cards in a RecyclerView. onCreateViewHolder
 * inflates cardview_title, whose holder finds just a title and a card view, and onBindViewHolder
 * writes the category name for each position.
 */
package com.fennetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.model_rashi_swabhav.Category;

import java.util.List;

public class MantraListAdapter extends RecyclerView.Adapter<MantraListAdapter.ContactViewHolder> {

    List<Category> modelList;

    /**
     * Keeps the caller's list itself; getItemCount and each bind read it directly, so edits to it
     * must be followed by a notify call to appear.
     */
    public MantraListAdapter(List<Category> modelList) {
        this.modelList = modelList;
    }

  @Override
  public int getItemCount() {
      return modelList.size();
  }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        contactViewHolder.vName.setText( modelList.get(i).getCategoryName());
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_title, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected CardView cardView;

        public ContactViewHolder(View v) {
            super(v);
            vName =  v.findViewById(R.id.horiscope_name);
            cardView = v.findViewById(R.id.cardview);

        }
    }
}
