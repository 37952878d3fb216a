/*
 * Displays one mantra, with its title in a TextView and its description in a justified
 * DocumentView, both read from the fragment arguments. A banner ad is requested only when a
 * connection check passes; otherwise the ad view is removed from the layout. Each resume reports a
 * screen view to Analytics that includes the title, which onCreateView sets first.
 */
package com.fennetia.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.style.TextAlignment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;
import com.fennetia.activity.Analytics;
import com.fennetia.utils.ConnectonDetector;

/**
 * Fragment for mantra details
 * <p>
 * class shows details of each mantra.
 *
 */

public class FragmentMantra_Dtls extends Fragment {

    //parameters
    String title, desc;
    TextView tvTitle, tvDesc;

    String catId, newsTitle;
    DocumentView descDoc;
    ConnectonDetector connectonDetector;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opts the fragment into options menu callbacks from its host activity.
        setHasOptionsMenu(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_general, container,
                false);
        tvTitle = rootView.findViewById(R.id.textView_general_title);
        descDoc = rootView.findViewById(R.id.newsDoc);

        // Connectivity is checked once, when the view is built, and the banner is not requested
        // again if the connection returns later.
        ConnectonDetector connectonDetector = new ConnectonDetector(getActivity());
        //Initialize AdView
        AdView mAdView = rootView.findViewById(R.id.adView);
        //RequestAd
        if (connectonDetector.isConnectedToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            // GONE rather than INVISIBLE, so the empty ad slot takes no space.
            mAdView.setVisibility(View.GONE);
        }

        //received parameter from bundle
        title = getArguments().getString("Mantra_Title");
        // The caller must supply an arguments bundle, or these calls throw NullPointerException;
        // the keys read are Mantra_Title and Mantra_Desc.
        desc = getArguments().getString("Mantra_Desc");

        tvTitle.setText(title);

        // Layout parameters are set before setText so the description is laid out at 18sp,
        // justified, with 30-unit insets on every side and single line height.
        descDoc.getDocumentLayoutParams().setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        descDoc.getDocumentLayoutParams().setTextAlignment(TextAlignment.JUSTIFIED);
        descDoc.getDocumentLayoutParams().setInsetPaddingLeft(30);
        descDoc.getDocumentLayoutParams().setInsetPaddingRight(30);
        descDoc.getDocumentLayoutParams().setInsetPaddingTop(30);
        descDoc.getDocumentLayoutParams().setInsetPaddingBottom(30);
        descDoc.getDocumentLayoutParams().setLineHeightMultiplier(1);
        descDoc.setText(desc);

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
        // If the title argument was missing, string concatenation yields "MAntra null".
        Analytics.getInstance().trackScreenView("MAntra " + title);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
