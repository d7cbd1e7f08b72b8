/*
 * Wraps a single SearchResultModel.KrInsa section, stored under the field YES_KR_A, with no other
 * state or logic.
 */
package com.valdaren.newsleader.net.model;

import java.io.Serializable;

public class SearchOnlyInsaResultModel implements Serializable {

    SearchResultModel.KrInsa YES_KR_A;

    public SearchResultModel.KrInsa getYES_KR_A() {
        return YES_KR_A;
    }

    public void setYES_KR_A(SearchResultModel.KrInsa YES_KR_A) {
        this.YES_KR_A = YES_KR_A;
    }
}
