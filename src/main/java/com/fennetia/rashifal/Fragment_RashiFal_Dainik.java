/*
 * Shows the daily horoscope list: twelve sign texts plus a date line. The JSON is downloaded once
 * and kept in a static cache, so a later visit parses the cached text and fills the list without
 * asking the server again. With no cache and no network, nothing is loaded and the date line stays
 * hidden. A download runs on a background task that sends a POST request, parses the reply, and
 * stores the reply in the cache only once it parses; the UI thread then parses it again to fill
 * the list.
 */
package com.fennetia.rashifal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennetia.R;
import com.fennetia.activity.Analytics;
import com.fennetia.adapter.Rashifal_ListAdapter;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.RashifalJsonClass;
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
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_RashiFal_Dainik extends Fragment {

    ListView listV;
    ProgressDialog mProgressDlg;
    /**
     * Holds the twelve sign texts in a fixed order, from "mesh" at index 0 to "min" at index 11.
     */
    ArrayList<String> listToReturn = new ArrayList<String>();
    /**
     * After parseData this refers to the same list object as listToReturn, not to a copy.
     */
    ArrayList<String> listToReturnNew = new ArrayList<String>();
    String nepaliDaterashifal, englishDateRashifal, endDate;
    TextView dateRashifal;

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rashifal, container, false);

        listV = view.findViewById(R.id.listv);
        dateRashifal = view.findViewById(R.id.textViewDateRashiFal);
        dateRashifal.setVisibility(View.GONE);

        createList();

        return view;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_disclaimers:
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * The cache is checked first, so a cached reply is shown even without a network.
     */
    public void createList(){
        boolean isNetwork = new ConnectonDetector(getActivity()).isConnectedToInternet();

        if( RashifalJsonClass.rashifalJsonDaily!=null ){
            parseData(RashifalJsonClass.rashifalJsonDaily);

        }else if(isNetwork) {
            // This dialog is dismissed in onPostExecute, or in onDestroyView if the view goes
            // first.
            mProgressDlg = new ProgressDialog(getActivity());

            mProgressDlg.setMessage("तपाईले छान्नु भएको सामग्रीहरु खुल्ने प्रक्रियामा रहेको हुनाले कृपया केहि समय धैर्य गर्नुहोला !...");

            mProgressDlg.setIndeterminate(false);
            mProgressDlg.show();
            new HoriscopeService().execute();
        }
    }

    /**
     * The date line joins the Nepali date, a newline, the English date, a tab and the end date.
     */
    public void fillTableHor(){

        dateRashifal.setVisibility(View.VISIBLE);
        dateRashifal.setText(nepaliDaterashifal+"\n"+englishDateRashifal+"\t"+endDate);
        Rashifal_ListAdapter adapter = new Rashifal_ListAdapter(getActivity(), R.layout.card_view_horiscope, R.id.textViewDay, listToReturnNew);
        listV.setAdapter(adapter);
    }

    /**
     * If the text fails to parse, the exception is only printed and the list keeps whatever it
     * held, and the table is still filled from it.
     */
    public void parseData(String result){

        try {
            JSONObject obj = new JSONObject(result);
            JSONArray data1 = obj.getJSONArray("Rashifal");
            String[] horo=new String[12];

            // Each element overwrites horo and the dates, so only the last element's values are
            // used; with an empty array all twelve entries stay null.
            for (int i = 0; i < data1.length(); i++) {
                JSONObject c = data1.getJSONObject(i);

                horo[0] = c.getString("mesh");
                horo[1] = c.getString("brish");
                horo[2] = c.getString("mithun");
                horo[3] = c.getString("karkat");
                horo[4] = c.getString("singha");
                horo[5] = c.getString("kanya");
                horo[6] = c.getString("tula");
                horo[7] = c.getString("brishchik");
                horo[8] = c.getString("dhanu");
                horo[9] = c.getString("makar");
                horo[10] = c.getString("kumbha");
                horo[11] = c.getString("min");

                nepaliDaterashifal = c.getString("nepali_date");
                englishDateRashifal = c.getString("eng_date");
                endDate = c.getString("end_date");


            }

            // Stores the English date of the shown horoscope under RASHIFAL_DAILY_PREVIOUS.
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            SharedPreferences.Editor editor = preferences.edit();
            String current = englishDateRashifal;

            editor.putString("RASHIFAL_DAILY_PREVIOUS", current);

            editor.apply();


            // Clearing first matters because doInBackground has already appended twelve entries to
            // the same list; without it the list would hold twenty-four.
            listToReturn.clear();
            for(int j=0;j<12;j++){
                listToReturn.add(horo[j]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both fields now name one list, so a later clear of listToReturn also empties what the
        // adapter was given.
        listToReturnNew = listToReturn;
        fillTableHor();

    }

    /**
     * The parsing here repeats parseData, but on the background thread, so that a reply that does
     * not parse is caught before the UI thread sees it.
     */
    public class HoriscopeService extends AsyncTask<String, Void, String>{
        JSONArray data = null;

        /**
         * Reads the stream in 4096-byte chunks until read returns a count of zero or less, and
         * joins them into one string.
         */
        protected String getASCIIContentFromEntity(HttpURLConnection entity) throws IllegalStateException, IOException {
            StringBuffer out = new StringBuffer();

            InputStream in =  (InputStream) entity.getContent();


            int number=1;
            while (number>0){
                byte[] b = new byte[4096];

                // read the input stream to fill the buffer
                number = in.read(b);

                if (number>0){
                    out.append(new String(b, 0, number));
                }
            }
            return out.toString();

        }
        @Override
        protected String doInBackground(String... params) {
            String serverResponse = "";
            new ArrayList<String>();
            try {
                // A non-200 reply or a network error gives an empty string, which fails to parse
                // as JSON below and so leads to the error dialog.
                serverResponse = POST(UrlClass.rashifal_daily);

                JSONObject obj = new JSONObject(serverResponse);
                data = obj.getJSONArray("Rashifal");
                String[] horo=new String[12];

                for (int i = 0; i < data.length(); i++) {
                    JSONObject c = data.getJSONObject(i);

                    horo[0] = c.getString("mesh");
                    horo[1] = c.getString("brish");
                    horo[2] = c.getString("mithun");
                    horo[3] = c.getString("karkat");
                    horo[4] = c.getString("singha");
                    horo[5] = c.getString("kanya");
                    horo[6] = c.getString("tula");
                    horo[7] = c.getString("brishchik");
                    horo[8] = c.getString("dhanu");
                    horo[9] = c.getString("makar");
                    horo[10] = c.getString("kumbha");
                    horo[11] = c.getString("min");


                    nepaliDaterashifal = c.getString("nepali_date");
                    englishDateRashifal = c.getString("eng_date");
                    endDate = c.getString("end_date");

                }

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                SharedPreferences.Editor editor = preferences.edit();
                String current = englishDateRashifal;

                editor.putString("RASHIFAL_DAILY_PREVIOUS", current);

                editor.apply();

                // Appends to the list shared with the UI thread; parseData clears it and fills it
                // again after this task returns.
                for(int j=0;j<12;j++){
                    listToReturn.add(horo[j]);
                }
                // Cached only once it has parsed, so a failed request is asked again next time.
                RashifalJsonClass.rashifalJsonDaily = serverResponse;

            } catch (Exception e1) {
                // null tells onPostExecute that nothing came, so it shows the error dialog.
                return null;
            }
            return serverResponse.toString();
        }

        @Override
        protected void onPostExecute (String result) {
            // Dismissed first, so the dialog closes even when the view is already gone.
            mProgressDlg.dismiss();
            // A view that has gone shows the cached result when it is made again.
            if (getView() == null) {
                return;
            }

            if(result!=null){
                if(listToReturn!=null){
                    parseData(result);
                }
            } else {
                // Reached for any failure: no reply, a non-200 status, or JSON without the
                // expected fields.
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
            }
        }
        /**
         * Sends a POST request with an empty body and returns the reply lines joined without their
         * line breaks, or an empty string on a non-200 status or an exception.
         */
        public String POST(String url){
            String result = "";
            try {
                URL url_link = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) url_link.openConnection();
                // Both timeouts are 15000 milliseconds, so a stalled connect or read fails after
                // 15 seconds and ends in the error dialog.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);

                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();

                // Any other status leaves result empty.
                if(conn.getResponseCode() == 200){
                    BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));

                    StringBuffer sb = new StringBuffer("");
                    String line="";

                    while((line = in.readLine()) != null) {

                        sb.append(line);
                    }
                    result = sb.toString();
                    in.close();
                }
                conn.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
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
        // Logged on every resume, so returning to this screen counts as another view.
        Analytics.getInstance().trackScreenView("Rashifal");
    }
}
