/*
 * Called when a RetrofitCall request ends, with its code and outcome.
 */
package com.valdaren.newsleader.net;

public interface RetrofitCallFinishListener {

    void onCallFinish(int requestCode, boolean isSucces);

}
