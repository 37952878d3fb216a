/*
 * Declares two Retrofit POST calls to one news endpoint, the second adding the given start value
 * as a query parameter.
 */
package com.fennetia.retrofit;

import com.fennetia.model.NewsModel;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiInterface {
           
    @POST("androidapp/get_news_json.php")
     Call<NewsModel> getNews();
    @POST("androidapp/get_news_json.php")
    Call<NewsModel> getNewsList_Start(@Query("start") String start);

}
