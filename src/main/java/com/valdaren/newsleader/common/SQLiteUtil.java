/*
 * Stores the app's local data in one SQLite database: favourite menu ids, scrapped news, viewed
 * news ids, suggestion read flags, push notifications and scrapped people. Callers share one
 * instance from getInstance and call singletonOpen to cache a writable handle in mDatabase; every
 * insert, select, update and delete runs through that handle until singletonClose releases it. On
 * failure, data methods log through Util and return a sentinel such as -1, false, 0 or null.
 * Scrapped news has two limits: inserting at MAX_SCRAP_CNT first deletes the oldest row, and the
 * ordered select purges rows whose add time is more than a year old.
 */
package com.valdaren.newsleader.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.valdaren.newsleader.menu.character.CharacterDetailActivity;
import com.valdaren.newsleader.net.model.MobileAppMenuModel;
import com.valdaren.newsleader.net.model.PushModel;
import com.valdaren.newsleader.net.model.ScrapNewsModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 업  무  명  : 내부SQLITE 처리 저장, 업데이트, 삭제 
 **/

public class SQLiteUtil extends SQLiteOpenHelper {
	/* 데이터베이스 기본정보 */
	private static final String PATH 			= "/data/data/com.valdaren.newsleader/databases/";
	/**
	 * File name passed to the SQLiteOpenHelper superclass, which creates and opens the database
	 * under that name.
	 */
	private static final String SQLITE_NAME 	= "mnl.sqlite";
	/**
	 * Raising this makes existing installs run onUpgrade on their next open, which drops
	 * favorite_menu and reruns onCreate.
	 */
	private static final int	VERSION 	= 2;

	/* favorite_menu 테이블 */
	private final String TABLE_FAVORITE_MENU ="favorite_menu";
	/**
	 * Holds the id of a menu entry marked as favourite; selectFavriteMenu matches it against
	 * AppChildMenu ids.
	 */
	private final String COLUMN_ID ="menu_id";

	/* notification_alarm 테이블 */
	private final String TABLE_NOTIFICATION_ALARM ="notification_alarm";
	private final String NOTI_CID = "noti_cid";
	private final String NOTI_TITLE ="noti_title";
	private final String NOTI_DATE ="noti_date";
	private final String NOTI_IMG_URL ="noti_img_url";
	private final String NOTI_ACTION ="noti_action";
	private final String NOTI_IS_READ ="noti_is_read";
	/**
	 * Integer column read back with getLong; selectNotification sorts by the text date column
	 * rather than by this one.
	 */
	private final String NOTI_TIME ="noti_time";

	/* scrap_news 테이블 */
	private final String TABLE_SCRAP_NEWS ="scrap_news";
	/**
	 * These columns are declared in this order, and the scrap news selects read them by position:
	 * 1 cid, 2 title, 3 date time, 4 create time, 5 seq, 6 site name, 7 url, 8 add time.
	 */
	private final String SCRAP_CID = "scrap_cid";
	private final String SCRAP_TITLE = "scrap_title";
	private final String SCRAP_DATE_TIME = "scrap_date_time";
	private final String SCRAP_CREATE_TIME = "scrap_create_time";
	private final String SCRAP_SEQ = "scrap_seq";
	private final String SCRAP_SITE_NAME = "scrap_site_name";
	private final String SCRAP_URL = "scrap_url";
	/**
	 * Declared integer, default 0, not null, and compared against epoch milliseconds one year
	 * back; a row stored with 0 is therefore always older than the cutoff and is purged on the
	 * next ordered select.
	 */
	private final String SCRAP_ADD_TIME = "scrap_add_time";

	/* view_news 테이블 */
	private final String TABLE_VIEW_NEWS ="view_news";
	private final String VIEW_CID = "view_cid";

	/* table_scrap_people 테이블 */
	private final String TABLE_SCRAP_PEOPLE ="table_scrap_people";
	private final String SCRAP_PEOPLE_CID ="scrap_people_cid";
	private final String SCRAP_PEOPLE_NAME ="scrap_people_name";
	private final String SCRAP_PEOPLE_OFFICE = "scrap_people_office";
	private final String SCRAP_PEOPLE_EXOFFICE = "scrap_people_exoffice";
	private final String SCRAP_PEOPLE_IMG = "scrap_people_img";
	private final String SCRAP_PEOPLE_BIRTHDAY = "scrap_people_birthday";
	private final String SCRAP_PEOPLE_NAME_CHA = "scrap_people_name_cha";
	private final String SCRAP_PEOPLE_DEATHDAY = "scrap_people_deathday";

	/* table_suggestion 테이블 */
	private final String TABLE_SUGGESTION = "table_suggestion";
	private final String SUGGESTION_SEQ = "suggetion_seq";
	private final String SUGGESTION_READ = "suggetion_read";

	/* 최대 스크랩 개수 */
	public static final int MAX_SCRAP_CNT = 300;
	
	
	/* instance */
	private SQLiteDatabase mDatabase;		
	/**
	 * Lazily created shared helper; singletonOpen calls getWritableDatabase on it, so getInstance
	 * must run first.
	 */
	private static SQLiteUtil mInstance;
	/**
	 * Context from the most recent getInstance call; only the first one reaches the constructor.
	 */
	private static Context mContext;


	// 생성자
	public SQLiteUtil(Context context){
		// Fixes the file name, the default cursor factory and VERSION, so the schema hooks below
		// run against that file.
		super(context,SQLITE_NAME,null,VERSION);
	}
	
	/**
	 * Allows another name, factory or version; getInstance uses only the one-argument constructor.
	 */
	public SQLiteUtil(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
	    super(context, name, factory, version);
	}

