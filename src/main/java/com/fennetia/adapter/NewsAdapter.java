/*
 * Renders news items as cards in a RecyclerView, showing title, description, source, date and
 * time. onCreateViewHolder inflates cardview_news, the holder looks those five text views up once
 * per inflated card, and onBindViewHolder copies the matching getters of the News at each position
 * into them.
 */
package com.fennetia.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.model.News;

import java.util.List;

public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.ContactViewHolder> implements View.OnClickListener {

    /**
     * The News items to show; its size is the row count and its order is the display order.
     */
    private List<News> colorList;

    public NewsAdapter(List<News> colorList) {
        this.colorList = colorList;
    }


    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        protected TextView vName;
        protected TextView desc;
        protected TextView tvSource;
        protected TextView tvDate;
        protected TextView tvTime;
        protected CardView cardView;

        public ContactViewHolder(View v) {
            super(v);
            vName = v.findViewById(R.id.news_title);
            desc = v.findViewById(R.id.news_desc);
            tvSource = v.findViewById(R.id.textView_newssource);
            tvDate = v.findViewById(R.id.textView_date);
            tvTime = v.findViewById(R.id.textView_time);
            cardView = v.findViewById(R.id.cardview);
        }
    }


    @Override
    public int getItemCount() {
        return colorList.size();
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {
        // Fetched once so all five setters read the same object; because holders are reused, every
        // text field is set on each bind so no text from an earlier item remains.
        News ci = colorList.get(i);
        contactViewHolder.vName.setText(ci.getTitle());
        contactViewHolder.desc.setText(ci.getDescription());
        contactViewHolder.tvTime.setText(ci.getTime());
        contactViewHolder.tvDate.setText(ci.getDate());
        contactViewHolder.tvSource.setText(ci.getSource());
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_news, viewGroup, false);
        return new ContactViewHolder(itemView);
    }

    @Override
    public void onClick(View view) {
    }
}
