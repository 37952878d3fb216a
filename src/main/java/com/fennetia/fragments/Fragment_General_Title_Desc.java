/*
 * Shows the title and a long justified description of one category held in
 * SplashScreen.allJsonData, looked up by the "Cat_Id" argument. onCreateView requests a banner
 * when online and an interstitial. It then reads the category, strips "&nbsp;" from its detail and
 * lays the text out in a DocumentView. If allJsonData is empty, it shows a no-internet dialog
 * instead. onResume reports the loaded title to Analytics as a screen view.
 */
package com.fennetia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.fennetia.R;
import com.fennetia.activity.Analytics;
import com.fennetia.activity.SplashScreen;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.utils.AppConstant;
import com.fennetia.utils.ConnectonDetector;

public class Fragment_General_Title_Desc extends Fragment {

    String newsTitle, desc;
    DocumentView descDoc;
    TextView tvTitle, tvDesc;
    InterstitialAd mInterstitialAd;

    ConnectonDetector connectonDetector;

    /**
     * Set in onCreateView and read in onResume to name the screen view.
     */
    String title;
    String catId;

    public Fragment_General_Title_Desc() {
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_general, container, false);
        tvTitle = v.findViewById(R.id.textView_general_title);
        descDoc = v.findViewById(R.id.newsDoc);


        ConnectonDetector connectonDetector = new ConnectonDetector(getActivity());
        AdView mAdView = v.findViewById(R.id.adView);

        // Offline, the banner is hidden with GONE instead of being requested.
        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        AdRequest interAdRequest = new AdRequest.Builder().build();


        // The interstitial is shown the moment it loads, if the screen is still there. On failure
        // the screen simply carries on without it.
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

        Bundle bundle = getArguments();
        // "Cat_Id" arrives as a string and is parsed to an int index. For example, "3" selects
        // allJsonData.get(3), so the value must parse and be in range.
        catId = bundle.getString("Cat_Id");

        // An empty allJsonData is taken as data not loaded, which sends control to the dialog
        // branch.
        if (SplashScreen.allJsonData.size() > 0) {
            title = SplashScreen.allJsonData.get(Integer.parseInt(catId)).getTitle();
            desc = SplashScreen.allJsonData.get(Integer.parseInt(catId)).getDetail();
            // Literal "&nbsp;" entities are removed rather than turned into spaces, so the words
            // on either side of one are joined.
            desc = desc.replaceAll("&nbsp;", "");


            tvTitle.setText(title);


            // The DocumentView gets 18sp text, justified alignment, a 30-unit inset on each of the
            // four sides and a line height multiplier of 1.0, meaning no extra line spacing.
            descDoc.getDocumentLayoutParams().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            descDoc.getDocumentLayoutParams().setTextAlignment(TextAlignment.JUSTIFIED);
            descDoc.getDocumentLayoutParams().setInsetPaddingLeft(30);
            descDoc.getDocumentLayoutParams().setInsetPaddingRight(30);
            descDoc.getDocumentLayoutParams().setInsetPaddingTop(30);
            descDoc.getDocumentLayoutParams().setInsetPaddingBottom(30);
            descDoc.getDocumentLayoutParams().setLineHeightMultiplier(1.0f);

            descDoc.setText(desc);

        } else {
            // The dialog body is AppConstant.ERROR_STRING. The title and description views stay
            // unset.
            Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
        }

        return v;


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
        // This runs after onCreateView, so title already holds the category title when allJsonData
        // had data.
        Analytics.getInstance().trackScreenView(title);

    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
