/*
 * Shows today's panchanga (tithi, karan, yog, nakshatra, sunrise, sunset, kaal rahu, yatra saahit,
 * chandra rashi) from a local database table, downloading that table first when it is empty.
 * createList either starts PanchangeService or calls setDate directly. The task POSTs to
 * UrlClass.panchangaLink, inserts each element of the "daily_panchanga" JSON array as a row, and
 * its onPostExecute calls setDate. setDate looks up today's row by a formatted date key, copies
 * its fields into default SharedPreferences and calls fillContent. fillContent reads those
 * preferences back and either fills the text views or, for blank data, downloads again or shows an
 * error. The downloaded flag, mProgressDlg and the shared database handle link these steps.
 */
package com.fennetia.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennetia.R;
import com.fennetia.activity.Analytics;
import com.fennetia.activity.MainActivity;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.utils.AppConstant;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.UrlClass;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_AajaKoPanchanga extends Fragment {
    /**
     * Reassigned and reopened by each method that reads or writes, and closed again at the end of
     * each one.
     */
    Database_FenneTia database_meroRashifal;
    /**
     * Lookup key built by setDate in the form year, month name, two-digit day, for example "yyyy,
     * March 07".
     */
    String systemDAte;
    String systemNepaliDAte;
    String yatrasaahit;
    String chandraRashi;
    String tithi;
    String nakshatra;
    String sunrise;
    String sunset;
    String kaalRahu;
    String yog;
    String karan;
    String nepaliTithi;
    String nepaliNakshtra;
    String nepaliSunrise;
    String nepaliSunset;
    String nepaliKaalRahu;
    String nepaliYog;
    String nepaliKaran;
    String nepaliYatraSaahit;
    /**
     * Filled by setDate from columns 0 and 1 of today's row, and shown by fillContent.
     */
    String dateEnglish;
    String dateNepali;
    TextView tvEnglishDate, tvNepaliDate, tvSunrise, tvSunset, tvKaalRahu, tvYog, tvKaran, tvYatraSaahit, tvChandraRashi,
            tvTithi, tvNakshyatra;
    ConnectonDetector connectonDetector;
    /**
     * Replaced by a new dialog each time a download starts, so only the latest one is dismissed by
     * onPostExecute and onDestroyView.
     */
    ProgressDialog mProgressDlg;
    /** Set once a download has ended: a row still missing after it is not downloaded again. */
    boolean downloaded;

    public Fragment_AajaKoPanchanga() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pan_second, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mProgressDlg = new ProgressDialog(getActivity());
        // Every view here is looked up through the activity's view tree rather than through the
        // fragment's own view.
        AdView mAdView = getActivity().findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        database_meroRashifal = new Database_FenneTia(getActivity());
        mProgressDlg = new ProgressDialog(getActivity());
        connectonDetector = new ConnectonDetector(getActivity());
        tvNepaliDate = getActivity().findViewById(R.id.textViewDateNepali);
        tvEnglishDate = getActivity().findViewById(R.id.textViewDateEnglish);
        tvTithi = getActivity().findViewById(R.id.textViewTithi);
        tvKaran = getActivity().findViewById(R.id.textViewKaran);
        tvYog = getActivity().findViewById(R.id.textViewYog);
        tvNakshyatra = getActivity().findViewById(R.id.textViewNakshyatra);
        tvSunrise = getActivity().findViewById(R.id.textViewSunrise);
        tvSunset = getActivity().findViewById(R.id.textViewSunset);
        tvKaalRahu = getActivity().findViewById(R.id.textViewKaalRaahu);
        tvYatraSaahit = getActivity().findViewById(R.id.textViewYatraSaait);
        tvChandraRashi = getActivity().findViewById(R.id.textViewChandraRashi);
        // Runs last because it can reach fillContent, which writes to the text views found above.
        createList();
    }

    public void showNoInternetDialog() {
        Default_DIalog.showDefaultDialog(getActivity(),R.string.app_name,"\nतपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void createList() {
        ConnectonDetector connectonDetector = new ConnectonDetector(getActivity());
        // Connectivity is checked only when the table is empty; a filled table is shown offline.
        boolean isInternetPresent = connectonDetector.isConnectedToInternet();
        database_meroRashifal = new Database_FenneTia(getActivity());
        database_meroRashifal.open();
        // An empty table means nothing has been downloaded yet; otherwise setDate reads today's
        // row from what is stored.
        if (database_meroRashifal.isPANCHANGA_NWETableEmpty()) {
            if (isInternetPresent) {
                mProgressDlg = new ProgressDialog(getActivity());
                String message = "तपाईले छान्नु भएको सामग्रीहरु खुल्ने प्रक्रियामा रहेको हुनाले कृपया केहि समय धैर्य गर्नुहोला !...";
                mProgressDlg.setMessage(message);
                mProgressDlg.setIndeterminate(false);
                mProgressDlg.setCancelable(false);
                mProgressDlg.show();
                new PanchangeService().execute();
            } else {
                Default_DIalog.showDefaultDialog(getActivity(),R.string.app_name,"तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
            }
        } else {
            setDate();
        }
        // Closes this handle right after the task starts; doInBackground opens the shared handle
        // again on its own thread.
        database_meroRashifal.close();
    }


    /**
     * Three outcomes: all-empty fields or never-written preferences lead to a download or an error
     * dialog, and any other values are written to the views.
     */
    public void fillContent() {
        database_meroRashifal = new Database_FenneTia(getActivity());
        database_meroRashifal.open();
        if (!database_meroRashifal.isPANCHANGA_NWETableEmpty()) {
            // Keys are the ones setDate writes; "NO DATA" comes back only for a key that has never
            // been stored.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            nepaliTithi = sharedPreferences.getString("TITHI", "NO DATA");
            nepaliNakshtra = sharedPreferences.getString("NAKSHATRA", "NO DATA");
            nepaliYog = sharedPreferences.getString("YOG", "NO DATA");
            nepaliKaran = sharedPreferences.getString("KARAN", "NO DATA");
            nepaliSunrise = sharedPreferences.getString("SUNRISE", "NO DATA");
            nepaliSunset = sharedPreferences.getString("SUNSET", "NO DATA");
            nepaliKaalRahu = sharedPreferences.getString("KAAL_RAAHU", "NO DATA");
            nepaliYatraSaahit = sharedPreferences.getString("YATRA_SAAHIT", "NO DATA");
            chandraRashi = sharedPreferences.getString("CHANDRA_RASHI", "NO DATA");
            // Empty strings mean setDate stored a row with blank fields, and this case triggers a
            // fresh download, or, when the screen has just downloaded, the error dialog.
            if (nepaliTithi.equals("") && nepaliNakshtra.equals("") && nepaliYog.equals("") && karan.equals("")) {
                ConnectonDetector connectonDetector = new ConnectonDetector(getActivity());
                boolean isInternetPresent = connectonDetector.isConnectedToInternet();
                // After one download has ended, blank data shows the error dialog instead of
                // starting another download, so a server that keeps returning blanks cannot cause
                // an endless loop.
                if (downloaded) {
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
                } else if (isInternetPresent) {
                    mProgressDlg = new ProgressDialog(getActivity());
                    String message = "तपाईले छान्नु भएको सामग्रीहरु खुल्ने प्रक्रियामा रहेको हुनाले कृपया केहि समय धैर्य गर्नुहोला !...";
                    mProgressDlg.setMessage(message);
                    mProgressDlg.setIndeterminate(false);
                    mProgressDlg.setCancelable(false);
                    mProgressDlg.show();
                    new PanchangeService().execute();
                } else {
                    Default_DIalog.showDefaultDialog(getActivity(),R.string.app_name,"तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
                }
            } else if (nepaliTithi.equals("NO DATA") && nepaliNakshtra.equals("NO DATA") && nepaliYog.equals("NO DATA") && nepaliKaran.equals("NO DATA")) {
                ConnectonDetector connectonDetector = new ConnectonDetector(getActivity());
                boolean isInternetPresent = connectonDetector.isConnectedToInternet();
                if (downloaded) {
                    Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
                } else if (isInternetPresent) {
                    mProgressDlg = new ProgressDialog(getActivity());
                    mProgressDlg = new ProgressDialog(getActivity());
                    String message = "तपाईले छान्नु भएको सामग्रीहरु खुल्ने प्रक्रियामा रहेको हुनाले कृपया केहि समय धैर्य गर्नुहोला !...";
                    mProgressDlg.setMessage(message);
                    mProgressDlg.setIndeterminate(false);
                    mProgressDlg.setCancelable(false);
                    mProgressDlg.show();
                    new PanchangeService().execute();
                } else {
                    Default_DIalog.showDefaultDialog(getActivity(),R.string.app_name,"तपाईले मोबाईलमा ईन्टरनेट सेवा उपलब्ध छैन । कृपया ईन्टरनेट सुचारु गर्नुहोला !");
                }
            } else {
                // The dates come from today's database row, the other values from preferences.
                tvEnglishDate.setText(dateEnglish);
                tvNepaliDate.setText(dateNepali);
                tvTithi.setText(nepaliTithi);
                tvNakshyatra.setText(nepaliNakshtra);
                tvYog.setText(nepaliYog);
                tvKaran.setText(nepaliKaran);
                tvSunrise.setText(nepaliSunrise);
                tvSunset.setText(nepaliSunset);
                tvKaalRahu.setText(nepaliKaalRahu);
                tvYatraSaahit.setText(nepaliYatraSaahit);
                tvChandraRashi.setText(chandraRashi);
            }
        }
        database_meroRashifal.close();
    }

    @Override
    public void onDestroyView() {
        // A download still running leaves no dialog on the window this view goes with.
        if (mProgressDlg != null) mProgressDlg.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be MainActivity.
        Analytics.getInstance().trackScreenView("Aaja Ko Panchanga");
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.home);
    }

    /**
     * Returns the whole response body, or "" when the status is not 200 or any exception is
     * thrown. An empty result later makes new JSONObject("") throw, so the task returns null and
     * the error dialog is shown.
     */
    public String POST(String url) {
        String result = "";
        try {
            URL updateURL = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) updateURL.openConnection();
            // Each of connect and read gives up after 15 seconds, and the exception is caught
            // below.
            conn.setReadTimeout(15000 /* milliseconds */);
            conn.setConnectTimeout(15000 /* milliseconds */);
            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, "UTF-8"));
            // Nothing is written before closing, so the request is a POST with an empty body.
            writer.flush();
            writer.close();
            os.close();
            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()));
                while ((line = br.readLine()) != null) {
                    // readLine strips line breaks, so lines are joined with no separator; this is
                    // harmless for JSON.
                    result += line;
                }
                br.close();
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Runs with no arguments; its String result is non-null only when every row was parsed and
     * inserted.
     */
    public class PanchangeService extends AsyncTask<String, Void, String> {
        JSONArray data = null;

        /**
         * Reads the connection content in 4096-byte chunks until read returns 0 or less, turning
         * each chunk into a String with the platform default charset.
         */
        protected String getASCIIContentFromEntity(HttpURLConnection entity)
                throws IllegalStateException, IOException {
            InputStream in = (InputStream) entity.getContent();
            StringBuffer out = new StringBuffer();
            int n = 1;
            while (n > 0) {
                byte[] b = new byte[4096];
                n = in.read(b);
                if (n > 0)
                    out.append(new String(b, 0, n));
            }
            return out.toString();
        }


        @Override
        protected String doInBackground(String... params) {
            String link = UrlClass.panchangaLink;

            // One slot per JSON key, in the column order that setDate reads back: 0 English date,
            // 1 Nepali date, 2 tithi, 3 karan, 4 yog, 5 nakshatra, 6 sunrise, 7 sunset, 8 kaal
            // rahu, 9 yatra saahit, 10 chandra rashi.
            String[] panDataFill = new String[11];
            String result;
            try {
                result = POST(link);
                database_meroRashifal.open();
                JSONObject jsonObject = new JSONObject(result);
                data = jsonObject.getJSONArray("daily_panchanga");
                database_meroRashifal.open();
                // Called once, before any row of this download is inserted.
                database_meroRashifal.alterTablePANCHANGA_NWEList();
                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);
                    // getString throws when a key is missing, which ends the whole loop through
                    // the catch; rows inserted before that point stay in the table.
                    panDataFill[0] = c.getString("eng_date");
                    panDataFill[1] = c.getString("np_date");
                    panDataFill[2] = c.getString("tithi");
                    panDataFill[3] = c.getString("karan");
                    panDataFill[4] = c.getString("yog");
                    panDataFill[5] = c.getString("nakchyatra");
                    panDataFill[6] = c.getString("sun_rise");
                    panDataFill[7] = c.getString("sun_set");
                    panDataFill[8] = c.getString("kaal_rahu");
                    panDataFill[9] = c.getString("yatra_sahit");
                    panDataFill[10] = c.getString("chandra_rashi");
                    // each row is inserted as its own copy of the values
                    String[] row = {panDataFill[0], panDataFill[1], panDataFill[2], panDataFill[3], panDataFill[4],
                            panDataFill[5], panDataFill[6], panDataFill[7], panDataFill[8], panDataFill[9],
                            panDataFill[10]};
                    database_meroRashifal.insertIntoTablePANCHANGA_NWEList(row);
                }
            } catch (Exception ex) {
                // onPostExecute takes null as the failure it is and shows the error dialog.
                return null;
            } finally {
                database_meroRashifal.close();
            }
            // The String itself is returned; any non-null value tells onPostExecute that parsing
            // succeeded.
            return result.toString();
        }

        @Override
        protected void onPostExecute(String result) {
            // Dismissed before the isAdded check so the dialog closes even when the screen has
            // gone.
            mProgressDlg.dismiss();
            // Set on failure as well, so a failed download is never retried automatically by
            // fillContent.
            downloaded = true;
            // A screen that has gone shows the stored rows when it is opened again.
            if (!isAdded()) {
                return;
            }
            if (result != null) {
                setDate();
            } else {
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
            }
        }
    }

    private void setDate() {
        // Computes today's date in the UTC+5:45 time zone, so the key can differ from the device's
        // local date near midnight.
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:45"));
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int year = c.get(Calendar.YEAR);
        String monthName = convertIntToMonth(month);
        // Pads single-digit days: day 7 with month index 2 gives the year followed by ", March
        // 07".
        if (day < 10) {
            systemDAte = year + monthName + "0" + day;
        } else {
            systemDAte = year + monthName + day;
        }

        database_meroRashifal = new Database_FenneTia(getActivity());
        database_meroRashifal.open();
        Log.e("SystemDate", systemDAte);
        // The returned array is indexed up to 10 below, so it must hold all eleven columns for the
        // key.
        String[] getdata = database_meroRashifal.return_PANCHANGA_NWEList(systemDAte);
        database_meroRashifal.close();
        dateEnglish = getdata[0];
        dateNepali = getdata[1];
        systemNepaliDAte = getdata[1];
        tithi = getdata[2];
        karan = getdata[3];
        yog = getdata[4];
        nakshatra = getdata[5];
        // apply() updates the in-memory preferences at once, so fillContent, called right after,
        // already reads these values even before they reach disk.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor prefsprivateEditor = defaultSharedPreferences.edit();
        prefsprivateEditor.putString("TITHI", tithi);
        prefsprivateEditor.putString("NAKSHATRA", nakshatra);
        prefsprivateEditor.putString("YOG", yog);
        prefsprivateEditor.putString("KARAN", karan);
        // Sunrise through chandra rashi go straight from the row into preferences without being
        // kept in fields.
        prefsprivateEditor.putString("SUNRISE", getdata[6]);
        prefsprivateEditor.putString("SUNSET", getdata[7]);
        prefsprivateEditor.putString("KAAL_RAAHU", getdata[8]);
        prefsprivateEditor.putString("YATRA_SAAHIT", getdata[9]);
        prefsprivateEditor.putString("CHANDRA_RASHI", getdata[10]);
        prefsprivateEditor.apply();
        fillContent();
    }

    /**
     * Maps the zero-based Calendar.MONTH value to its English name wrapped in ", " and " ", ready
     * to sit between year and day. Any value outside 0 to 11 leaves null, which concatenation
     * turns into the text "null".
     */
    private String convertIntToMonth(int month) {
        String monthName = null;
        switch (month) {
            case 0:
                monthName = ", January ";
                break;
            case 1:
                monthName = ", February ";
                break;
            case 2:
                monthName = ", March ";
                break;
            case 3:
                monthName = ", April ";
                break;
            case 4:
                monthName = ", May ";
                break;
            case 5:
                monthName = ", June ";
                break;
            case 6:
                monthName = ", July ";
                break;
            case 7:
                monthName = ", August ";
                break;
            case 8:
                monthName = ", September ";
                break;
            case 9:
                monthName = ", October ";
                break;
            case 10:
                monthName = ", November ";
                break;
            case 11:
                monthName = ", December ";
                break;
        }
        return monthName;
    }
}
