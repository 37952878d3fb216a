/*
 * Shows upcoming events as cards in a RecyclerView, each card holding a title, a date and a
 * days-left figure from one Datum. onCreateViewHolder inflates cardview_panchanga and the holder
 * finds its views once; onBindViewHolder then fills them by position, trimming the days-left text
 * before it is shown.
 */
package com.fennetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.upcoming_model.Datum;

import java.util.List;

public class Adapter_Upcoming_Events extends RecyclerView.Adapter<Adapter_Upcoming_Events.ContactViewHolder> {

    /**
     * Held by reference as passed in; getItemCount and every bind read it directly, so edits to it
     * appear only after the RecyclerView is notified.
     */
    List<Datum> modelList;

    public Adapter_Upcoming_Events(List<Datum> modelList)
    {
        this.modelList = modelList;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected TextView vDate;
        protected CardView cardView;
        protected TextView textView_DaysLeft;


        /**
         * Views are found once per inflated card so that each later bind only sets text.
         */
        public ContactViewHolder(View v) {
            super(v);
            vName =  v.findViewById(R.id.horiscope_name);
            vDate = v.findViewById(R.id.textView_desc);
            textView_DaysLeft = v.findViewById(R.id.textView_DaysLeft);

            cardView = v.findViewById(R.id.cardview);

        }
    }


    @Override
    public int getItemCount() {
        return modelList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int i) {
        holder.vName.setText(modelList.get(i).getTitle());
        String mData = modelList.get(i).getDayLeft();
        // keep only the number part before the word "दिन" (days)
        String[] separated = mData.split("दिन");
        holder.vDate.setText( modelList.get(i).getDate());

        holder.textView_DaysLeft.setText ( separated[0]);

    }

    @Override
    public  Adapter_Upcoming_Events.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_panchanga, viewGroup, false);
        return new Adapter_Upcoming_Events.ContactViewHolder(itemView);
    }

}
