/*
 * Shows one devotional audio entry picked by index from the shared list in
 * Fragment_BhaktiSangeetList: its title, its HTML description with tappable links, its image and a
 * play/stop panel. onCreateView reads the "position" argument, fills the views through createList,
 * and wires the panel button to RadioPlayer and NotificationPanel. Playback state is held in the
 * static CheckValues.isRadioOn flag rather than in this fragment, so the panel both reflects and
 * changes state that other screens share. Each view creation requests an interstitial, and also a
 * banner when a connection is reported.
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

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.fennetia.R;
import com.fennetia.model.bhakti_sangeet.Audio;
import com.fennetia.notification.NotificationPanel;
import com.fennetia.radio.RadioPlayer;
import com.fennetia.utils.CheckValues;
import com.fennetia.utils.ConnectonDetector;
import com.squareup.picasso.Picasso;

public class Fragment_BhaktiSangeet_Details extends Fragment {

    ImageView imgPlay;
    ImageView imageViewBhajan;

    TextView textViewTitle, textViewDetails, textViewSongName;
    /**
     * Index into Fragment_BhaktiSangeetList.resultCurBhaktiSangeet, taken from the "position"
     * argument and used by both createList and the panel's click handler.
     */
    int position;

    com.google.android.gms.ads.interstitial.InterstitialAd mInterstitialAd;

    ConnectonDetector connectonDetector;


    public Fragment_BhaktiSangeet_Details() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v1 = inflater.inflate(R.layout.bhakti_sangeet_details, container, false);

        textViewTitle = v1.findViewById(R.id.bhaktisangeet_title);
        textViewDetails = v1.findViewById(R.id.textView_bhakti_sangeet_details);
        imageViewBhajan = v1.findViewById(R.id.imageView_bhaktisangeet);
        imgPlay = v1.findViewById(R.id.imageView_panel_play);
        textViewSongName = v1.findViewById(R.id.textView_Panel_SongName);

        AdRequest interAdRequest = new AdRequest.Builder().build();
        connectonDetector = new ConnectonDetector(getActivity());

        // The interstitial is shown as soon as it loads, once per view creation, if the screen is
        // still there. A failed load only leaves mInterstitialAd null, and the screen works
        // without it.
        InterstitialAd.load(getActivity(), getString(R.string.interstitialAd_id), interAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        if (isAdded()) {
                            mInterstitialAd.show(getActivity());
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

        AdView mAdView = v1.findViewById(R.id.ad_view);

        // The banner is requested only when ConnectonDetector reports a connection; otherwise it
        // is set to GONE so it takes no layout space.
        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }


        Bundle args = getArguments();
        // The caller must put an int under "position" that is a valid index into the shared list;
        // for example, 0 shows the first entry's title, description and image.
        position = args.getInt("position");
        createList(position);

        // CheckValues.isRadioOn is a static flag shared across screens. The icon therefore shows
        // stop whenever anything was left playing, whichever entry started it.
        if (CheckValues.isRadioOn) {
            imgPlay.setImageResource(R.drawable.ic_stop_black_24dp);

        } else {

            imgPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
        textViewSongName.setText(Fragment_BhaktiSangeetList.resultCurBhaktiSangeet.get(position).getTitle() + "");
        imgPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The tap toggles on the shared flag. The stop branch clears the flag and cancels
                // the notification. The start branch sets the flag, posts a NotificationPanel with
                // the entry's title and plays the entry's getAudio value.
                if (CheckValues.isRadioOn) {
                    imgPlay.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    RadioPlayer.stopPlaying();
                    CheckValues.isRadioOn = false;
                    NotificationPanel.notificationCancel();
                } else {
                    imgPlay.setImageResource(R.drawable.ic_stop_black_24dp);
                    // stopPlaying runs before startPlaying, so every start is preceded by a stop
                    // call, even when nothing was playing.
                    RadioPlayer.stopPlaying();
                    CheckValues.isRadioOn = true;
                    new NotificationPanel(getActivity(), Fragment_BhaktiSangeetList.resultCurBhaktiSangeet.get(position).getTitle());
                    RadioPlayer.startPlaying(getActivity(), Fragment_BhaktiSangeetList.resultCurBhaktiSangeet.get(position).getAudio());
                }
            }
        });




        return v1;
    }

    private void createList(int pos) {

        Audio audio = Fragment_BhaktiSangeetList.resultCurBhaktiSangeet.get(pos);

        textViewTitle.setText(audio.getTitle());

        textViewDetails.setText(audio.getDescription());
        // The two-argument Html.fromHtml with FROM_HTML_MODE_LEGACY exists from API 24 (N); older
        // releases only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textViewDetails.setText(Html.fromHtml(audio.getDescription(), Html.FROM_HTML_MODE_LEGACY));

        } else {
            //noinspection deprecation
            textViewDetails.setText(Html.fromHtml(audio.getDescription()));
        }
        // LinkMovementMethod makes the links produced by fromHtml respond to taps.
        textViewDetails.setMovementMethod(LinkMovementMethod.getInstance());
        String img = audio.getImage();
        // A null or empty image value is swapped for a fixed non-empty string before it reaches
        // Picasso, which rejects an empty path.
        if(img ==null || img.equals("")){
            img="www";
        }
        Picasso
                .get()

                .load(img)
                .resize(200, 200)
                .into(imageViewBhajan);







    }

    @Override
    public void onPause() {
        super.onPause();

    }
}
