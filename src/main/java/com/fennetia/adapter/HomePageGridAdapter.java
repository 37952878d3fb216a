/*
 * Fills a grid of menu tiles in a RecyclerView, each tile showing a name and an icon resource from
 * one Menu_Model. onCreateViewHolder inflates cardview_grid, the inner ViewHolder finds the
 * thumbnail, title and card views, and onBindViewHolder copies the item's fields in and paints
 * every card the same light grey.
 */
package com.fennetia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fennetia.R;
import com.fennetia.model.Menu_Model;

import java.util.List;
import java.util.Random;

public class HomePageGridAdapter extends RecyclerView.Adapter<HomePageGridAdapter.ViewHolder> {

    Context context;
    private Random mRandom = new Random();

    List<Menu_Model> mItems;
    String logoUrl;
int height,width,height_small,width_small,height_medium;
    public HomePageGridAdapter(Context context, List<Menu_Model> mItems) {

        this.mItems = mItems;
        this.context=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tvMenuName.setText(mItems.get(position).menuName);
        // menuIcon is passed as a drawable resource id, not as a bitmap or a URL.
        holder.imgThumbnail.setImageResource(mItems.get(position).menuIcon);


        // The colour is fixed, so every tile looks alike whatever its position; parseColor reads
        // "#f0f0f0" as an opaque light grey.
        holder.cardView.setCardBackgroundColor(Color.parseColor("#f0f0f0"));



    }

    protected int getRandomIntInRange(int max, int min) {
        return mRandom.nextInt((max - min) + min) + min;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }


    /**
     * Declared as an inner class, so each holder keeps a reference to the enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgThumbnail;
        public TextView tvMenuName;RelativeLayout relativeLayout; public CardView cardView;
        public ViewHolder(View itemView) {
            super(itemView);
            imgThumbnail =  itemView.findViewById(R.id.img_thumbnail);
            cardView = itemView.findViewById(R.id.cardview_grd);

            tvMenuName =  itemView.findViewById(R.id.tv_species);

        }
    }

}
