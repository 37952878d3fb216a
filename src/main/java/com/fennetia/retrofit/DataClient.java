package com.fennetia.retrofit;

import retrofit2.Retrofit;

/**
 * Retrofit for the feed host (paths apps/...). BASE_URL is not final, like UrlClass's addresses, so
 * it can be pointed elsewhere before the first call.
 */
public class DataClient {

    public static String BASE_URL = "https://feedhost.example/";
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = ApiClient.build(BASE_URL);
        }
        return retrofit;
    }
}
