/*
 * Shows the weekly horoscope as a list of twelve sign readings under a date line. createList uses
 * the static RashifalJsonClass.rashifalJsonWeekly when it is set; otherwise, if online, it shows a
 * progress dialog and runs HoriscopeService, which POSTs to UrlClass.rashifal_weekly off the UI
 * thread and stores the response in that static field once it parses. onPostExecute passes the
 * string to parseData, which rebuilds listToReturn, sets the date fields, saves the English date
 * to shared preferences and calls fillTableHor to attach the adapter. Both threads write the list
 * and the date fields.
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

public class Fragment_Rashifal_Weekly extends Fragment{

	ListView listV;
	/**
	 * Taken from the last array element; written by parseData and by doInBackground, read by
	 * fillTableHor.
	 */
	String nepaliDaterashifal,englishDateRashifal,endDate;
	TextView dateRashifal;
	/**
	 * Only created when a download starts, so it is null whenever the cache was used.
	 */
	ProgressDialog mProgressDlg;

	/**
	 * Holds twelve readings, mesh first and min last; doInBackground appends to it and parseData
	 * clears and refills it.
	 */
	ArrayList<String> listToReturn =new ArrayList<String>();
	/**
	 * parseData points this at listToReturn itself, so both names refer to one list.
	 */
	ArrayList<String> listToReturnNew=new ArrayList<String>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment would not receive onOptionsItemSelected calls.
		setHasOptionsMenu(true);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		
		final View view = inflater.inflate(R.layout.fragment_rashifal, container, false);
		listV = view.findViewById(R.id.listv);
		dateRashifal=view.findViewById(R.id.textViewDateRashiFal);
		// Stays hidden when there is neither a cache nor a connection, since then nothing else
		// runs.
		dateRashifal.setVisibility(View.GONE);
		// Repeated on every view creation; after the first successful download the cached string
		// is parsed instead.
		createList();
		return view;
	}


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	public void createList(){
		boolean isConnected=new ConnectonDetector(getActivity()).isConnectedToInternet();
		// A cached string wins even when the device is offline, because the connection result is
		// only used on the other branch.
		if(RashifalJsonClass.rashifalJsonWeekly!=null){
			parseData(RashifalJsonClass.rashifalJsonWeekly);
		}else{
			if(isConnected){
				mProgressDlg = new ProgressDialog(getActivity());
				mProgressDlg.setMessage("तपाईले छान्नु भएको सामग्रीहरु खुल्ने प्रक्रियामा रहेको हुनाले कृपया केहि समय धैर्य गर्नुहोला !...");
				mProgressDlg.setIndeterminate(false);
				mProgressDlg.show();
				
				// The task ignores its parameters and reads the URL itself.
				new HoriscopeService().execute();
			}
		}
	}

	public void parseData(String dataToParse) {
		JSONArray data = null;
		try { // converting string to json array
			JSONObject json_data = new JSONObject(dataToParse);
			// Each array element must carry the twelve sign keys and nepali_date, eng_date and
			// end_date; a missing key makes getString throw, which skips everything after it in
			// the try block.
			data = json_data.getJSONArray("Rashifal"); //look for main node
			String [] rashifalString=new String[12];
			// Slots are overwritten on each pass, so only the last element survives; an empty
			// array leaves all twelve slots null, giving twelve null rows.
			for (int i = 0; i < data.length(); i++) {
				JSONObject json_data2 = data.getJSONObject(i);
				rashifalString[0]=json_data2.getString("mesh");
				rashifalString[1]=json_data2.getString("brish");
				rashifalString[2]=json_data2.getString("mithun");
				rashifalString[3]=json_data2.getString("karkat");
				rashifalString[4]=json_data2.getString("singha");
				rashifalString[5]=json_data2.getString("kanya");
				rashifalString[6]=json_data2.getString("tula");
				rashifalString[7]=json_data2.getString("brishchik");
				rashifalString[8]=json_data2.getString("dhanu");
				rashifalString[9]=json_data2.getString("makar");
				rashifalString[10]=json_data2.getString("kumbha");
				rashifalString[11]=json_data2.getString("min");


				nepaliDaterashifal=json_data2.getString("nepali_date");
				englishDateRashifal=json_data2.getString("eng_date");
				endDate=json_data2.getString("end_date");
			}
			SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
			// Records the English start date under RASHIFAL_WEEKLY_PREVIOUS.
			edit.putString("RASHIFAL_WEEKLY_PREVIOUS", englishDateRashifal);
			edit.apply();
			// Needed because doInBackground has already added twelve entries from the same string;
			// without it the list would show twenty-four.
			listToReturn.clear();
			listToReturn.add(rashifalString[0]);
			listToReturn.add(rashifalString[1]);
			listToReturn.add(rashifalString[2]);
			listToReturn.add(rashifalString[3]);
			listToReturn.add(rashifalString[4]);
			listToReturn.add(rashifalString[5]);
			listToReturn.add(rashifalString[6]);
			listToReturn.add(rashifalString[7]);
			listToReturn.add(rashifalString[8]);
			listToReturn.add(rashifalString[9]);
			listToReturn.add(rashifalString[10]);
			listToReturn.add(rashifalString[11]);
		} catch (Exception e) {e.printStackTrace();}
		// Runs after a failed parse too, showing the previous list and whatever the date fields
		// held, possibly the text null.
		listToReturnNew=listToReturn;
		fillTableHor();
	}

	public void fillTableHor() {
		dateRashifal.setVisibility(View.VISIBLE);
		// For nepali_date "N", eng_date "E" and end_date "D" this gives N, a line break, then E
		// and D separated by six spaces.
		dateRashifal.setText(nepaliDaterashifal+"\n"+englishDateRashifal+"      "+endDate);
		// One card_view_horiscope row per reading, its text in R.id.textViewDay.
		Rashifal_ListAdapter adapter = new Rashifal_ListAdapter(getActivity(), R.layout.card_view_horiscope, R.id.textViewDay, listToReturnNew);
		listV.setAdapter(adapter);

	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Handled by returning true with no action, which stops the item going to the superclass.
		if (id == R.id.action_disclaimers) {
			return true;
		} 
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroyView() {
		// A download still running leaves no dialog on the window this view goes with.
		if (mProgressDlg != null) mProgressDlg.dismiss();
		super.onDestroyView();
	}

	@Override
	public void onResume(){
		super.onResume();
		// for Analytics
		Analytics.getInstance().trackScreenView("Rashifal");
	}



	/**
	 * Produces the raw JSON text, or null on failure, and updates the outer fragment's list, date
	 * fields and cache as it goes.
	 */
	public class HoriscopeService extends AsyncTask<String, Void, String> {
		JSONArray data=null;
		@SuppressWarnings("null")
		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> tempList=new ArrayList<String>();
			String horiscopeJsonStr = "";
			try{
				String urlStr= UrlClass.rashifal_weekly;
				// An error or a non-200 status makes POST return an empty string; parsing that
				// throws, and the catch turns it into null.
				horiscopeJsonStr = POST(urlStr);

				data =new JSONObject(horiscopeJsonStr).getJSONArray("Rashifal");
				String [] rashifalString=new String[12];

				for (int i = 0; i < data.length(); i++) {
					JSONObject json_data = data.getJSONObject(i);

					rashifalString[0]=json_data.getString("mesh");
					rashifalString[1]=json_data.getString("brish");
					rashifalString[2]=json_data.getString("mithun");
					rashifalString[3]=json_data.getString("karkat");
					rashifalString[4]=json_data.getString("singha");
					rashifalString[5]=json_data.getString("kanya");
					rashifalString[6]=json_data.getString("tula");
					rashifalString[7]=json_data.getString("brishchik");
					rashifalString[8]=json_data.getString("dhanu");
					rashifalString[9]=json_data.getString("makar");
					rashifalString[10]=json_data.getString("kumbha");
					rashifalString[11]=json_data.getString("min");


					nepaliDaterashifal=json_data.getString("nepali_date");
					englishDateRashifal=json_data.getString("eng_date");
					endDate=json_data.getString("end_date");
				}
				SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();

				edit.putString("RASHIFAL_WEEKLY_PREVIOUS", englishDateRashifal);
				edit.apply();

				// These additions are temporary: onPostExecute's parseData clears the list and
				// rebuilds it from the returned string.
				listToReturn.add(rashifalString[0]);
				listToReturn.add(rashifalString[1]);
				listToReturn.add(rashifalString[2]);
				listToReturn.add(rashifalString[3]);
				listToReturn.add(rashifalString[4]);
				listToReturn.add(rashifalString[5]);
				listToReturn.add(rashifalString[6]);
				listToReturn.add(rashifalString[7]);
				listToReturn.add(rashifalString[8]);
				listToReturn.add(rashifalString[9]);
				listToReturn.add(rashifalString[10]);
				listToReturn.add(rashifalString[11]);
				// Cached only once it has parsed, so a failed request is asked again next time.
				RashifalJsonClass.rashifalJsonWeekly=horiscopeJsonStr;

			}catch(Exception e){
				// null tells onPostExecute that nothing came, so it shows the error dialog.
				return null;
			}
			// Returned only after a successful parse, so onPostExecute can safely parse it again.
			return horiscopeJsonStr.toString();
		}
		@Override
		protected void onPostExecute(String result) {
			// Closed before checking the view, so it never stays open when the result is
			// discarded.
			mProgressDlg.dismiss();
			// A view that has gone shows the cached result when it is made again.
			if (getView() == null) {
				return;
			}
			/* Download complete. Lets update UI */
			if(result!=null&&listToReturn!=null){
				parseData(result);
			} else if (result == null) {
				Default_DIalog.showDefaultDialog(getActivity(), R.string.no_internet, AppConstant.ERROR_STRING);
			}

		}

		/**
		 * Loops over 4096-byte reads until the stream ends, turning each chunk into text with the
		 * default charset.
		 */
		protected String getASCIIContentFromEntity(HttpURLConnection entity) throws IllegalStateException, IOException {
			InputStream in = (InputStream) entity.getContent();
			StringBuffer out = new StringBuffer();
			int n = 1;
			while (n>0) {
				byte[] b = new byte[4096];
				n =  in.read(b);

				if (n>0) out.append(new String(b, 0, n));
			}

			return out.toString();
		}

		public String POST(String url){
			String result = "";
			try {

				// Create connection
				URL mUrl = new URL(url);   
				HttpURLConnection urlConnection = (HttpURLConnection) mUrl.openConnection();

				// A 15-second limit applies to both connecting and reading; hitting it throws into
				// the catch and returns the empty result.
				urlConnection.setReadTimeout(15000);
				urlConnection.setConnectTimeout(15000);
				urlConnection.setRequestMethod("POST");

				urlConnection.setDoInput(true);
				urlConnection.setDoOutput(true);


				// Nothing is written to the body; the stream is opened, flushed and closed empty.
				OutputStream os = urlConnection.getOutputStream();
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(os, "UTF-8"));
				writer.flush();
				writer.close();
				os.close();

				int responseCode=urlConnection.getResponseCode();

				if(responseCode==HttpURLConnection.HTTP_OK){
					BufferedReader in = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
					String temp = null;
					// Lines are concatenated without their breaks, giving a single-line body.
					while((temp = in.readLine()) != null){
						result += temp;
					}
					in.close();
				}
				urlConnection.disconnect();

			} catch (Exception e) {		
				e.printStackTrace();

			}

			return result;
		}
	}
}