	/**
	 * Method Name  : onCreate
	 * 내      용   : DB생성 & table생성 쿼리
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 즐겨찾기 table 생성
		db.execSQL("create table " + TABLE_FAVORITE_MENU + "(id integer primary key autoincrement, "+ COLUMN_ID +" text);");

		// SCRAP NEWS 테이블 생성
		db.execSQL("create table if not exists " + TABLE_SCRAP_NEWS + "(id integer primary key autoincrement, "+ SCRAP_CID +" text, "+ SCRAP_TITLE +" text, "+ SCRAP_DATE_TIME +" text, " + SCRAP_CREATE_TIME + " text, " + SCRAP_SEQ + " text, " + SCRAP_SITE_NAME + " text, " + SCRAP_URL + " text, " + SCRAP_ADD_TIME + " integer default 0 not null" + "); ");

		//view news 테이블 생성
		db.execSQL("create table if not exists " + TABLE_VIEW_NEWS + "(id integer primary key autoincrement, "+ VIEW_CID +" text);");

		/* 제안하기 TABLE 생성 */
		db.execSQL("create table if not exists "+ TABLE_SUGGESTION +"(id integer primary key autoincrement, "+ SUGGESTION_SEQ +" integer, "+ SUGGESTION_READ +" text);");

		/* notification TABLE 생성 */
		db.execSQL("create table if not exists " + TABLE_NOTIFICATION_ALARM + "(id integer primary key autoincrement, " + NOTI_CID + " text, " + NOTI_TITLE + " text, " + NOTI_DATE + " text, " + NOTI_IMG_URL + " text, " + NOTI_ACTION + " text, " + NOTI_IS_READ + " text, " + NOTI_TIME + " integer);");
		
