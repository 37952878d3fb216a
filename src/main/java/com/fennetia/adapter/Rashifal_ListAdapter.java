/*
 * Supplies rows for an AdapterView such as a ListView, one per horoscope sign, pairing a fixed
 * sign title and image with a description string from the caller's list. getCount sizes the rows
 * from that list rather than from ArrayAdapter's own storage, and getView inflates a row and fills
 * it from all three sources by the same index.
 */
package com.fennetia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennetia.R;
import com.fennetia.model.Constant_Values;

import java.util.ArrayList;

public class Rashifal_ListAdapter extends ArrayAdapter<String> {

    Context context;
    int layoutResource;
    /**
     * Built from the first twelve entries of HOROSCOPE_TITLE_NEPALI when the adapter is created,
     * in the same order as images below.
     */
    String title[] = {Constant_Values.HOROSCOPE_TITLE_NEPALI[0], Constant_Values.HOROSCOPE_TITLE_NEPALI[1], Constant_Values.HOROSCOPE_TITLE_NEPALI[2], Constant_Values.HOROSCOPE_TITLE_NEPALI[3], Constant_Values.HOROSCOPE_TITLE_NEPALI[4], Constant_Values.HOROSCOPE_TITLE_NEPALI[5],
            Constant_Values.HOROSCOPE_TITLE_NEPALI[6], Constant_Values.HOROSCOPE_TITLE_NEPALI[7], Constant_Values.HOROSCOPE_TITLE_NEPALI[8], Constant_Values.HOROSCOPE_TITLE_NEPALI[9], Constant_Values.HOROSCOPE_TITLE_NEPALI[10], Constant_Values.HOROSCOPE_TITLE_NEPALI[11]};
    ArrayList<String> list;
    int dayNumber;
    int images[] = {R.drawable.aires, R.drawable.taurus, R.drawable.geminni, R.drawable.cancer,
            R.drawable.leo, R.drawable.virgo, R.drawable.libra, R.drawable.scorpio, R.drawable.sagittarius,
            R.drawable.capricorn, R.drawable.aquarius, R.drawable.pisces};


    public Rashifal_ListAdapter(Context context, int layoutResource,
                                int textViewResourceId, ArrayList<String> list) {
        // No list goes to the superclass, so ArrayAdapter's own item store stays empty and the
        // getCount override is what sets the row count.
        super(context, layoutResource, textViewResourceId);
        this.context = context;
        this.layoutResource = layoutResource;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call; convertView is not reused.
        View view = layoutInflater.inflate(layoutResource, parent, false);
        ImageView imageView = view.findViewById(R.id.horiscope_photo);
        TextView descView = view.findViewById(R.id.textViewDesc);
        TextView nameView = view.findViewById(R.id.horiscope_name);

        // Position 12 or higher makes title[position] throw before anything is set, and the catch
        // leaves that row with its layout's default content.
        try {
            nameView.setText(title[position]);
            descView.setText(list.get(position));
            imageView.setImageResource(images[position]);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return view;
    }
}
