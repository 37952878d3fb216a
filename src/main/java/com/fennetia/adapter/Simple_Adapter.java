/*
 * Shows the twelve horoscope signs as cards in a RecyclerView, each with its title and image,
 * using only built-in arrays and no caller data. The two arrays are parallel, so position i pairs
 * title[i] with images[i]; onCreateViewHolder inflates cardview_simple and onBindViewHolder sets
 * both views.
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
import com.fennetia.model.Constant_Values;

public class Simple_Adapter extends RecyclerView.Adapter<Simple_Adapter.ContactViewHolder> {

    /**
     * Must stay in the same order and length as title, since both are indexed by the same
     * position.
     */
    int images[] = {R.drawable.aires, R.drawable.taurus, R.drawable.geminni, R.drawable.cancer,
            R.drawable.leo, R.drawable.virgo, R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius,
            R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces};

    /**
     * Copies the first twelve entries of HOROSCOPE_TITLE_NEPALI at construction, so that array
     * needs at least twelve entries or creating the adapter throws.
     */
    String title[] = {Constant_Values.HOROSCOPE_TITLE_NEPALI[0], Constant_Values.HOROSCOPE_TITLE_NEPALI[1], Constant_Values.HOROSCOPE_TITLE_NEPALI[2], Constant_Values.HOROSCOPE_TITLE_NEPALI[3], Constant_Values.HOROSCOPE_TITLE_NEPALI[4], Constant_Values.HOROSCOPE_TITLE_NEPALI[5],
            Constant_Values.HOROSCOPE_TITLE_NEPALI[6], Constant_Values.HOROSCOPE_TITLE_NEPALI[7], Constant_Values.HOROSCOPE_TITLE_NEPALI[8], Constant_Values.HOROSCOPE_TITLE_NEPALI[9], Constant_Values.HOROSCOPE_TITLE_NEPALI[10], Constant_Values.HOROSCOPE_TITLE_NEPALI[11]};


    @Override
    public int getItemCount() {
        // The count comes from title alone, so images must hold at least as many entries or
        // binding the last rows throws.
        return title.length;
    }

    @Override
    public void onBindViewHolder(ContactViewHolder contactViewHolder, int i) {

        contactViewHolder.vName.setText(title[i]);
        contactViewHolder.icon.setImageResource(images[i]);


    }

    @Override
    public Simple_Adapter.ContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.cardview_simple, viewGroup, false);
        return new Simple_Adapter.ContactViewHolder(itemView);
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
