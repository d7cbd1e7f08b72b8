/*
 * Holds plain-HTTP base addresses for the main and scrap servers.
 */
package com.valdaren.newsleader.net.service;

public interface BaseService {

    //서버정보
    String MAIN_SERVER = "http://ars.example";
    //RSN
    String RSN_SERVER = "http://api.scrap.example";
}
