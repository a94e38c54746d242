/*
 * Retrofit interface for the HTTP endpoints of the ivi mobile API: dictionaries, catalogue and
 * collection listings, video and serial info, recommendations, billing, ratings, watch history,
 * promo banners, and the verimatrix-based registration and login. Each method only returns a
 * Retrofit Call, and nothing is sent until the caller executes or enqueues it. Single objects come
 * back wrapped in ResponseApp and lists in ResponseArrayApp. Methods with fixed parameters name
 * each query or form field. Methods with a QueryMap instead take all their varying parameters from
 * the caller's map.
 */
package com.galbero.tv.ivi.data.network;

import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.ResponseArrayApp;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentInfo;
import com.galbero.tv.ivi.data.model.bratafen.BratafenWatchHistory;
import com.galbero.tv.ivi.model.AppVersionIvi;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.CatalogueIvi;
import com.galbero.tv.ivi.model.CategoryIvi;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.DictionaryVerimatrixIvi;
import com.galbero.tv.ivi.model.IviVideoInfo;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.LoginIvi;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.SessionKeyIvi;
import com.galbero.tv.ivi.model.UserRegisterIvi;
import com.galbero.tv.ivi.model.VodItem;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface IviServiceApi {

    @GET("categories/v5/")
    Call<ResponseArrayApp<CategoryIvi>> getAllCategories(
            @Query("session") String session
    );

    //
    // categories (genres)
    //

    @GET("categories/v5/")
    Call<ResponseArrayApp<CategoryIvi>> getGenresDictionary(
            @Query("session") String session,
            @Query("app_version") int appVersion,
            @Query("fields") String fields
    );

    //
    // catalogue
    //

    @GET("catalogue/v5/")
    Call<ResponseArrayApp<CatalogueIvi>> getCatalogue(
            @Query("session") String session,
            @Query("genre") int genre
    );

    //
    // collections
    //
    @GET("collections/v5/")
    Call<ResponseArrayApp<CollectionIvi>> getCollections(
            @Query("session") String session,
            @Query("col_category") String col_category
    );

    //
    // countries
    //
    @GET("countries/v5/")
    Call<ResponseApp<Map<String, String>>> getCountryDictionary(
            @Query("session") String session
    );

    //
    // episodeinfo
    //
    @GET("videoinfo/v5/")
    Call<ResponseApp<SerialEpisode>> getCreditsBeginForEpisode(
            @Query("app_version") int appVersion,
            @Query("id") int episodeId,
            @Query("session") String session,
            @Query("fields") String fields,
            @Query("tele2") String billing
    );

    //
    // ivi promotion
    //
    @GET("promo/v5/?")
    Call<ResponseArrayApp<BannerInfoIvi>> getPromoBanners(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // recommendations
    //
    @GET("hydra/get/recommendation/v5/")
    Call<ResponseArrayApp<VodItem>> getRecommended(
            @Query("app_version") int appVersion,
            @Query("id") long serialId,
            @Query("scenario_id") String scenarioId,
            @Query("kind") int kind,
            @Query("top") int top
    );

    //
    // compilationinfo
    //
    @GET("compilationinfo/v5/")
    Call<ResponseApp<VodItem>> getSeasonsBySerialId(
            @Query("app_version") int appVersion,
            @Query("id") long serialId,
            @Query("fields") String fields
    );

    //
    // compilationinfo
    //
    @GET("compilationinfo/v5/")
    Call<ResponseApp<VodItem>> getSerialById(
            @Query("app_version") int appVersion,
            @Query("id") long serialId,
            @Query("fields") String fields
    );

    //
    // get verimatrix task session
    //
    @FormUrlEncoded
    @POST("user/register/verimatrix/challenge/v5/")
    Call<ResponseApp<SessionKeyIvi>> getSessionKey(
            @Field("app_version") int appVersion,
            @Field("verimatrix_id") String verimatrixId,
            @Field("seed") String seed,
            @Field("sign") String sign,
            @Field("size") int size,
            @Field("count") int count,
            @Field("xored") int xored,
            @Field("valid_thru") int validThru,
            @Field("collisions") String collisions
    );

    //
    // task from verimatrix
    //
    @GET("user/register/verimatrix/challenge/v5/")
    Call<ResponseApp<DictionaryVerimatrixIvi>> getTaskVerimatrix(
            @Query("app_version") int appVersion,
            @Query("verimatrix_id") String verimatrixId
    );

    /**
     * These three methods and getCreditsBeginForEpisode all call videoinfo/v5/. The converter
     * picks the result model from the declared return type alone, so this one decodes the body as
     * VodItem, getVideoInfo as IviVideoInfo and getCreditsBeginForEpisode as SerialEpisode. The id
     * is a long here but an int in getCreditsBeginForEpisode.
     */
    @GET("videoinfo/v5/")
    Call<ResponseApp<VodItem>> getVideoById(
            @Query("app_version") int appVersion,
            @Query("id") long videoId,
            @Query("fields") String fields
    );

    /**
     * Builds the same query as getVideoById and differs only in the model it decodes into. For
     * example, app_version 5, id 42 and fields "x" give videoinfo/v5/?app_version=5&id=42&fields=x
     * for both, with parameters in declaration order.
     */
    @GET("videoinfo/v5/")
    Call<ResponseApp<IviVideoInfo>> getVideoInfo(
            @Query("app_version") int appVersion,
            @Query("id") long videoId,
            @Query("fields") String fields
    );
    /**
     * Unlike the two methods above, this one fixes no parameter: every entry in queryBlock becomes
     * a query parameter, so the caller must include id, app_version and anything else the request
     * needs. Retrofit fails when building the request if the map is null or holds a null key or
     * value.
     */
    @GET("videoinfo/v5/")
    Call<ResponseApp<VodItem>> getVideoWithParams(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // query
    //
    @GET("/mobileapi/search/v5/")
    Call<ResponseArrayApp<VodItem>> queryVodItems(
            @Query("query") String queryString,
            @Query("app_version") int appVersion,
            @Query("catalogue_type") String videoType
    );

    //
    // register-user
    //
    @POST("user/register/devid/v5/")
    Call<ResponseApp<UserRegisterIvi>> registerUser(
            @Body AppVersionIvi app
    );

    //
    // billing
    //
    @GET("/mobileapi/billing/v1/purchase/content/options/")
    Call<ResponseApp<BillingInfoIvi>> requestBilling(
            @Query("id") int contentId,
            @Query("session") String session,
            @Query("app_version") int appVersion
    );

    //
    // filter
    //

    @GET("/mobileapi/catalogue/v5/")
    Call<ResponseArrayApp<VodItem>> requestCollection(
            @Query("app_version") int appVersion,
            @Query("category") int genre,
            @Query("from") int min,
            @Query("to") int max,
            @Query("fields") String fields
    );

    //
    // block relative catalog
    //
    @GET("/mobileapi/collection/catalog/v5/")
    Call<ResponseArrayApp<VodItem>> requestCollectionBlockWithParams(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // simple request (collection)
    //
    @GET("/mobileapi/collection/catalog/v5/")
    Call<ResponseArrayApp<VodItem>> requestCollectionById(
            @Query("app_version") String appVersion,
            @Query("id") int collectionId,
            @Query("from") int min,
            @Query("to") int max,
            @Query("fields") String fields
    );

    //
    // block relative collectioninfo
    //
    @GET("/mobileapi/collectioninfo/v5/")
    Call<ResponseApp<VodItem>> requestCollectionInfo(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // filter
    //
    @GET("/mobileapi/collection/catalog/v5/")
    Call<ResponseArrayApp<VodItem>> requestCollectionParams(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // block relative collections
    //
    @GET("/mobileapi/collections/v5/")
    Call<ResponseArrayApp<CollectionIvi>> requestCollectionsBlockWithParams(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // episodes
    //
    @GET("videofromcompilation/v5/")
    Call<ResponseArrayApp<SerialEpisode>> requestEpisodes(
            @Query("app_version") int appVersion,
            @Query("id") long id,
            @Query("season") int seasonCount,
            @Query("from") int min,
            @Query("to") int max,
            @Query("fields") String fields
    );

    //
    // bratafen
    //
    @GET("collections/videoinfo/v5/?collection_sort=ch_num&history_type=channel&source_type=app")
    Call<ResponseApp<BratafenCurrentInfo>> requestBratafenCurrentInfo(
            @Query("app_version") int appVersion,
            @Query("session") String session,
            @Query("collection_id") int collectionId
    );

    //
    // block relative bratafen
    //
    @GET("/mobileapi/collections/v5/")
    Call<ResponseArrayApp<BratafenItem>> requestBratafenItems(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // ratings movie
    //
    @GET("/mobileapi/video/user/rate/v5/")
    Call<ResponseApp<Integer>> requestRatingsForMovie(
            @Query("id") int accountId,
            @Query("session") String session
    );

    //
    // ratings serial
    //
    @GET("/mobileapi/compilation/user/rate/v5/")
    Call<ResponseApp<Integer>> requestRatingsForSerial(
            @Query("id") int accountId,
            @Query("session") String session
    );

    //
    // login
    //
    @GET("user/login/verimatrix/v5/")
    Call<ResponseApp<LoginIvi>> requestSession(
            @Query("app_version") int appVersion,
            @Query("verimatrix") String sessionId
    );

    /**
     * Overload of the login method above, and Java chooses between them by arguments.
     * requestSession(appVersion, verimatrixValue) goes to user/login/verimatrix/v5/, while
     * requestSession(session) goes to user/info/v5/. Both decode a LoginIvi, and here the argument
     * named sessionId is sent under the key session, not verimatrix.
     */
    @GET("user/info/v5/")
    Call<ResponseApp<LoginIvi>> requestSession(
            @Query("session") String sessionId
    );

    //
    // block relative requests
    //
    @GET("/mobileapi/catalogue/v7/")
    Call<ResponseArrayApp<VodItem>> requestV7VodBlockWithParams(
            @QueryMap Map<String, String> queryBlock
    );

    /**
     * The v7 method above takes the same kind of map but calls catalogue/v7/, so switching between
     * the two changes only the path version. requestCollection also calls /mobileapi/catalogue/v5/
     * with fixed app_version, category, from, to and fields. A map holding those same keys
     * therefore builds an equivalent query.
     */
    @GET("/mobileapi/catalogue/v5/")
    Call<ResponseArrayApp<VodItem>> requestVodBlockWithParams(
            @QueryMap Map<String, String> queryBlock
    );

    //
    // watch-history
    //
    @GET("/mobileapi/watchhistory/v6/")
    Call<ResponseArrayApp<BratafenWatchHistory>> requestWatchHistory(
            @Query("app_version") int appVersion,
            @Query("session") String session,
            @Query("content_id") int videoId
    );

    //
    // set ratings on movie
    //
    @FormUrlEncoded
    @POST("/mobileapi/video/user/rate/v5/")
    Call<ResponseApp<String>> setRatingForMovie(
            @Field("id") int accountId,
            @Field("rate") int rate,
            @Field("session") String session
    );

    //
    // set ratings on serial
    //
    @FormUrlEncoded
    @POST("/mobileapi/compilation/user/rate/v5/")
    Call<ResponseApp<String>> setRatingForSerial(
            @Field("id") int accountId,
            @Field("rate") int rate,
            @Field("session") String session
    );

    //
    // trigger new bratafen content
    //
    @GET("/mobileapi/collections/videoinfo/v5/?collection_sort=ch_num&history_type=channel")
    Call<ResponseApp<BratafenCurrentInfo>> triggerNewBratafenContent(
            @Query("session") String session,
            @Query("source_type") String sourceType,
            @QueryMap Map<String, String> queryBlock
    );

}
