package com.fennetia.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the news host (paths androidapp/...). BASE_URL is not final, like UrlClass's
 * addresses, so it can be pointed elsewhere before the first call.
 */
public class ApiClient {

    public static String BASE_URL = "https://apphost.example/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(BASE_URL);
        }
        return retrofit;
    }

    /** A Retrofit reading JSON with Gson, for DataClient too. */
    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
