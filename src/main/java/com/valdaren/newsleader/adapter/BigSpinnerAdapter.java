/*
 * A SmallSpinnerAdapter that takes a context and a list of strings and passes
 * R.layout.view_big_spinner to the parent as its layout.
 */
package com.valdaren.newsleader.adapter;

import android.content.Context;

import com.valdaren.newsleader.R;

import java.util.List;

/**
 * SmallSpinnerAdapter whose closed view is R.layout.view_big_spinner.
 */
public class BigSpinnerAdapter extends SmallSpinnerAdapter {

	public BigSpinnerAdapter(Context context, List<String> data) {
		super(context, R.layout.view_big_spinner, data);
	}
}
