package com.valdaren.newsleader.net.model;

import java.util.List;

/**
 * Search autocomplete response: the query it answers and the suggested keywords.
 */
public class AcKeywordModel {

    String query;
    List<Result> result;

    public String getQuery() {
        return query;
    }

    public List<Result> getResult() {
        return result;
    }

    public class Result {
        String keyword;

        public String getKeyword() {
            return keyword;
        }
    }
}
