/*
 * Prepares app state behind a two-second splash screen and then opens MainActivity. onCreate
 * starts ads, the radio player and NotificationService. On first run it seeds the misc table with
 * placeholder rows. It stores today's two date strings in default shared preferences and fills the
 * static allJsonData either from a network fetch or from the JSON cached in misc row 1. createList
 * is asynchronous: its callbacks write fresh JSON into that row or, on failure, fall back to the
 * cached copy. The delayed launch does not wait for the fetch, so MainActivity may first see
 * allJsonData empty or holding cached data.
 */
package com.fennetia.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetia.R;
import com.fennetia.database.Database_FenneTia;
import com.fennetia.radio.RadioPlayer;
import com.fennetia.retrofit.DataClient;
import com.fennetia.retrofit.Data_Interface;
import com.fennetia.retrofit_model.AllJsonModel;
import com.fennetia.retrofit_model.Result;
import com.fennetia.service.NotificationService;
import com.fennetia.utils.CheckValues;
import com.fennetia.utils.ConnectonDetector;
import com.fennetia.utils.DateConverter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SplashScreen extends AppCompatActivity {
    ConnectonDetector connectonDetector;
    /**
     * Static list that other screens read after the splash. A fetch result or a parsed cache
     * replaces it whole and never appends to it. It keeps its previous value when neither path
     * succeeds.
     */
    public static List<Result> allJsonData = new ArrayList<Result>();
    String systemDAte,systemNepaliDAte,date_English,date_Nepali;
    String daynumber;
    Database_FenneTia database_fenneTia;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash_activity);
        // The initialization result is ignored; the empty listener only satisfies the API.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        RadioPlayer.initPlayer(SplashScreen.this);
        Intent serviceIntent = new Intent(getBaseContext(),NotificationService.class);
        startService(serviceIntent);
        database_fenneTia = new Database_FenneTia(this);
        database_fenneTia.open();
        // First run only: these 18 rows hold the placeholder text that later reads compare against
        // to tell "nothing cached yet" from stored JSON. A successful fetch overwrites the row
        // passed as 1.
        if (database_fenneTia.is_TABLE_MISC_Empty()){
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
            database_fenneTia.insertInto_Misc("No data yet");
        }
        CheckValues.isRadioOn = false;
        database_fenneTia.close();
        connectonDetector = new ConnectonDetector(SplashScreen.this);
        connectonDetector.isConnectedToInternet();
        database_fenneTia.open();
        setDate();
        database_fenneTia.open();
        // Row 1 holds either the placeholder or the JSON array from the last successful fetch.
        String listData = database_fenneTia.return_List_Misc(1);
        database_fenneTia.close();
        // Placeholder plus no connection leaves allJsonData as it was (an empty list in a fresh
        // process), since there is nothing to fall back to.
        if (listData.equals("No data yet")){
            if (connectonDetector.isConnectedToInternet()){
                createList();
            }
        }else{
            if (connectonDetector.isConnectedToInternet()){
                createList();
            }else {
                // offline: fall back to the cached JSON
                Gson gson = new Gson();
                Type type = new TypeToken<ArrayList<Result>>(){}.getType();
                allJsonData = gson.fromJson(listData, type);
            }
        }
        // The splash always lasts 2000 ms whatever the fetch is doing. finish() removes the
        // splash, so Back from MainActivity does not return here.
        int SPLASH_TIME_OUT = 2000;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreen.this,MainActivity.class);
                startActivity(intent);
                finish();

            }
        }, SPLASH_TIME_OUT);
    }


    /**
     * Queues the fetch and returns at once, so its results arrive in the callbacks after onCreate
     * has already scheduled the delayed launch.
     */
    private void createList(){
        Data_Interface data_interface = DataClient.getClient().create(Data_Interface.class);
        retrofit2.Call<AllJsonModel> call = data_interface.getData();
        call.enqueue(new Callback<AllJsonModel>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<AllJsonModel> call, @NonNull Response<AllJsonModel> response) {
                // Error responses carry no body: handled as a failure
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                try {
                    Gson gson = new Gson();
                    // The result list is serialized before storing, so the cache and the in-memory
                    // list hold the same data. If storing throws one of the caught exceptions, the
                    // assignment below is skipped and allJsonData stays unchanged.
                    String listData = gson.toJson(response.body().getResult());
                    database_fenneTia.open();
                    database_fenneTia.updateMiscData(listData , 1);
                    database_fenneTia.close();
                    allJsonData = response.body().getResult();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                } catch (NullPointerException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NonNull retrofit2.Call<AllJsonModel> call, @NonNull Throwable t) {
                // the fetch failed: fall back to the cached JSON, as offline
                database_fenneTia.open();
                String listData = database_fenneTia.return_List_Misc(1);
                database_fenneTia.close();
                // Placeholder means there is no cache, so allJsonData keeps whatever it held.
                if (!listData.equals("No data yet")) {
                    allJsonData = new Gson().fromJson(listData, new TypeToken<ArrayList<Result>>(){}.getType());
                }
            }
        });
    }
    private void setDate(){

        // Reads the calendar in a fixed GMT+5:45 zone rather than the device zone, so near
        // midnight the stored day can differ from the device's local day.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+5:45"));
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);
        int year = calendar.get(Calendar.YEAR);
        // month is Calendar's zero-based index (0 is January) and is passed to adtoBs unchanged.
        systemNepaliDAte = DateConverter.adtoBs(year,month,date);
        // Example: day 7 and month index 2 give "7 March, " followed by the year, because the
        // month text carries its own spaces and comma.
        systemDAte = date +convertIntToMonth(month) + year;
        date_English = systemDAte;
        date_Nepali = systemNepaliDAte;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = sharedPref.edit();
        // Both strings go to default shared preferences under DATE_AD and DATE_BS; apply() writes
        // them to disk asynchronously.
        editor.putString("DATE_AD",systemDAte );
        editor.putString("DATE_BS", systemNepaliDAte);
        editor.apply();

    }
    /**
     * Maps Calendar's zero-based month to a name padded with a leading space and a trailing ", ".
     * An index outside 0..11 returns null, which string concatenation prints as "null".
     */
    private String convertIntToMonth(int month){
        String monthName = null;
        switch (month){
            case 0:
                monthName = " January, ";
                break;
            case 1:
                monthName = " February, ";
                break;
            case 2:
                monthName = " March, ";
                break;
            case 3:
                monthName = " April, ";
                break;
            case 4:
                monthName = " May, ";
                break;
            case 5:
                monthName = " June, ";
                break;
            case 6:
                monthName = " July, ";
                break;
            case 7:
                monthName = " August, ";
                break;
            case 8:
                monthName = " September, ";
                break;
            case 9:
                monthName = " October, ";
                break;
            case 10:
                monthName = " November, ";
                break;
            case 11:
                monthName = " December, ";
                break;
        }
        return monthName;
    }
}
