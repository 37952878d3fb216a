/*
 * Shows one entry from Fragment_BhaktiRadio's shared list, picked by the position argument the
 * list screen sets when a row is tapped, with its title, HTML description, image and a playback
 * toggle. The button's icon and action follow the global CheckValues.isRadioOn flag. The list
 * screen sets that flag to true when it starts a stream, so the screen opens with the stop icon
 * after a tap. The list must still hold an entry at that position when the view is created,
 * because every lookup indexes it directly.
 */
package com.fennetia.fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;
import com.fennetia.model.bhakti_sangeet.Audio;
import com.fennetia.notification.NotificationPanel;
import com.fennetia.radio.RadioPlayer;
import com.fennetia.utils.CheckValues;
import com.fennetia.utils.ConnectonDetector;
import com.squareup.picasso.Picasso;

public class Fragment_BhaktiRadioDetails extends Fragment {

    TextView textViewTitle,textViewDetails,textViewSongName;
    ImageView imageViewBhajan,imgPlay;
    int position;
    ConnectonDetector connectonDetector;

    public Fragment_BhaktiRadioDetails() {}


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bhakti_sangeet_details, container, false);
        textViewTitle=view.findViewById(R.id.bhaktisangeet_title);
        textViewDetails=view.findViewById(R.id.textView_bhakti_sangeet_details);
        imageViewBhajan=view.findViewById(R.id.imageView_bhaktisangeet);
        imgPlay=view.findViewById(R.id.imageView_panel_play);
        textViewSongName=view.findViewById(R.id.textView_Panel_SongName);
        AdRequest adRequest = new AdRequest.Builder().build();
        connectonDetector=new ConnectonDetector(getActivity());
        AdView mAdView=view.findViewById(R.id.ad_view);
        if (connectonDetector.isConnectedToInternet()){
            AdRequest adRequest2= new AdRequest.Builder().build();
            mAdView.loadAd(adRequest2);
        }else {
            mAdView.setVisibility(View.GONE);
        }

        // getInt returns 0 when the bundle lacks the key, so an argument bundle without position
        // shows the first entry.
        position=getArguments().getInt("position");
        // Fills the title, description and image from the entry before the playback controls are
        // set up.
        createList(position);

        // The icon shows what a tap will do: stop while the flag says a stream is on, play
        // otherwise.
        if (CheckValues.isRadioOn){
            imgPlay.setImageResource(R.drawable.ic_stop_black_24dp);
        }else {
            imgPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }

        // The panel label uses the same entry's title as the heading above.
        textViewSongName.setText(""+ Fragment_BhaktiRadio.resultCurBhaktiSangeet.get(position).getTitle());

        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Stopping also clears the flag and cancels the notification, so the next tap
                // takes the start branch.
                if (CheckValues.isRadioOn){
                    imgPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    RadioPlayer.stopPlaying();
                    CheckValues.isRadioOn=false;
                    NotificationPanel.notificationCancel();
                }
                else{
                    imgPlay.setImageResource(R.drawable.ic_stop_black_24dp);

                    // Stops whatever is playing first, then raises a new notification with the
                    // entry's title and starts this entry's audio. This is the same sequence the
                    // list screen runs on a tap.
                    RadioPlayer.stopPlaying();
                    CheckValues.isRadioOn=true;
                    NotificationPanel np = new NotificationPanel(getActivity(),Fragment_BhaktiRadio.resultCurBhaktiSangeet.get(position).getTitle());

                    RadioPlayer.startPlaying(getActivity(), Fragment_BhaktiRadio.resultCurBhaktiSangeet.get(position).getAudio());



                }
            }
        });
        return view;
    }
    /********************************************************************************************************************************************
     *
     *    Here we created the method to populate the list
     *
     * ******************************************************************************************************************************************/
    private void createList(int position){

        // Reads the entry straight from the static list; a position past its end throws
        // IndexOutOfBoundsException.
        Audio audio= Fragment_BhaktiRadio.resultCurBhaktiSangeet.get(position);
        textViewTitle.setText(audio.getTitle());

        textViewDetails.setText(audio.getDescription());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // FROM_HTML_MODE_LEGACY is the behaviour that was used for versions below android N
            textViewDetails.setText(Html.fromHtml(audio.getDescription(),Html.FROM_HTML_MODE_LEGACY));
        } else{
            // Below N the single-argument Html.fromHtml is the only form available.
            textViewDetails.setText(Html.fromHtml(audio.getDescription()));
        }
        // Links in the description become tappable on every version.
        textViewDetails.setMovementMethod(LinkMovementMethod.getInstance());

        String imgUrl=audio.getImage();
        // Picasso rejects an empty path, so a null or empty image value is replaced with a
        // non-empty string before loading. The image is then resized to 200 by 200 pixels.
        if (imgUrl==null ||imgUrl.equals("")){
            imgUrl="www";
        }
        Picasso.get().load(imgUrl).resize(200,200).into(imageViewBhajan);
    }

    @Override
    public void onPause() {
        super.onPause();

    }

}
