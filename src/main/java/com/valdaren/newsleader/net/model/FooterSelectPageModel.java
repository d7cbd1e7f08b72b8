/*
 * Holds a result flag, a list of News items, a HeaderSearchModel and a Components object, all
 * reused from ArticleListModel types, through plain accessors. The fields are package-private, so
 * classes in this package can also set them directly.
 */
package com.valdaren.newsleader.net.model;

import java.util.ArrayList;
import java.util.List;

public class FooterSelectPageModel {
    boolean RESULT;
    List<ArticleListModel.DataModel.Components.News> DATA;
    ArticleListModel.HeaderSearchModel KR_ARTICLE;
    ArticleListModel.DataModel.Components components;

    public boolean isRESULT() {
        return RESULT;
    }

    public void setRESULT(boolean RESULT) {
        this.RESULT = RESULT;
    }

    public List<ArticleListModel.DataModel.Components.News> getDATA() {
        return DATA;
    }

    /**
     * Returns a new empty ArrayList on each call and neither reads nor sets DATA.
     */
    public List<ArticleListModel.DataModel.Components.News> new_Data(){
        return new ArrayList<>();
    }

    public void setDATA(List<ArticleListModel.DataModel.Components.News> DATA) {
        this.DATA = DATA;
    }

    public ArticleListModel.HeaderSearchModel getKR_ARTICLE() {
        return KR_ARTICLE;
    }

    public void setKR_ARTICLE(ArticleListModel.HeaderSearchModel KR_ARTICLE) {
        this.KR_ARTICLE = KR_ARTICLE;
    }

    public ArticleListModel.DataModel.Components getComponents() {
        return components;
    }

    public void setComponents(ArticleListModel.DataModel.Components components) {
        this.components = components;
    }
}