		// scrap 인물
		db.execSQL("create table if not exists "+ TABLE_SCRAP_PEOPLE +"(id integer primary key autoincrement, "+ SCRAP_PEOPLE_CID +" text, "+ SCRAP_PEOPLE_NAME +" text, "+ SCRAP_PEOPLE_NAME_CHA +" text, " + SCRAP_PEOPLE_OFFICE + " text,  " + SCRAP_PEOPLE_EXOFFICE + " text,  " +
				SCRAP_PEOPLE_IMG + " text, " + SCRAP_PEOPLE_BIRTHDAY + " text,  " + SCRAP_PEOPLE_DEATHDAY + " text" + ");");
	}

	/**
	 * Drops only favorite_menu before rerunning onCreate; the other tables use create if not
	 * exists, so they and their rows survive, while favorite_menu's plain create would fail if the
	 * old table were still present. Saved favourites are lost on upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Util.Log("db version change oldVersion = "+ oldVersion+" , newVersion = "+newVersion);

		// favorite_menu table 삭제후 재 생성
		db.execSQL("drop table favorite_menu;");
		this.onCreate(db);
	}

	/* SINGLETON PATTERN */
	public static final SQLiteUtil getInstance(Context c){
		// The stored context is refreshed on each call, but the instance is built only once, from
		// the first context passed.
		mContext = c;
		if(mInstance == null){
			mInstance = new SQLiteUtil(mContext);
		}else{
			mContext = c;
		}
		return mInstance;
	}

	// Singleton Open
	public void singletonOpen(){
		// Opens only when nothing is cached, so repeated calls reuse one handle; if opening fails
		// mDatabase stays null and later data calls fail inside their own catch blocks.
		if(mDatabase == null){
			try {
				// First access creates or upgrades the schema through onCreate or onUpgrade before
				// returning the handle.
				mDatabase = mInstance.getWritableDatabase();
			}catch (SQLiteException e){
				Util.Log("singletonOpen Exception : " + e.getMessage());
			}
		}
	}

	// Singleton Close
	public void singletonClose(){
		// Setting the field back to null lets a later singletonOpen reopen; if close throws, the
		// old handle stays cached.
		if(mDatabase != null){
			try {
				mDatabase.close();
				mDatabase = null;
			}catch (SQLiteException e){
				Util.Log("singletonClose Exception : " + e.getMessage());
			}
		}
	}

	 /**
     * Method Name  : insertSuggestion
     * 내      용   : SQLITE 제안하기 insert
     */
    public long insertSuggestion(String seq, String read) {

    	// Returns the new row id, or -1 from insert or the catch; nothing prevents several rows
    	// with the same seq.
    	try {
    		ContentValues values = new ContentValues();
    		values.put(SUGGESTION_SEQ, seq);
    		values.put(SUGGESTION_READ, read);

    		return mDatabase.insert(TABLE_SUGGESTION, null, values);

    	}catch(Exception e) {
    		Util.LogLine(e.getMessage());
    	}
    	return -1;
    }

	 /**
     * Method Name  : isSuggestionNew
     * 내      용   : SQLITE 제안하기 주관식 seq 조회
     */
    public boolean isSuggestionNew(String seq) {
    	// Returns true when at least one row with this seq is already stored, and false when none
    	// matches or the query fails.
    	Cursor c;
    	try {
    		String query = "select * from "+ TABLE_SUGGESTION +" where "+ SUGGESTION_SEQ +"=?";

    		// String.valueOf turns a null seq into the text "null", so a null argument searches
    		// for that literal instead of failing.
    		c = mDatabase.rawQuery(query, new String[]{String.valueOf(seq)});
    		int cnt = c.getCount();
    		c.close();

    		if(cnt > 0 ) {
    			return true;
    		}
    	}catch(Exception e) {
    		Util.LogLine(e.getMessage());
    	}
    	return false;
    }

	 /**
     * Method Name  : isSuggestionRead
     * 내      용   : SQLITE 제안하기 UNREAD 여부 조회
     */
    public boolean isSuggestionRead() {
    	// True as soon as one row carries read flag 'N', meaning at least one suggestion is still
    	// unread.
    	Cursor c;

    	try {
    		String query = "select * from "+ TABLE_SUGGESTION +" where "+ SUGGESTION_READ +"='N'";
    		c = mDatabase.rawQuery(query, null);
    		int cnt = c.getCount();
    		c.close();

    		if(cnt > 0) {
    			return true;
    		}

    	}catch(Exception e) {
    		Util.LogLine(e.getMessage());
    	}
    	return false;
    }

    /**
     * Method Name  : updateSuggestion
     * 내      용   : SQLITE 제안하기 주관식 read여부 Update
     */
    public long updateSuggestion(String seq) {
    	//Y read여부 to read
    	try {
    		// Marks every row with this seq as 'Y' and returns how many rows changed; 0 means the
    		// seq was never inserted.
    		ContentValues values = new ContentValues();
    		values.put(SUGGESTION_READ, "Y");
    		return mDatabase.update(TABLE_SUGGESTION, values, SUGGESTION_SEQ +"=?", new String[]{seq});

    	}catch(Exception e) {
    		Util.LogLine(e.getMessage());
    	}
    	return -1;
    }

    /**
     * Method Name  : updateSuggestion
     * 내      용   : SQLITE 제안하기 전체 read여부 Update
     */
    public long updateSuggestion() {
    	//Y read여부 to read
    	try {
    		// A null where clause updates every row, marking all suggestions read.
    		ContentValues values = new ContentValues();
    		values.put(SUGGESTION_READ, "Y");
    		return mDatabase.update(TABLE_SUGGESTION, values, null, null);

    	}catch(Exception e) {
    		Util.LogLine(e.getMessage());
    	}
    	return -1;
    }

	/**
	 * Method Name  : insertScrapNews
	 * 내      용   : SQLITE 스크랩 뉴스 table insert
	 */

	public long insertScrapNews(String cid, String title, String datetime, String createTime, String seq, String site_name, String url, long addTime ) {

		// Keeps the table at or under MAX_SCRAP_CNT by evicting the row with the smallest add time
		// before inserting. Example: with 300 rows, the ascending select with limit 1 returns the
		// oldest row, it is deleted by cid and seq, and the insert brings the count back to 300.
		try {

			// getScrapNewsCount returns -1 on error, which is below the cap, so eviction is
			// skipped and the insert still runs.
			if (getScrapNewsCount() >= MAX_SCRAP_CNT) {
				ScrapNewsModel delModel;
				// 106 : 추가 시간 오름차순 (가장 오래된 스크랩)
				delModel = selectScrapNewsVO(0, 1, 106);
				List<ScrapNewsModel.ScrapNews> delModelList;
				delModelList = delModel.getDATA();

				if (delModelList != null && !delModelList.isEmpty()) {
					ScrapNewsModel.ScrapNews delNews = delModelList.get(0);
					// deleteScrapNews matches on both values when both are non-empty; an empty seq
					// would widen the delete to every row with that cid.
					deleteScrapNews(delNews.getCid(), delNews.getSeq());
				}
			}

			ContentValues values = new ContentValues();
			values.put(SCRAP_CID, cid);
			values.put(SCRAP_TITLE, title);
			values.put(SCRAP_DATE_TIME, datetime);
			values.put(SCRAP_CREATE_TIME, createTime);
			values.put(SCRAP_SEQ, seq);
			values.put(SCRAP_SITE_NAME, site_name);
			values.put(SCRAP_URL, url);
			values.put(SCRAP_ADD_TIME, addTime);

			return mDatabase.insert(TABLE_SCRAP_NEWS, "", values);
		} catch (Exception e) {
			Util.Log("insertFavoriteNews Exception : " + e.getMessage());
		}
		// Also reached when the eviction select returns null, because dereferencing its result
		// throws into the catch before anything is inserted.
		return -1;
	}


	/**
	 * Method Name  : selectScrapNewsVO
	 * 내      용   : SQLITE 스크랩 뉴스 table select
	 */
	public ScrapNewsModel selectScrapNewsVO(int year, int limit) {

		// 105 : 추가 시간 내림차순
		return selectScrapNewsVO( year, limit, 105 );
	}

	/**
	 * Order 105 sorts by add time newest first and 106 oldest first; any other value leaves query
	 * null, rawQuery throws, and the method returns null.
	 */
	public ScrapNewsModel selectScrapNewsVO(int year, int limit, int order) {

		ScrapNewsModel model = new ScrapNewsModel();
		List<ScrapNewsModel.ScrapNews> list = new ArrayList<ScrapNewsModel.ScrapNews>();
		Cursor c;

		try
		{
			String query = null;
			if (order == 105) {
				// limit is spliced into the SQL; 0 returns no rows, and a negative value means no
				// limit in SQLite.
				query = "select * from " + TABLE_SCRAP_NEWS + " order by " + SCRAP_ADD_TIME + " desc " + " LIMIT " + limit;
			} else if (order == 106) {
				query = "select * from " + TABLE_SCRAP_NEWS + " order by " + SCRAP_ADD_TIME + " LIMIT " + limit;
			}

			c = mDatabase.rawQuery(query, null);

			// 1년 이전에 스크랩한 뉴스는 삭제 대상
			Calendar cal = Calendar.getInstance();
			cal.add(Calendar.YEAR, -1);
			long removeRefTime = cal.getTimeInMillis();

			List<String> removeCids = new ArrayList<String>();
			List<String> removeSeqs = new ArrayList<String>();

			// Expired rows count against the SQL limit but are left out of the result, so the list
			// can be shorter than limit even when newer rows exist.
			while(c.moveToNext()) {
				// ScrapNews is an inner class, so a throwaway outer ScrapNewsModel is needed to
				// create each row object.
				ScrapNewsModel.ScrapNews VO = new ScrapNewsModel().new ScrapNews();

				int nID = c.getInt(0);
				String cid = c.getString(1);
				String title = c.getString(2);
				String datetime = c.getString(3);
				String createTime = c.getString(4);
				String seq = c.getString(5);
				String site_name = c.getString(6);
				String url = c.getString(7);
				long addTime = c.getLong(8);

				// Expired rows are only collected here; the delete runs after the cursor is
				// closed.
				if (addTime < removeRefTime) {
					removeCids.add(cid);
					removeSeqs.add(seq);
					continue;
				}

				VO.set_id(nID);
				VO.setCid(cid);
				VO.setTitle(title);
				VO.setDateTime(datetime);
				VO.setCreateTime(createTime);
				VO.setSeq(seq);
				VO.setSiteName(site_name);
				VO.setUrl(url);
				VO.setAddTime(addTime);

				list.add(VO);
			}

			c.close();

			// removeCids and removeSeqs grow together, so whenever anything expired the seq list
			// is non-empty and deleteScrapNewsArray takes its seq branch; expired rows are deleted
			// by seq alone, together with any other row sharing that seq.
			deleteScrapNewsArray(removeCids, removeSeqs);

			model.setDATA(list);
			return model;
		} catch (Exception e) {
			Util.Log("selectScrapNewsVO Exception : " + e.getMessage());
		}

		// Null means the query or the mapping failed; callers must check for it before reading
		// DATA.
		return null;
	}

	/**
	 * Unlike selectScrapNewsVO, applies no ordering, limit or one-year purge, so expired rows are
	 * returned as well.
	 */
	public ScrapNewsModel selectAllScrapNews() {

		ScrapNewsModel model = new ScrapNewsModel();
		List<ScrapNewsModel.ScrapNews> list = new ArrayList<ScrapNewsModel.ScrapNews>();
		Cursor c;

		try
		{
			String query = "select * from " + TABLE_SCRAP_NEWS +" ";
			c = mDatabase.rawQuery(query, null);

			while(c.moveToNext()) {
				ScrapNewsModel.ScrapNews VO = new ScrapNewsModel().new ScrapNews();

				int nID = c.getInt(0);
				String cid = c.getString(1);
				String title = c.getString(2);
				String datetime = c.getString(3);
				String createTime = c.getString(4);
				String seq = c.getString(5);
				String site_name = c.getString(6);
				String url = c.getString(7);
				long addTime = c.getLong(8);

				VO.set_id(nID);
				VO.setCid(cid);
				VO.setTitle(title);
				VO.setDateTime(datetime);
				VO.setCreateTime(createTime);
				VO.setSeq(seq);
				VO.setSiteName(site_name);
				VO.setUrl(url);
				VO.setAddTime(addTime);

				list.add(VO);
			}

			c.close();
			model.setDATA(list);
			return model;
		} catch (Exception e) {
			Util.Log("selectAllScrapNews Exception : " + e.getMessage());
		}

		return null;
	}

	/**
	 * Counts by walking a cursor over the id column; -1 means the query failed.
	 */
	public int getScrapNewsCount() {
		Cursor c;

		try {
			int ret = -1;

			String query = "select id from " + TABLE_SCRAP_NEWS;
			c = mDatabase.rawQuery(query, null);
			ret = c.getCount();
			c.close();

			return ret;
		} catch (Exception e) {
			Util.Log("getScrapNewsCount Exception : " + e.getMessage());
		}

		return -1;
	}

	/**
	 * Method Name  : isScrap
	 * 내      용   : SQLITE 스크랩 뉴스 여부 검색
	 */
	public boolean isScrap(String p_cid, String p_seq) {
		Cursor c;
		int ret = -1;

		// Turning null into an empty string keeps the bind arguments non-null, so a null id looks
		// for empty text instead of failing the bind.
		try{
			if(p_cid == null)
				p_cid = "";
			if(p_seq == null)
				p_seq = "";

			String query = "select * from "+ TABLE_SCRAP_NEWS +" where "+ SCRAP_CID +"=? AND "+ SCRAP_SEQ +"=?;";

			c = mDatabase.rawQuery(query, new String[]{p_cid, p_seq});
			ret = c.getCount();
			c.close();
		}catch(Exception e) {
			Util.LogLine(e.getMessage());
			return false;
		}

		// True when a row matches both cid and seq; a query failure also yields false.
		if(ret > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Method Name  : deleteScrapNewsArray
	 * 내      용   : SQLITE 스크랩 뉴스 테이블 삭제(Array)
	 */

		
	public int deleteScrapNewsArray(List<String> p_cid, List<String> p_seq) {
		// The seq list takes priority and the cid list is used only when the seq list is null or
		// empty; with both empty nothing runs and 0 is still returned.
		try{
		int len = -1;
		if( p_seq != null && !p_seq.isEmpty()) {
			len = p_seq.size();
			List<String> escapedSeq = new ArrayList<String>();
			for (int i = 0; i < len; i++) {
				String seq = p_seq.get(i);
				// Values are spliced into the statement text, so each single quote is doubled; a
				// seq of a'b becomes 'a''b' inside the IN list. Null or empty entries are dropped,
				// and if all are dropped the list becomes ('') and matches only rows with empty
				// text.
				if( !TextUtils.isEmpty(seq) )
					escapedSeq.add(seq.replace("'", "''"));
			}

			String where = "";
			where = "DELETE FROM " + TABLE_SCRAP_NEWS + " WHERE " + SCRAP_SEQ + " IN (" + "'" + TextUtils.join("', '", escapedSeq) + "'" + ");";

			mDatabase.execSQL(where );
		} else if( p_cid != null && !p_cid.isEmpty()){
			// Same quoting and filtering as the seq branch, applied to cids.
			len = p_cid.size();
			List<String> escapedCid = new ArrayList<String>();
			for (int i = 0; i < len; i++) {
				String seq = p_cid.get(i);
				if (!TextUtils.isEmpty( seq ))
					escapedCid.add( seq.replace("'", "''") );
			}
			String where = "";
			where = "DELETE FROM " + TABLE_SCRAP_NEWS + " WHERE " + SCRAP_CID + " IN (" + "'" + TextUtils.join("', '", escapedCid) + "'" + ");";
			mDatabase.execSQL(where );
		}


		} catch (Exception e) {
			Util.Log("deleteScrapNews Exception : " + e.getMessage());
			return -1;
		}

		return 0;
	}

	/**
	 * Method Name  : deleteScrapNews
	 * 내      용   : SQLITE 스크랩 뉴스 테이블 삭제
	 */
	public int deleteScrapNews(String p_cid, String p_seq) {

		try
		{
			// Chooses the where clause by which values are non-empty: seq only, cid only, or both
			// together; with neither, no statement runs. The return of 0 does not say whether any
			// row was deleted.
			if( p_cid == null ) p_cid = "";
			if( p_seq == null ) p_seq = "";

			if( TextUtils.isEmpty(p_cid) && !TextUtils.isEmpty(p_seq)){
			mDatabase.execSQL("DELETE FROM " + TABLE_SCRAP_NEWS + " WHERE " + SCRAP_SEQ + "=?;", new Object[]{p_seq});
		} else if( !TextUtils.isEmpty(p_cid) && TextUtils.isEmpty(p_seq)){
			mDatabase.execSQL("DELETE FROM " + TABLE_SCRAP_NEWS + " WHERE " + SCRAP_CID + "=?;", new Object[]{p_cid});
		} else if( !TextUtils.isEmpty(p_cid) && !TextUtils.isEmpty(p_seq)){
			mDatabase.execSQL("DELETE FROM " + TABLE_SCRAP_NEWS + " WHERE " + SCRAP_CID + "=? AND " + SCRAP_SEQ + "=?;", new Object[]{p_cid, p_seq});
		}

		} catch (Exception e) {
			Util.Log("deleteScrapNews Exception : " + e.getMessage());
			return -1;
		}

		return 0;
	}


	/**
	 * Removes every scrapped news row and returns 0 when the statement runs.
	 */
	public int deleteAllScrapNews() {

		try
		{
			mDatabase.execSQL("delete from " + TABLE_SCRAP_NEWS);

		} catch (Exception e) {
			Util.Log("deleteAllScrapNews Exception : " + e.getMessage());
			return -1;
		}

		return 0;
	}

	/**
	 * Method Name  : insertNotification
	 * 내      용   : SQLITE notification table insert
	 */
	public long insertNotification(PushModel.Data noti) {

		// The push body is stored in the title column, and selectNotification maps it back into
		// BODY; a null noti throws into the catch and returns -1.
		try {
			ContentValues values = new ContentValues();
			values.put(NOTI_CID, noti.getCID());
			values.put(NOTI_TITLE, noti.getBODY());
			values.put(NOTI_DATE, noti.getDATETIME());
			values.put(NOTI_IMG_URL, noti.getIMG());
			values.put(NOTI_ACTION, noti.getACTION());
			values.put(NOTI_IS_READ, noti.getIS_READ());
			values.put(NOTI_TIME, noti.getNOTI_TIME());

			return mDatabase.insert(TABLE_NOTIFICATION_ALARM, null, values);

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return -1;
	}

	/**
	 * Method Name  : selectNotification
	 * 내      용   : SQLITE notification table data select
	 */
	public PushModel selectNotification() {
		Cursor c;
		PushModel model = new PushModel();
		try{
			// Sorts the date strings as text, so newest first holds only if they sort that way; at
			// most 100 rows are read.
			String query = "select * from "+ TABLE_NOTIFICATION_ALARM +" order by "+ NOTI_DATE +" desc limit 100";
			c = mDatabase.rawQuery(query, null);

			ArrayList<PushModel.Data> list = new ArrayList<PushModel.Data>();
			PushModel.Data noti;
			while (c.moveToNext()) {
				// Column 0 is the row id; it is read and discarded, so PushModel.Data carries no
				// id.
				c.getInt(0);
				String cid = c.getString(1);
				String title = c.getString(2);
				String datetime = c.getString(3);
				String img_url = c.getString(4);
				String action = c.getString(5);
				String is_read = c.getString(6);
				long noti_time = c.getLong(7);

				// Data is an inner class of PushModel, so each row needs a throwaway outer
				// instance.
				noti = new PushModel().new Data();

				noti.setCID(cid);
				noti.setBODY(title);
				noti.setDATETIME(datetime);
				noti.setIMG(img_url);
				noti.setACTION(action);
				noti.setIS_READ(is_read);
				noti.setNOTI_TIME(noti_time);

				list.add(noti);

			}
			c.close();
			model.setDATA( list );

			return model;

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return null;
	}

	/**
	 * Method Name  : getNotificationCount
	 * 내      용   : SQLITE notification UNREAD count
	 */
	public int getNotificationCount() {
		Cursor c;

		try{
			// The limit caps the count at 100 unread rows; 0 is returned on error as well, so a
			// failure looks the same as nothing unread.
			String query = "select * from "+ TABLE_NOTIFICATION_ALARM +" where "+ NOTI_IS_READ +"='N' limit 100";
			c = mDatabase.rawQuery(query, null);
			int cnt = c.getCount();
			c.close();
			return cnt;
		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return 0;
	}

	/**
	 * Method Name  : deleteNotification
	 * 내      용   : SQLITE notification table delete
	 */
	public int deleteNotification(String cid) {
		try{
			// Deletes every row with this cid and returns the count removed, or -1 on error.
			return mDatabase.delete(TABLE_NOTIFICATION_ALARM, NOTI_CID +"=?", new String[]{cid});

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return -1;
	}

	/**
	 * Method Name  : updateNotification
	 * 내      용   : SQLITE notification table update
	 */
	public long updateNotification(String cid, String is_read) {
		//Y read여부 to read
		try {
			ContentValues values = new ContentValues();
			values.put(NOTI_IS_READ, is_read);
			// Writes the given flag to every row with this cid; selectNotification returns the
			// stored text unchanged and getNotificationCount treats 'N' as unread.
			return mDatabase.update(TABLE_NOTIFICATION_ALARM, values, NOTI_CID +"=?", new String[]{cid});

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return -1;
	}

	/**
	 * Marks every stored notification 'Y', which brings getNotificationCount to 0.
	 */
	public long updateReadNotification() {
		try {
			ContentValues values = new ContentValues();
			values.put(NOTI_IS_READ, "Y");
			return mDatabase.update(TABLE_NOTIFICATION_ALARM, values, null, null);

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}

		return -1;
	}

	
	/**
	 * Method Name  : insertMenu
	 * 내      용   : SQLITE favorite_menu table insert
	 */
	public long insertMenu(String menuName, MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu menu) {
		// Only menu.getID() is stored, and repeated calls add duplicate rows; isFavoriteMenu can
		// be checked first.
		try {
			ContentValues values = new ContentValues();
			values.put(COLUMN_ID, menu.getID());
			
			return mDatabase.insert(TABLE_FAVORITE_MENU, null, values);

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return -1;
	}
	

	/**
	 * Method Name  : deleteMenu
	 * 내      용   : SQLITE favorite_menu table delete
	 */
	public int deleteMenu(String id) {
		// Removes every row with this menu id and returns the count deleted.
		try{
			return mDatabase.delete(TABLE_FAVORITE_MENU, COLUMN_ID +"=?", new String[]{id});

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return -1;
	}
	

	/**
	 * Method Name  : isFavoriteMenu
	 * 내      용   : SQLITE favorite_menu 즐겨찾기 id 추가 여부 체크
	 */
	public boolean isFavoriteMenu(String id) {
		Cursor c;
		int ret = -1;

		try{
			String query = "select * from "+ TABLE_FAVORITE_MENU +" where "+ COLUMN_ID +"=?";

			// As in isSuggestionNew, a null id is bound as the text "null".
			c = mDatabase.rawQuery(query, new String[]{String.valueOf(id)});
			ret = c.getCount();
			c.close();

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
			return false;
		}

		if( ret > 0 ) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Method Name  : selectFavriteMenu
	 * 내      용   : SQLITE favorite_menu table select 즐겨찾기
	 */
	public List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu> selectFavriteMenu(List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu> menuList) {
		// Resolves stored ids against the caller's current menu tree rather than against saved
		// copies. For each stored id it scans every group that has a child list and is not of type
		// FAVORITE, and adds a copy of each child whose id matches, so an id found in two groups
		// yields two entries and an id no longer in the tree yields none.
		Cursor c;
		List<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu> list = null;
		try{
			c = mDatabase.query(TABLE_FAVORITE_MENU, null, null, null, null, null, null);

			list = new ArrayList<MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu>();
			while (c.moveToNext()) {
				c.getInt(0);
				String menu_id = c.getString(1);

				for (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu menuGroup : menuList) {
					// getTYPE() is called only when getMENU() is non-null; a null type there
					// throws, and the catch returns null for the whole list.
					if (menuGroup.getMENU() != null && !menuGroup.getTYPE().equals("FAVORITE")) {
						for (MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu menu : menuGroup.getMENU()) {
							if (menu_id.equals(menu.getID())) {

								// A fresh copy keeps the favourite list apart from menuList
								// objects and sets PARENT_NAME from the enclosing group's name.
								MobileAppMenuModel.MobileAppMenu.AppMenus.AppGroupMenu.AppChildMenu tempMenu = new MobileAppMenuModel().new MobileAppMenu().new AppMenus().new AppGroupMenu().new AppChildMenu();
								tempMenu.setID(menu.getID());
								tempMenu.setPARENT_ID(menu.getPARENT_ID());
								tempMenu.setPARENT_NAME(menuGroup.getNAME());
								tempMenu.setTYPE(menu.getTYPE());
								tempMenu.setNAME(menu.getNAME());
								tempMenu.setDEPTH(menu.getDEPTH());
								tempMenu.setLINK_TYPE(menu.getLINK_TYPE());
								tempMenu.setLINK_VALUE(menu.getLINK_VALUE());
								tempMenu.setICON_SET(menu.getICON_SET());
								tempMenu.setICON_URL(menu.getICON_URL());
								tempMenu.setFOOTER_TYPE(menu.getFOOTER_TYPE());
								tempMenu.setDISPLAY_ORDER(menu.getDISPLAY_ORDER());
								tempMenu.setIS_FAVORITE(menu.getIS_FAVORITE());
								tempMenu.setSEQ(menu.getSEQ());


								list.add(tempMenu);
							}
						}
					}
				}
			}
			c.close();

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
			return null;
		}
		// An empty list means no stored favourite matched; null means the query or the scan threw.
		return list;
	}

	/**
	 * Method Name  : insertViewNews
	 * 내      용   : SQLITE view_news table insert
	 */
	public long insertViewNews(String cid) {

		// Each call adds a row even when the cid is already stored; isView answers by checking
		// whether any row exists.
		try {
			ContentValues values = new ContentValues();
			values.put(VIEW_CID, cid);

			return mDatabase.insert(TABLE_VIEW_NEWS, null, values);

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return -1;
	}


	/**
	 * Method Name  : isView
	 * 내      용   : SQLITE view_news 조회 여부 검색
	 */
	public boolean isView(String p_cid) {
		Cursor c;
		int ret = -1;

		try{
			String query = "select * from "+ TABLE_VIEW_NEWS +" where "+ VIEW_CID +"=?";


			// A null cid is bound as the text "null", as in the other existence checks.
			c = mDatabase.rawQuery(query, new String[]{String.valueOf(p_cid)});
			ret = c.getCount();
			c.close();

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
			return false;
		}

		if(ret > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Method Name  : insertScrapPeople
	 * 내      용   : SQLITE 인물 table insert
	 */
	public boolean insertScrapPeople(CharacterDetailActivity.SimplePeopleDataModel model) {
		// True only when insert returns a positive row id; insert's own -1 and any exception both
		// give false. Repeated scraps of the same person add duplicate rows.
		long result = -1;
		try {
			ContentValues values = new ContentValues();
			
			values.put(SCRAP_PEOPLE_CID, model.CID);
			values.put(SCRAP_PEOPLE_NAME, model.NAME);
			values.put(SCRAP_PEOPLE_OFFICE, model.OFFICE);
			values.put(SCRAP_PEOPLE_EXOFFICE, model.EXOFFICE);
			values.put(SCRAP_PEOPLE_IMG, model.IMG);
			values.put(SCRAP_PEOPLE_BIRTHDAY, model.BIRTHDAY);
			values.put(SCRAP_PEOPLE_NAME_CHA, model.CHNNAME);
			values.put(SCRAP_PEOPLE_DEATHDAY, model.DEATHDAY);

			result = mDatabase.insert(TABLE_SCRAP_PEOPLE, null, values);
			if(result > 0) {
				return true;
			}

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		return false;
	}
	
	/**
	 * Matches rows by CID and rewrites every other column; CID itself is never changed, and false
	 * means no row had that CID or the update failed.
	 */
	public boolean updateScrapPeople(CharacterDetailActivity.SimplePeopleDataModel model) {
		int result = -1;
		try
		{
			ContentValues values = new ContentValues();
			values.put(SCRAP_PEOPLE_NAME, model.NAME);
			values.put(SCRAP_PEOPLE_OFFICE, model.OFFICE);
			values.put(SCRAP_PEOPLE_EXOFFICE, model.EXOFFICE);
			values.put(SCRAP_PEOPLE_IMG, model.IMG);
			values.put(SCRAP_PEOPLE_BIRTHDAY, model.BIRTHDAY);
			values.put(SCRAP_PEOPLE_NAME_CHA, model.CHNNAME);
			values.put(SCRAP_PEOPLE_DEATHDAY, model.DEATHDAY);
			result = mDatabase.update(TABLE_SCRAP_PEOPLE, values, SCRAP_PEOPLE_CID+"=?", new String[]{model.CID});
		}catch(Exception e)
		{
			Util.LogLine(e.getMessage());
			return false;
		}
		return result > 0 ? true : false;
	}
	
	/**
	 * args supplies the value for the single placeholder, so it is expected to hold one cid; the
	 * result is true when at least one row was removed.
	 */
	public boolean deleteScrapPeople(String[] args) {
		int result = -1;
		try
		{
			result = mDatabase.delete(TABLE_SCRAP_PEOPLE, SCRAP_PEOPLE_CID+"=?", args);
		}catch(Exception e)
		{
			Util.LogLine(e.getMessage());
			return false;
		}
		return result > 0 ? true : false;
	}

	/**
	 * 선택 삭제.
	 *
	 * @param p_cid	scrap 인물 cid
	 * @return 삭제 쿼리 실행 성공 여부
	 */
	public boolean deleteScrapManyPeople(String[] p_cid) {
		// Builds a quoted IN list just like deleteScrapNewsArray, doubling single quotes and
		// dropping empty entries. It returns true once the statement runs, even if no rows
		// matched, and false for a null or empty array; only SQLException is caught here.
		int len = -1;

		if( p_cid != null && p_cid.length > 0) {
			len = p_cid.length;
			List<String> escapedCid = new ArrayList<String>();
			for (int i = 0; i < len; i++) {
				String seq = p_cid[i];
				if( !TextUtils.isEmpty(seq) )
					escapedCid.add(seq.replace("'", "''"));
			}

			try {
				mDatabase.execSQL("DELETE FROM " + TABLE_SCRAP_PEOPLE + " WHERE " + SCRAP_PEOPLE_CID + " IN (" + "'" + TextUtils.join("', '", escapedCid) + "'" + ");");
				return true;
			} catch (SQLException e) {
				Util.LogLine(e.getMessage());
				return false;
			}
		} else {
			return false;
		}
	}
	
	/**
	 * True when at least one person row has this cid; a failed query also yields false.
	 */
	public boolean isScrapPeople(String cid) {
		Cursor c;
		int ret = -1;

		try{
			String query = "select * from "+ TABLE_SCRAP_PEOPLE +" where "+ SCRAP_PEOPLE_CID +"=?";
			c = mDatabase.rawQuery(query, new String[]{String.valueOf(cid)});
			ret = c.getCount();
			c.close();

		}catch(Exception e) {
			Util.LogLine(e.getMessage());
			return false;
		}

		if( ret > 0 ) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/*
	 * Method Name  : getListScrapPeople
	 * 내      용   : SQLITE 인물 table select
	 */
	public List<CharacterDetailActivity.SimplePeopleDataModel> getListScrapPeople(boolean isAsc)
	{
		// Sorting by id gives insertion order: ascending is oldest scrap first and descending is
		// newest first.
		String ordering = isAsc ? "asc" : "desc";

		try
		{
			List<CharacterDetailActivity.SimplePeopleDataModel> scrapPeopleList = new ArrayList<CharacterDetailActivity.SimplePeopleDataModel>();
			String sql = "select * from "+TABLE_SCRAP_PEOPLE+" order by id " + ordering;
			Cursor c = mDatabase.rawQuery(sql, null);
			
			// An empty table returns null rather than an empty list, so callers must treat null as
			// no scraps.
			if( c == null || c.getCount() < 1 ) {
				if( c != null ) c.close();
				return null;
			}
			CharacterDetailActivity.SimplePeopleDataModel vo;
			while( c.moveToNext() ){
				vo = new CharacterDetailActivity.SimplePeopleDataModel();
				// Columns are looked up by name, so this mapping does not depend on the order of
				// the create-table statement.
				vo.CID = c.getString(c.getColumnIndex(SCRAP_PEOPLE_CID));
				vo.NAME = c.getString(c.getColumnIndex(SCRAP_PEOPLE_NAME));
				vo.CHNNAME = c.getString(c.getColumnIndex(SCRAP_PEOPLE_NAME_CHA));
				vo.OFFICE = c.getString(c.getColumnIndex(SCRAP_PEOPLE_OFFICE));
				vo.EXOFFICE = c.getString(c.getColumnIndex(SCRAP_PEOPLE_EXOFFICE));
				vo.IMG = c.getString(c.getColumnIndex(SCRAP_PEOPLE_IMG));
				vo.BIRTHDAY = c.getString(c.getColumnIndex(SCRAP_PEOPLE_BIRTHDAY));
				vo.DEATHDAY = c.getString(c.getColumnIndex(SCRAP_PEOPLE_DEATHDAY));
				
				scrapPeopleList.add(vo);
			}
			c.close();
			
			return scrapPeopleList;
			
		} catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		
		return null;
	}
	
	/**
	 * Method Name  : getListScrapPeople
	 * 내      용   : 스크랩 한 인물 정보 불러오기 (무한스크롤 지원)
	 */
	public List<CharacterDetailActivity.SimplePeopleDataModel> getListScrapPeople(boolean isAsc, int page, int count){
		// Pages start at 0 and offset is page times count; page 2 with count 20 skips 40 rows and
		// returns rows 41 to 60 in the chosen order.
		String ordering = isAsc ? "asc" : "desc";
		int offset = page * count;

		try
		{
			List<CharacterDetailActivity.SimplePeopleDataModel> scrapPeopleList = new ArrayList<CharacterDetailActivity.SimplePeopleDataModel>();
			// Sorts inside a subquery and pages in the outer select; a page past the end has no
			// rows and returns null through the check below.
			String sql = "SELECT * FROM ( select * from table_scrap_people order by id "+ordering+") LIMIT " + count + " OFFSET " + offset;
			Cursor c = mDatabase.rawQuery(sql, null);

			if( c == null || c.getCount() < 1 ) {
				if( c != null ) c.close();
				return null;
			}
			CharacterDetailActivity.SimplePeopleDataModel vo;
			while( c.moveToNext() ){
				vo = new CharacterDetailActivity.SimplePeopleDataModel();
				vo.CID = c.getString(c.getColumnIndex(SCRAP_PEOPLE_CID));
				vo.NAME = c.getString(c.getColumnIndex(SCRAP_PEOPLE_NAME));
				vo.CHNNAME = c.getString(c.getColumnIndex(SCRAP_PEOPLE_NAME_CHA));
				vo.OFFICE = c.getString(c.getColumnIndex(SCRAP_PEOPLE_OFFICE));
				vo.EXOFFICE = c.getString(c.getColumnIndex(SCRAP_PEOPLE_EXOFFICE));
				vo.IMG = c.getString(c.getColumnIndex(SCRAP_PEOPLE_IMG));
				vo.BIRTHDAY = c.getString(c.getColumnIndex(SCRAP_PEOPLE_BIRTHDAY));
				vo.DEATHDAY = c.getString(c.getColumnIndex(SCRAP_PEOPLE_DEATHDAY));

				scrapPeopleList.add(vo);
			}
			c.close();

			return scrapPeopleList;

		} catch(Exception e) {
			Util.LogLine(e.getMessage());
		}

		return null;
	}
	
	/*
	 * Method Name  : getListScrapPeopleFour
	 * 내      용   : SQLITE 최근 인물 4개 table select
	 */
	public List<CharacterDetailActivity.SimplePeopleDataModel> getListScrapPeopleFour()
	{
		// The highest four ids are the four most recently inserted people, newest first; fewer
		// rows return fewer items and an empty table returns null.
		try
		{
			List<CharacterDetailActivity.SimplePeopleDataModel> scrapPeopleList = new ArrayList<CharacterDetailActivity.SimplePeopleDataModel>();
			Cursor c = mDatabase.rawQuery("select * from "+TABLE_SCRAP_PEOPLE+" order by id desc limit 4", null);
			
			if( c == null || c.getCount() < 1 ) {
				if( c != null ) c.close();
				return null;
			}
			CharacterDetailActivity.SimplePeopleDataModel vo;
			while( c.moveToNext() ){
				vo = new CharacterDetailActivity.SimplePeopleDataModel();
				// getColumnIndexOrThrow throws when a column is absent; the catch turns that into
				// a null result.
				vo.CID = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_CID));
				vo.NAME = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_NAME));
				vo.CHNNAME = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_NAME_CHA));
				vo.OFFICE = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_OFFICE));
				vo.EXOFFICE = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_EXOFFICE));
				vo.IMG = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_IMG));
				vo.BIRTHDAY = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_BIRTHDAY));
				vo.DEATHDAY = c.getString(c.getColumnIndexOrThrow(SCRAP_PEOPLE_DEATHDAY));
				
				scrapPeopleList.add(vo);
			}
			c.close();

			return scrapPeopleList;
			
		} catch(Exception e) {
			Util.LogLine(e.getMessage());
		}
		
		return null;
	}

}
