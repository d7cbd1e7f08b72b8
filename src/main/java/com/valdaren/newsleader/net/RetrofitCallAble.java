/*
 * Contract a caller hands to RetrofitCall.build: it creates the Call, then receives the result.
 */
package com.valdaren.newsleader.net;

import com.valdaren.newsleader.net.service.ApiClientService;

import retrofit2.Call;

public interface RetrofitCallAble<T> {
    Call<T> getRequestApi(String url, ApiClientService apiClientService, String jwt);

    void onSucces(T item);

    void onFailure(Throwable t);
}
