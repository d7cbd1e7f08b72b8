/*
 * Declares the HTTP endpoints of the main news server as Retrofit methods, along with the clients
 * and Retrofit instances that run them. Three Retrofit objects share one base-URL rule and one of
 * two OkHttp client setups. They differ only in which response converters they carry, so the
 * instance used must match a method's return type. Most methods take an Authorization header plus
 * a @Url argument, which leaves the caller to build the path and query. The rest fix the path in
 * the annotation and pass @Query, @Field, @FieldMap or @PartMap values. Methods returning
 * Call<String> hand back the raw body for the caller to parse, while model-typed ones are decoded
 * on the way in.
 */
package com.valdaren.newsleader.net.service;

import com.valdaren.newsleader.common.Define;
import com.valdaren.newsleader.common.ToStringConverterFactory;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.net.model.AcKeywordModel;
import com.valdaren.newsleader.net.model.ArticleListModel;
import com.valdaren.newsleader.net.model.BcontentModel;
import com.valdaren.newsleader.net.model.BodoModel;
import com.valdaren.newsleader.net.model.ConfigPushModel;
import com.valdaren.newsleader.net.model.ExistMenuModel;
import com.valdaren.newsleader.net.model.FooterSelectPageModel;
import com.valdaren.newsleader.net.model.HeadlineModel;
import com.valdaren.newsleader.net.model.InitModel;
import com.valdaren.newsleader.net.model.IptModel;
import com.valdaren.newsleader.net.model.LabelArticleListModel;
import com.valdaren.newsleader.net.model.LabelModel;
import com.valdaren.newsleader.net.model.LoginModel;
import com.valdaren.newsleader.net.model.MediaTrendModel;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.net.model.NoticeModel;
import com.valdaren.newsleader.net.model.PeoplePopularModel;
import com.valdaren.newsleader.net.model.PeoplePremiumCodeModel;
import com.valdaren.newsleader.net.model.PeopleSearchModel;
import com.valdaren.newsleader.net.model.PhotoVodGraphicModel;
import com.valdaren.newsleader.net.model.PressListModel;
import com.valdaren.newsleader.net.model.PyhModel;
import com.valdaren.newsleader.net.model.SearchOnlyInsaResultModel;
import com.valdaren.newsleader.net.model.SearchResultModel;
import com.valdaren.newsleader.net.model.SitemapModel;
import com.valdaren.newsleader.net.model.SuggestionListModel;
import com.valdaren.newsleader.net.model.TodayScheduleModel;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiClientService {
    /**
     * Default production base URL, used when the newsleader.server system property is unset and
     * Define.isQa is false.
     */
    String REAL_SERVER = "https://mnw.example";
    /**
     * Default QA base URL, chosen instead of REAL_SERVER when Define.isQa is true and no
     * newsleader.server property is set. Neither constant carries a path, so Retrofit's rule that
     * the base URL must end in "/" is met.
     */
    String QA_SERVER = "https://qa-mnw.example";

    /**
     * Logs full request and response bodies only when Util.isTest is set; otherwise the level is
     * NONE and nothing is written. The interceptor is attached only through logBuilder, so output
     * needs both flags: with Util.isHttpLog true and Util.isTest false, the interceptor is present
     * but silent.
     */
    final HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor().setLevel(Util.isTest ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
    /**
     * Client setup used when Util.isHttpLog is true: the logging interceptor plus 10-second
     * connect, read and write timeouts. Each Retrofit below calls build() on it separately, so
     * each gets its own OkHttpClient object from the same settings.
     */
    final OkHttpClient.Builder logBuilder = new OkHttpClient.Builder()
            .addInterceptor(interceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS);

    /**
     * Same 10-second timeouts as logBuilder but with no interceptor; chosen when Util.isHttpLog is
     * false.
     */
    final OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS);

    /**
     * General-purpose instance. Retrofit asks converter factories in the order they were added and
     * uses the first that returns a converter, so ToStringConverterFactory is consulted before
     * Gson for every type. Any type it claims never reaches Gson, and the rest fall through to
     * Gson JSON parsing. A newsleader.server value with a path must end in "/", or baseUrl throws
     * and the interface fails to initialize.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(System.getProperty("newsleader.server", Define.isQa ? QA_SERVER : REAL_SERVER))
            .addConverterFactory(new ToStringConverterFactory()) // 문자열 가변 변환을 위해 Converter 구현
            .addConverterFactory(GsonConverterFactory.create())
            .client(Util.isHttpLog ? logBuilder.build() : builder.build())
            .build();

    /**
     * Same base URL and client choice as retrofit, but ToStringConverterFactory is the only
     * converter. It therefore suits the Call<String> methods, such as getLabelArticleList or
     * getArticleList_Temp. For a return type that factory does not handle, Retrofit finds no
     * converter and rejects the method when it is first invoked.
     */
    Retrofit retrofitString = new Retrofit.Builder()
            .baseUrl(System.getProperty("newsleader.server", Define.isQa ? QA_SERVER : REAL_SERVER))
            .addConverterFactory(new ToStringConverterFactory()) // 문자열 가변 변환을 위해 Converter 구현
            .client(Util.isHttpLog ? logBuilder.build() : builder.build())
            .build();

    /**
     * Decodes responses through SimpleXmlConverterFactory and has no string converter, so model
     * types are read as XML rather than JSON, and Call<String> methods do not fit here. The
     * inverted condition !Define.isQa ? REAL_SERVER : QA_SERVER picks the same default host as the
     * other two instances.
     */
    Retrofit retrofitXmltoModel = new Retrofit.Builder()
            .baseUrl(System.getProperty("newsleader.server", !Define.isQa ? REAL_SERVER : QA_SERVER))
            .addConverterFactory(SimpleXmlConverterFactory.create())
            .client(Util.isHttpLog ? logBuilder.build() : builder.build())
            .build();

    //화면 URL
    //GET
    @GET()
    Call<LabelArticleListModel> getMyNewsList(@Header("Authorization")String header, @Url String url);

    @GET()
    Call<ExistMenuModel> getExistMenuId(@Header("Authorization")String header, @Url String url);

    // 배달 라벨정보(GET)
    @GET()
    Call<LabelModel> getLabel(@Header("Authorization") String header, @Url String url);

    // 배달 라벨생성(POST)
    @FormUrlEncoded
    @POST
    Call<LabelModel> setLabelCreate(@Header("Authorization") String header, @Url String url, @Field("userseq") String userseq, @Field("keyword") String keyword, @Field("type") String type, @Field("condition") String condition, @Field("per_key_not_yn") String per_key_not_yn, @Field("per_key_not_org") String per_key_not_org, @Field("per_key_not_sect") String per_key_not_sect);

    // 배달 라벨수정(POST)
    @FormUrlEncoded
    @POST
    Call<LabelModel> setLabelUpdate(@Header("Authorization") String header, @Url String url, @Field("userseq") String userseq, @Field("labelseq") String labelseq, @Field("keyword") String keyword, @Field("condition") String condition, @Field("per_key_not_yn") String per_key_not_yn, @Field("per_key_not_org") String per_key_not_org, @Field("per_key_not_sect") String per_key_not_sect);

    // 배달 라벨삭제(POST)
    @FormUrlEncoded
    @POST
    Call<LabelModel> setLabelDelete(@Header("Authorization") String header, @Url String url, @Field("userseq") String userseq, @Field("labelseq") String labelseq);

    // 배달 라벨순서(POST)
    @FormUrlEncoded
    @POST
    Call<LabelModel> setLabelOrder(@Header("Authorization") String header, @Url String url, @Field("userseq") String userseq, @Field("labelseqs") String labelseqs);

    // 배달 라벨리스트(GET)
    @GET("/api/v1/mynews")
    Call<String> getLabelArticleList(@Header("Authorization") String header, @Query("appcode") String appcode, @Query("userseq") String userseq, @Query("labelseqs") String labelseqs,   @Query("type") String type,  @Query("from") String from, @Query("to") String to, @Query("rows") String rows, @Query("pageno") String pageno);

    // 배달 설정정보(GET)
    @GET()
    Call<LabelModel> getMyNewsConfigInfo(@Header("Authorization") String header, @Url String url);

    // 소셜워치 리스트(GET)
    @GET("/api/v1/swatch.search")
    Call<String> getLabelSocialWatchList(
            @Header("Authorization") String authorization,
            @Query("userseq")String userseq, @Query("labelseq")String labelseq, @Query("type")String type, @Query("date")String date, @Query("lastseq")String lastseq, @Query("rows")String rows);

    // 웹워치 리스트(GET)
    @GET("/api/v1/wwatch.search")
    Call<String> getLabelWebWatchList(
            @Header("Authorization") String authorization,
            @Query("userseq")String userseq, @Query("labelseq")String labelseq, @Query("date")String date, @Query("stype")String stype, @Query("keyword")String keyword, @Query("lastseq")String lastseq, @Query("rows")String rows);

    //HEADLINE
    // 긴급속보 리스트(GET)
    @GET("/api/v2/list")
    Call<ArticleListModel> requestHeadlineUrgency(@Query("before") String before);

    //MEDIA_TREND
    // 언론 보도 현황 (GET)
    @GET()
    Call<MediaTrendModel> getMediaTrendList(@Header("Authorization") String header, @Url String url);

    // 사이트맵 (GET)
    @GET()
    Call<SitemapModel> requestSiteMap(@Header("Authorization") String header, @Url String url);

    //SETTING 자보/제객 정보 (GET)
    @GET()
    Call<LabelModel> getInsaConfigInfo(@Header("Authorization") String header, @Url String url);

    // 오늘 일정 리스트 (GET)
    @GET()
    Call<TodayScheduleModel> getTodayScheduleList(@Header("Authorization") String header, @Url String url);

    // 기사 리스트(GET)
    @GET()
    Call<ArticleListModel> getArticleList(@Header("Authorization") String header, @Url String url);

    // 기사 Temp 리스트(GET)
    @GET()
    Call<String> getArticleList_Temp(@Header("Authorization") String header, @Url String url);

    // 설정 - 사용자 정보 (GET)
    @GET()
    Call<ConfigPushModel> requestUserInfo(@Header("Authorization") String header, @Url String url);

    // 보도본부 (GET)
    @GET()
    Call<BodoModel> getBodoList(@Header("Authorization") String header, @Url String url);

    // 언론사 리스트 (GET)
    @GET()
    Call<PressListModel> getPressList(@Header("Authorization") String header, @Url String url);

    // 제보하기 : 전국취재망 (POST)
    @Multipart
    @POST("api/v1/bugo.request")
    Call<String> requestJeboBugo(@Header("Authorization") String header, @PartMap HashMap<String, RequestBody> requestBody);

    // 제보하기 : 자카데이터 (POST)
    @Multipart
    @POST("api/v1/insa.request")
    Call<String> requestJeboInsa(@Header("Authorization") String header, @PartMap HashMap<String, RequestBody> requestBody);

    // 새뉴스 ac Keyword (GET)
    @GET()
    Call<AcKeywordModel> requestAcKeyword(@Header("Authorization") String header, @Url String url);

    // ic News (GET) : 사진 기사 리스트
    @GET("/api/v2/list")
    Call<ArticleListModel> requestNewsList(@Query("div") String div);

    // ic News (GET) : 사진 기사 리스트
    @GET("/api/v2/list")
    Call<ArticleListModel> requestNewsList(@Query("div") String div, @Query("divcnt") String divcnt);

    // ic Graphic News (GET) : 그래픽 기사 리스트
    @GET("/api/v2/list")
    Call<PhotoVodGraphicModel> requestGraphic(@Query("cattr") String cattr, @Query("before") String before);

    // ic Headline (GET) : edit(articleid 값을 보냈을 경우의 Response)
    @GET("/api/v2/edit")
    Call<HeadlineModel> requestHeadline(@Query("id") String id);

    // ic Contents (GET) : [사진 / 영상 뉴스 분류 별 API]
    @GET("/api/v2/list")
    Call<PhotoVodGraphicModel> requestPhotoCategory(@Query("cattr") String cattr, @Query("div") String div, @Query("divcnt") String divcnt);

    // ic Contents (GET) : [카테고리 별 API]
    @GET("/api/v2/list")
    Call<PhotoVodGraphicModel> requestPhotoVodCategory(@Query("cattr") String cattr, @Query("div") String div);

    // ic Contents (GET) : edit
    @GET("/api/v2/edit")
    Call<PhotoVodGraphicModel> requestPhotoVodToday(@Query("id") String id);

    // ic Contents (GET) : issue
    @GET("/api/v2/issue")
    Call<PhotoVodGraphicModel> requestPhotoIssue(@Query("ctype") String ctype, @Query("count") String count);

    // [Insa]  INIT 호출
    @GET("/api/v1/init")
    Call<InitModel> requestInit(@Query("appcode") String appcode);

    // [Insa][JWT Token]  로그인(POST)
    @FormUrlEncoded
    @POST("/auth/login")
    Call<LoginModel> requestLogin(@FieldMap HashMap<String, Object> params);

    // [Insa][JWT Token]  refresh JWT Token 호출
    @FormUrlEncoded
    @POST("/auth/refresh")
    Call<LoginModel> requestJWTToken(@Field("appcode")String appcode, @Field("token")String jwtToken, @Field("deviceid")String deviceId);

    // 알림설정 푸쉬
    @FormUrlEncoded
    @POST()
    Call<ConfigPushModel> requestConfigPush(@Header("Authorization") String header,
                                            @Url String url,
                                            @Field("userseq") String userseq,
                                            @Field("receiveyn") String receiveyn,
                                            @Field("reject") String reject,
                                            @Field("rejectstarttime") String rejectstarttime,
                                            @Field("rejectendtime") String rejectendtime,
                                            @Field("weekend") String weekend);

    // 알림설정 거부
    @FormUrlEncoded
    @POST()
    Call<ConfigPushModel> requestConfigReject(@Header("Authorization") String header,
                                              @Url String url,
                                              @Field("userseq") String userseq,
                                              @Field("reject") String reject,
                                              @Field("rejectstarttime") String rejectstarttime,
                                              @Field("rejectendtime") String rejectendtime);

    // 연예 인물 카운트 (GET)
    @GET()
    Call<PeoplePopularModel> requestPeoplePopular(@Header("Authorization") String header, @Url String url);

    // 연예 인물 검색(GET)
    @GET()
    Call<PeopleSearchModel> requestPeopleSearch(@Header("Authorization") String header, @Url String url);

    // 연예 등록, 수정 (POST)
    @Multipart
    @POST("api/v1/people.request")
    Call<String> requestPeopleRegAndModi(@Header("Authorization") String header, @PartMap HashMap<String, RequestBody> requestBody);

    // 인물 프리미엄 코드 (GET)
    @GET()
    Call<PeoplePremiumCodeModel> requestPremiumCodeModel(@Header("Authorization") String header, @Url String url);

    // 전체 검색(GET)
    @GET()
    Call<SearchResultModel> requestTotalSearch(@Header("Authorization") String header, @Url String url);

    // 선업용 기사 전체 검색(GET)
    @GET()
    Call<SearchOnlyInsaResultModel> requestOnlyInsaSearch(@Header("Authorization") String header, @Url String url);

    // 자보 컨텐츠 상세(GET)
    @GET()
    Call<BcontentModel> getBcontent(@Header("Authorization") String header, @Url String url);

    // IPT DB 데이터 (GET)
    @GET()
    Call<IptModel> getIptData(@Header("Authorization") String header, @Url String url);

    // PYH DB 데이터 (GET)
    @GET()
    Call<PyhModel> getPyhData(@Header("Authorization") String header, @Url String url);

    //푸터 선택페이지
    @GET
    Call<FooterSelectPageModel> getFooterSelectPage(
            @Header("Authorization") String header,
            @Url String id
    );

    //공지사항 리스트
    @GET
    Call<NoticeModel> getNoticeList(
            @Header("Authorization") String header,
            @Url String url
    );

    //임시 요청 (문자열 응답)
    @GET
    Call<String> request_Temp(
            @Url String url
    );

    //메인조간 스위치
    @FormUrlEncoded
    @POST
    Call<LabelModel> setMajorPressSendYN(@Header("Authorization") String header, @Url String url, @Field("userseq") String userseq, @Field("sendyn") String sendyn);

    //앱 메뉴 정보
    @GET("/api/v1/menu")
    Call<MobileAppMenuModel> requestAppMenu(
            @Header("Authorization") String header,
            @Query("appcode") String appcode,
            @Query("version") String version
    );

    //1:1 문의 게시글 목록
    @GET
    Call<SuggestionListModel> getSuggestionList(
            @Header("Authorization") String header,
            @Url String url
    );

    /**
     * Shares SuggestionListModel with getSuggestionList, so a detail response is read with the
     * list model. The caller chooses list or detail only through the url it passes.
     */
    @GET
    Call<SuggestionListModel> getSuggestionDetail(
            @Header("Authorization") String header,
            @Url String url
    );

    //1:1 등록
    @FormUrlEncoded
    @POST
    Call<SuggestionListModel> insertSuggestion(
            @Header("Authorization") String header,
            @Url String url,
            @Field("userseq") String userseq,
            @Field("qtitle") String qtitle,
            @Field("qcontent") String qcontent,
            @Field("desc") String desc
    );

    //스크랩 추가
    @FormUrlEncoded
    @POST
    Call<String> insertUserScrap(
            @Header("Authorization") String header,
            @Url String url,
            @Field("userseq") String userseq,
            @Field("type") String type,
            @Field("cid") String cid
    );
}
