/*
 * Declares Retrofit calls to the server's JSON endpoints. Each method returns an unstarted Call
 * whose response body is read as the given model type.
 */
package com.fennetia.retrofit;

import com.fennetia.model.bhakti_sangeet.BhaktiSangeetModel;
import com.fennetia.model_rashi_swabhav.RashiSovabModel;
import com.fennetia.retrofit_model.AllJsonModel;
import com.fennetia.retrofit_model.VideoModel;
import com.fennetia.upcoming_model.UpcominngModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Data_Interface {

    @POST("apps/get-patro-json.php")
    Call<AllJsonModel> getData();


    /**
     * The type value is fixed in the path, so these eight calls hit one endpoint, differ only in
     * type 1 to 8 and all read into RashiSovabModel.
     */
    @POST("apps/get-data-json.php?type=1")
    Call<RashiSovabModel> getGrahan();

    @POST("apps/get-data-json.php?type=2")
    Call<RashiSovabModel> getRashiShovab();
    @POST("apps/get-data-json.php?type=3")
    Call<RashiSovabModel> getMangalikData();
    @POST("apps/get-data-json.php?type=4")
    Call<RashiSovabModel> getRashiSuvhaGyan();
    @POST("apps/get-data-json.php?type=5")
    Call<RashiSovabModel> getNavaGrahaData();
    @POST("apps/get-data-json.php?type=6")
    Call<RashiSovabModel> getMantraData();
    @POST("apps/get-data-json.php?type=7")
    Call<RashiSovabModel> getRashiNakshetra();
    @POST("apps/get-data-json.php?type=8")
    Call<RashiSovabModel> getMuhurtaData();

    @POST("apps/get-video-json.php")
    Call<VideoModel>getVideos();

    /**
     * These two use GET, unlike the rest, and both read into BhaktiSangeetModel.
     */
    @GET("apps/get-audio-json.php")
    Call<BhaktiSangeetModel> getBhaktiSangeet();

    @GET("apps/get-alink-json.php")
    Call<BhaktiSangeetModel> getBhaktiRadio();

    @POST("apps/get-impdate-json.php")
    Call<UpcominngModel> getUpcomingData();

}
