/*
 * Shows SimpleModel entries as cards with a title and a description in a RecyclerView.
 * onCreateViewHolder inflates cardview_rashisambandha, the holder finds the two text views once,
 * and onBindViewHolder reads the title and description fields straight from the model at each
 * position.
 */
package com.fennetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.model.SimpleModel;

import java.util.List;

public class RashiSambandha_Adapter extends RecyclerView.Adapter<RashiSambandha_Adapter.ContactViewHolder> {

    private List<SimpleModel> colorList;
    Context mContext;

    /**
     * Both arguments are stored as given; the list is read live by getItemCount and
     * onBindViewHolder.
     */
    public RashiSambandha_Adapter(List<SimpleModel> colorList, Context mContext) {
        this.colorList = colorList;
        this.mContext= mContext;
    }


    public static class ContactViewHolder extends RecyclerView.ViewHolder{
        protected TextView vName;
        protected TextView tvDesc;
        protected CardView cardView;

        public ContactViewHolder(View v) {
            super(v);
            vName =  v.findViewById(R.id.horiscope_name);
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
        // The fields are read directly rather than through getters, so SimpleModel must keep title
        // and description visible to this package.
        SimpleModel ci = colorList.get(i);
        contactViewHolder.vName.setText(ci.title);
        contactViewHolder.tvDesc.setText(ci.description);
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_rashisambandha, viewGroup, false);
        return new ContactViewHolder(itemView);
    }
}
