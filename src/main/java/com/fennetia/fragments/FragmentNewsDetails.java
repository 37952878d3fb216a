/*
 * Shows one news item, with its title, date, time and source in TextViews and its body in a
 * justified DocumentView, all read from the fragment arguments. Creating the view also requests a
 * banner ad when a connection check passes, and starts loading a full-screen interstitial that its
 * callback shows. A tap on the view-in-web row opens WebView_News with the item's URL. Each resume
 * reports the title as a screen view.
 */
package com.fennetia.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.style.TextAlignment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fennetia.R;
import com.fennetia.activity.Analytics;
import com.fennetia.activity.WebView_News;
import com.fennetia.utils.ConnectonDetector;

/**
 * Fragment for news details
 * <p>
 * class shows details of each news.
 *
 */

public class FragmentNewsDetails extends Fragment {

    //parameters
    String newsDesc, newsTitle, newsImageUrl, author, time, date, img_url, source, newsUrl, titleBar;
    TextView title, tvDate, tvTime, tvReporter, tvSource;
    DocumentView newsDtl;
    ImageView newsImage;
    ConnectonDetector connectonDetector;
    LinearLayout viewInWeb;
    /**
     * Holds the most recently loaded interstitial, or null after a failed load; it is written only
     * from the load callback below.
     */
    InterstitialAd mInterstitialAd;
    //social link
    FloatingActionButton facebook, twitter;
    String logoUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts the fragment into options menu callbacks from its host activity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_details, container,
                false);

        // Connectivity is checked once per view creation; when offline, the banner view is set
        // GONE so it takes no space.
        ConnectonDetector connectonDetector = new ConnectonDetector(getActivity());

        title = rootView.findViewById(R.id.newsDetailsTitle);
        tvDate = rootView.findViewById(R.id.textViewDate);
        tvTime = rootView.findViewById(R.id.textViewTime);
        tvSource = rootView.findViewById(R.id.textViewSource);
        viewInWeb = rootView.findViewById(R.id.viewInweb);

        newsDtl = rootView.findViewById(R.id.newsDoc);
        //Initialize AdView
        AdView mAdView = rootView.findViewById(R.id.adView);
        //RequestAd
        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // This request object is separate from the banner's and is used only for the interstitial
        // load below.
        AdRequest adRequestAD = new AdRequest.Builder().build();

        // An interstitial is loaded each time the view is created, whether or not the connection
        // check passed. It is shown as soon as it loads, with no further trigger, if the screen is
        // still there.
        InterstitialAd.load(getActivity(), getString(R.string.interstitialAd_id), adRequestAD,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        // isAdded() keeps the ad from being shown on a fragment that is no longer
                        // attached, where getActivity() would give no activity to show it in.
                        if (isAdded()) {
                            mInterstitialAd.show(getActivity());
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("onAdFailedToLoad", loadAdError.getMessage());
                        // Clears any earlier ad, so the field does not keep a previous one after a
                        // failure.
                        mInterstitialAd = null;
                    }
                });

        //received parameter from bundle
        newsTitle = getArguments().getString("NewsTitle");
        // The arguments bundle must be present, and any key missing from it gives a null string;
        // the keys read are NewsTitle, NewsDesc, NewsTime, NewsDate, NewsUrl and NewsSource.
        newsDesc = getArguments().getString("NewsDesc");
        time = getArguments().getString("NewsTime");
        date = getArguments().getString("NewsDate");
        newsUrl = getArguments().getString("NewsUrl");
        source = getArguments().getString("NewsSource");

        tvDate.setText(date);
        tvTime.setText(time);
        title.setText(newsTitle);
        tvSource.setText(source);

        // Layout parameters go on before setText so the body is laid out at 18sp, justified, with
        // 30-unit insets on every side and single line spacing.
        newsDtl.getDocumentLayoutParams().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        newsDtl.getDocumentLayoutParams().setTextAlignment(TextAlignment.JUSTIFIED);
        newsDtl.getDocumentLayoutParams().setInsetPaddingLeft(30);
        newsDtl.getDocumentLayoutParams().setInsetPaddingRight(30);
        newsDtl.getDocumentLayoutParams().setInsetPaddingTop(30);
        newsDtl.getDocumentLayoutParams().setInsetPaddingBottom(30);
        newsDtl.getDocumentLayoutParams().setLineHeightMultiplier(1);
        newsDtl.setText(newsDesc);

        //Handle clicks
        viewInWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // newsUrl is read when the tap happens, so it holds the value set from the
                // arguments above; WebView_News receives it under the "follow_link" extra.
                Intent intent = new Intent(getActivity(), WebView_News.class);
                intent.putExtra("follow_link", newsUrl);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
        // onCreateView runs before onResume, so newsTitle has already been set from the arguments
        // here.
        Analytics.getInstance().trackScreenView(newsTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
