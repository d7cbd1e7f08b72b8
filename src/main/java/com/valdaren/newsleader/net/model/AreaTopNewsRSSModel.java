package com.valdaren.newsleader.net.model;

import java.io.Serializable;

/**
 * SRC_DATA of an article list component (ArticleListModel.DataModel.Components). No field of it
 * is read.
 */
public class AreaTopNewsRSSModel implements Serializable {
}
