/*
 * Shows a yearly horoscope as a list of twelve sign texts under a date header. When the view is
 * made, createList parses the JSON held in RashifalJsonClass.rashifalJsonYearly if it is set.
 * Otherwise, when online, it shows a blocking progress dialog and starts HoriscopeService to POST
 * to the yearly URL. Both paths read the "Rashifal" array into listToReturn and the three date
 * fields. fillTableHor then binds those to the header text and a Rashifal_ListAdapter. The
 * background task writes the same fields, so fillTableHor runs only after it, from onPostExecute.
 */
package com.fennetia.rashifal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fennetia.R;
import com.fennetia.activity.Analytics;
import com.fennetia.adapter.Rashifal_ListAdapter;
import com.fennetia.dialog.Default_DIalog;
import com.fennetia.model.Horiscope_List;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Fragment_Rashifal_Yearly extends Fragment {

    List<Horiscope_List> resultHor = new ArrayList<Horiscope_List>();

    /**
     * Header values from the last parsed entry: the Nepali date, the English date and the end
     * date. They stay null until a parse reaches them.
     */
    String nepaliDaterashifal, englishDateRashifal, endDate;

    /**
     * The twelve sign texts in the fixed order mesh through min, filled by both parse paths and
     * handed to the list adapter.
     */
    ArrayList<String> listToReturn = new ArrayList<String>();

    /**
     * Created only on the network path, so it stays null when the cached JSON is used;
     * onDestroyView checks for that.
     */
    ProgressDialog mProgressDlg;

    ListView listV;
    TextView dateRashifal;

    private Button button;

    public Fragment_Rashifal_Yearly() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_rashifal, container, false);

        listV = rootView.findViewById(R.id.listv);

        dateRashifal = rootView.findViewById(R.id.textViewDateRashiFal);

        // Hidden until fillTableHor has data, so when offline with no cache the header stays
        // hidden and the list stays empty.
        dateRashifal.setVisibility(View.GONE);

        // createList may fill the list at once from the cache, so listV and dateRashifal must be
        // looked up before it runs.
        createList();

        return rootView;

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

        boolean isConnected = new ConnectonDetector(getActivity()).isConnectedToInternet();


        // Cached JSON is used whatever the connection state; the connection matters only without
        // it, and with neither nothing is loaded.
        if (RashifalJsonClass.rashifalJsonYearly != null) {

            parseData(RashifalJsonClass.rashifalJsonYearly);

        } else {
            if (isConnected) {

                mProgressDlg = new ProgressDialog(getActivity());

                mProgressDlg.setMessage("तपाईले छान्नु भएको सामग्रीहरु खुल्ने प्रक्रियामा रहेको हुनाले कृपया केहि समय धैर्य गर्नुहोला !...");

                mProgressDlg.setIndeterminate(false);

                // Not cancelable, so the user waits until onPostExecute or onDestroyView dismisses
                // it.
                mProgressDlg.setCancelable(false);

                mProgressDlg.show();

                new HoriscopeService().execute();

            }
        }
    }

    public void parseData(String x) {

        try {
            JSONArray jArray;
            // Expects an object holding a "Rashifal" array whose entries carry the twelve sign
            // keys plus nepali_date, eng_date and end_date.
            jArray = new JSONObject(x).getJSONArray("Rashifal");

            // Only the values of the last entry are kept
            String day[] = new String[12];
            // With an empty array the loop never runs, so the list gets twelve null entries and
            // the date fields keep their earlier values.
            for (int i = 0; i < jArray.length(); i++) {

                JSONObject json = jArray.getJSONObject(i);

                day[0] = json.getString("mesh");
                day[1] = json.getString("brish");
                day[2] = json.getString("mithun");
                day[3] = json.getString("karkat");
                day[4] = json.getString("singha");
                day[5] = json.getString("kanya");
                day[6] = json.getString("tula");
                day[7] = json.getString("brishchik");
                day[8] = json.getString("dhanu");
                day[9] = json.getString("makar");
                day[10] = json.getString("kumbha");
                day[11] = json.getString("min");

                nepaliDaterashifal = json.getString("nepali_date");
                englishDateRashifal = json.getString("eng_date");
                endDate = json.getString("end_date");

            }

            // Cleared first, so a view made again shows the twelve signs once.
            listToReturn.clear();
            listToReturn.add(day[0]);
            listToReturn.add(day[1]);
            listToReturn.add(day[2]);
            listToReturn.add(day[3]);
            listToReturn.add(day[4]);
            listToReturn.add(day[5]);
            listToReturn.add(day[6]);
            listToReturn.add(day[7]);
            listToReturn.add(day[8]);
            listToReturn.add(day[9]);
            listToReturn.add(day[10]);
            listToReturn.add(day[11]);


        } catch (Exception e) {

            // A missing key or bad JSON lands here before the clear, so listToReturn keeps what it
            // held and fillTableHor still runs with it.
            e.printStackTrace();
        }

        fillTableHor();
    }

    public void fillTableHor() {

        dateRashifal.setVisibility(View.VISIBLE);

        // For example, dates N, E and D show N on the first line and E, a tab, three spaces and D
        // on the second.
        dateRashifal.setText(nepaliDaterashifal + "\n" + englishDateRashifal + "\t   " + endDate);

        // A fresh adapter over the shared listToReturn is set on each call, with
        // card_view_horiscope as the row layout.
        Rashifal_ListAdapter adapt = new Rashifal_ListAdapter(getActivity(), R.layout.card_view_horiscope, R.id.textViewDay, listToReturn);

        listV.setAdapter(adapt);

    }

    public class HoriscopeService extends AsyncTask<String, Void, String> {

        JSONArray data = null;

        /**
         * Reads the connection content in 4096-byte chunks until read returns zero or less; n
         * starts at 1 only so the loop runs at least once.
         */
        protected String getASCIIContentFromEntity(final HttpURLConnection conn)
                throws IllegalStateException, IOException {

            InputStream in = (InputStream) conn.getContent();


            StringBuffer out = new StringBuffer();
            int n = 1;
            while (n > 0) {
                byte[] b = new byte[4096];
                n = in.read(b);

                if (n > 0) out.append(new String(b, 0, n));
            }

            return out.toString();
        }

        @Override
        protected String doInBackground(String... params) {

            List<Horiscope_List> result = new ArrayList<Horiscope_List>();

            String jj;
            try {
                // POST returns an empty string on a non-200 reply or a failure, so the JSONObject
                // constructor throws and the catch returns null.
                jj = POST(UrlClass.rashifal_yearly);


                JSONObject j = new JSONObject(jj);

                data = j.getJSONArray("Rashifal");

                // Only the values of the last entry are kept
                String day[] = new String[12];
                // Same parse as parseData, but it writes the fragment's fields from the background
                // thread; onPostExecute reads them on the main thread through fillTableHor.
                for (int i = 0; i < data.length(); i++) {

                    JSONObject json = data.getJSONObject(i);

                    day[0] = json.getString("mesh");
                    day[1] = json.getString("brish");
                    day[2] = json.getString("mithun");
                    day[3] = json.getString("karkat");
                    day[4] = json.getString("singha");
                    day[5] = json.getString("kanya");
                    day[6] = json.getString("tula");
                    day[7] = json.getString("brishchik");
                    day[8] = json.getString("dhanu");
                    day[9] = json.getString("makar");
                    day[10] = json.getString("kumbha");
                    day[11] = json.getString("min");

                    nepaliDaterashifal = json.getString("nepali_date");
                    englishDateRashifal = json.getString("eng_date");
                    endDate = json.getString("end_date");

                }
                // Cleared first, so a view made again shows the twelve signs once.
                listToReturn.clear();
                listToReturn.add(day[0]);
                listToReturn.add(day[1]);
                listToReturn.add(day[2]);
                listToReturn.add(day[3]);
                listToReturn.add(day[4]);
                listToReturn.add(day[5]);
                listToReturn.add(day[6]);
                listToReturn.add(day[7]);
                listToReturn.add(day[8]);
                listToReturn.add(day[9]);
                listToReturn.add(day[10]);
                listToReturn.add(day[11]);


            } catch (Exception e) {
                // null tells onPostExecute that nothing came, so it shows the error dialog.
                return null;
            }


            // Any non-null value means success, since onPostExecute only tests it against null.
            return jj.toString();
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before the view check, so the dialog closes even when the view has gone.
            if (mProgressDlg.isShowing()) {
                mProgressDlg.dismiss();

            }
            // A view that has gone is filled by its own fetch when it is made again.
            if (getView() == null) {
                return;
            }

            if (result != null) {
                fillTableHor();
            } else {
                Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
            }
        }

        public String POST(String url){

            URL urlNew = null;
            HttpURLConnection conn = null;
            String result="";
            try {
                urlNew = new URL(url);
                conn = (HttpURLConnection) urlNew.openConnection();
                // Fifteen seconds each for reading and for connecting.
                conn.setReadTimeout(15000);
                conn.setConnectTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);


                // The output stream is opened and closed with nothing written, so the POST carries
                // an empty body.
                OutputStream os = conn.getOutputStream();
                BufferedWriter writer = new BufferedWriter(
                        new OutputStreamWriter(os, "UTF-8"));
                writer.flush();
                writer.close();
                os.close();

                int responseCode=conn.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String line;
                    BufferedReader br=new BufferedReader(new InputStreamReader(conn.getInputStream()));
                    // readLine drops line breaks, so the lines are joined with none between them,
                    // which the JSON parse does not need.
                    while ((line=br.readLine()) != null) {
                        result+=line;
                    }
                    br.close();
                }
                conn.disconnect();
            }catch (Exception e) {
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
        // Each resume, including a return from another screen, logs a "Rashifal" screen view.
        Analytics.getInstance().trackScreenView("Rashifal");
    }
}
