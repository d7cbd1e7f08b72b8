/*
 * Declares the single call to the scrap server. It sends an article's id, seq, title, url and
 * create_time as query parameters and decodes the reply as ArticleListModel JSON through its own
 * Retrofit instance bound to BaseService.RSN_SERVER.
 */
package com.valdaren.newsleader.net.service;

import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.net.model.ArticleListModel;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

//RSN 용 Api
public interface RsnApiClientService {

    /**
     * Logs full bodies only when Util.isTest is set. Unlike in ApiClientService, this interceptor
     * is always added, with no Util.isHttpLog check.
     */
    final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(Util.isTest ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    /**
     * No timeouts are set here, so OkHttp's defaults apply.
     */
    final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .addInterceptor(interceptor);

    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BaseService.RSN_SERVER)
            .addConverterFactory(GsonConverterFactory.create())
            .client(builder.build())
            .build();

    //RSN
    @GET("/api/scrap/create_yna.jsp")
    Call<ArticleListModel> requestContentsApi(@Query("id") String id, @Query("seq") String seq, @Query("title") String title, @Query("url") String url, @Query("create_time") String create_time);
}
