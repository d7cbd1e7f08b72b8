/*
 * Builds a search request URL and renders the matching option labels from one SearchOption.
 * getTotalSearchUrl turns the domain, term and sort choices into query values and substitutes them
 * into placeholders in a URL template. updateSearchOptionText turns the same choices into Korean
 * labels and sets them on the given text views. The two static methods share no state, and neither
 * depends on the other being called first.
 */
package com.valdaren.newsleader.menu.search;

import android.text.TextUtils;
import android.view.View;

import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.custom.FontTextView;
import com.valdaren.newsleader.dialog.SearchOptionDialog;

import java.util.Date;

public class SearchUtils {
    /**
     * 통합검색 탭 목록 가져오는 url
     */
    public static String getTotalSearchUrl(String url, String code, String paramValue, int page,int currentPage, SearchOptionDialog.SearchOption searchOption) {
        // TiltleContents leaves the scope empty, so {SEARCH_SCOPE} is replaced by an empty string,
        // while Title maps to "title" and Contents maps to "text_body".
        String searchDomain = "";
        switch (searchOption.getDomain()) {
            case TiltleContents:
                break;
            case Title:
                searchDomain = "title";
                break;
            case Contents:
                searchDomain = "text_body";
                break;
        }

        // Each preset term gives a range from N days, months or years ago up to today, both as
        // eight-digit yyyyMMdd strings. For example, Day7 gives a start seven days back and an end
        // of today. Year leaves both values empty, and DirectInput copies the user's stored
        // strings unchanged.
        String periodStart = "";
        String periodEnd = "";
        switch (searchOption.getTerm()) {
            case Year:
                break;
            case Day7:
                periodStart = Util.getAgoDayDate(7, "yyyyMMdd");
                periodEnd = Util.getDate(new Date(System.currentTimeMillis()), "yyyyMMdd");
                break;
            case Day30:
                periodStart = Util.getAgoDayDate(30, "yyyyMMdd");
                periodEnd = Util.getDate(new Date(System.currentTimeMillis()), "yyyyMMdd");
                break;
            case Month6:
                periodStart = Util.getAgoMonthDate(6, "yyyyMMdd");
                periodEnd = Util.getDate(new Date(System.currentTimeMillis()), "yyyyMMdd");
                break;
            case Year3:
                periodStart = Util.getAgoYearDate(3, "yyyyMMdd");
                periodEnd = Util.getDate(new Date(System.currentTimeMillis()), "yyyyMMdd");
                break;
            case DirectInput:
                periodStart = searchOption.getPeriodStart();
                periodEnd = searchOption.getPeriodEnd();
                break;
        }

        // The sort value starts as "date", which Newest keeps; only Accuracy switches it to
        // "weight".
        String sort = "date";
        switch (searchOption.getSort()) {
            case Newest:
                break;
            case Accuracy:
                sort = "weight";
                break;
        }

        // The page argument becomes the row count for {COUNT}, and currentPage becomes {PAGE_NO}.
        String rows = String.valueOf(page);
        String pageNo = String.valueOf(currentPage);
        String writer = searchOption.getNameSearch();
        // Only the query and the writer name are URL-encoded; the dates, content code and scope
        // are inserted as they are. String.replace swaps every occurrence of a placeholder, and
        // placeholders missing from the template are simply skipped. {SEARCH_RESULT} is always
        // "list".
        return url.replace("{QUERY}", Util.getURLEncode(paramValue)).replace("{FROM}", periodStart)
                .replace("{TO}", periodEnd)
                .replace("{CONTENTS_TYPE}", code)
                .replace("{SEARCH_SCOPE}", searchDomain)
                .replace("{PAGE_NO}", pageNo)
                .replace("{COUNT}", rows)
                .replace("{WRITER}", Util.getURLEncode(writer))
                .replace("{SORT}", sort)
                .replace("{SEARCH_RESULT}", "list")

                ;
    }

    /**
     * Sets the domain, term, sort and name-search labels; tvSortDirect may be null when the layout
     * has only a single sort view.
     */
    public static void updateSearchOptionText(SearchOptionDialog.SearchOption searchOption, FontTextView tvDomain, FontTextView tvTerm, FontTextView tvSort, FontTextView tvSortDirect, FontTextView tvNameSearch) {
        String domain = "";
        String term = "";
        String sort = "";

        switch (searchOption.getDomain()) {
            case TiltleContents:
                domain = "제목+본문";
                break;
            case Title:
                domain = "제목";
                break;
            case Contents:
                domain = "내용";
        }
        tvDomain.setText(domain);

        // For DirectInput, the two stored yyyyMMdd strings are reformatted to yy.MM.dd and joined
        // with "~", so the label shows the custom range instead of a preset name.
        switch (searchOption.getTerm()) {
            case Year:
                term = "1년";
                break;
            case Day7:
                term = "7일";
                break;
            case Day30:
                term = "30일";
                break;
            case Month6:
                term = "6개월";
                break;
            case Year3:
                term = "3년";
                break;
            case DirectInput:
                term = Util.formattedDate(searchOption.getPeriodStart(), "yyyyMMdd", "yy.MM.dd") + "~" + Util.formattedDate(searchOption.getPeriodEnd(), "yyyyMMdd", "yy.MM.dd");
                break;
        }
        tvTerm.setText(term);

        switch (searchOption.getSort()) {
            case Newest:
                sort = "최신순";
                break;
            case Accuracy:
                sort = "정확도순";
                break;
        }
        // With both sort views present, the term decides which one is shown: tvSortDirect for
        // DirectInput and tvSort otherwise, with the other one hidden. With no tvSortDirect, only
        // the text of tvSort is updated and its visibility is left alone.
        if (tvSortDirect != null) {
            if (searchOption.getTerm() == SearchOptionDialog.Term.DirectInput) {
                tvSort.setVisibility(View.GONE);
                tvSortDirect.setVisibility(View.VISIBLE);
                tvSortDirect.setText(sort);
            } else {
                tvSort.setVisibility(View.VISIBLE);
                tvSortDirect.setVisibility(View.GONE);
                tvSort.setText(sort);
            }
        } else {
            tvSort.setText(sort);
        }

        // A null or empty name search hides the view; otherwise the name is shown with the "(기자명)"
        // suffix.
        if (TextUtils.isEmpty(searchOption.getNameSearch())) {
            tvNameSearch.setVisibility(View.GONE);
        } else {
            tvNameSearch.setVisibility(View.VISIBLE);
            tvNameSearch.setText(searchOption.getNameSearch() + "(기자명)");
        }
    }
}
