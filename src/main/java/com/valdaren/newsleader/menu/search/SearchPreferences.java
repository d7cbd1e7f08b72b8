/*
 * Keeps the search keyword history and two on/off flags in one private SharedPreferences file. The
 * history is stored as a single JSON array string. Each add or remove reads and decodes that
 * string, changes an ArrayList, and writes the whole list back through setSearchKeywordArray. Both
 * flags read as true until a setter stores false.
 */
package com.valdaren.newsleader.menu.search;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdaren.newsleader.common.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class SearchPreferences {

    /**
     * Every method opens this same file name, so the history string and both flags live side by
     * side in one store.
     */
    private static final String PREFERNECES_NAME = "YonhapNewsSearchKeyword";
    private static final String SEARCHKEYWORDSAVE = "SearchKeywordSave";
    private static final String SEARCHKEYWORDSAVE_ENABLE = "EnableSearchKeywordSave";
    private static final String SEARCHKEYWORDAC_ENABLE = "EnableSearchKeywordAC";

    /**
     * Writes synchronously with commit and hands back the value passed in, so a caller can use the
     * result as the new state directly.
     */
    public static boolean setEnableSaveKeyword(Context aContext, boolean enable) {
        SharedPreferences pref = null;
        pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(SEARCHKEYWORDSAVE_ENABLE, enable);
        edit.commit();
        return enable;
    }

    public static boolean isEnableSaveKeyword(Context aContext) {
        SharedPreferences pref = null;
        pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        // Defaults to true when the key was never written, so history saving starts out enabled.
        boolean enable = pref.getBoolean(SEARCHKEYWORDSAVE_ENABLE, true);
        return enable;
    }

    public static boolean setEnableAcKeyword(Context aContext, boolean enable) {
        SharedPreferences pref = null;
        pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putBoolean(SEARCHKEYWORDAC_ENABLE, enable);
        edit.commit();
        return enable;
    }

    public static boolean isEnableAcKeyword(Context aContext) {
        SharedPreferences pref = null;
        pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        // Also defaults to true when never written.
        boolean enable = pref.getBoolean(SEARCHKEYWORDAC_ENABLE, true);
        return enable;
    }

    /**
     * A null list and an empty list both store null, so a reader finds no value rather than an
     * empty JSON array. apply writes to disk asynchronously, but the in-memory value is updated at
     * once, so a read straight after sees the new list.
     */
    public static void setSearchKeywordArray(Context aContext, ArrayList<String> keyWords){
        SharedPreferences pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        JSONArray jsonArray = new JSONArray();
        if(keyWords == null){
            edit.putString(SEARCHKEYWORDSAVE, null);
        } else {
            for (int i = 0; i < keyWords.size(); i++) {
                jsonArray.put(keyWords.get(i));
            }
            if(!keyWords.isEmpty()){
                edit.putString(SEARCHKEYWORDSAVE, jsonArray.toString());
            } else {
                edit.putString(SEARCHKEYWORDSAVE, null);
            }
        }
        edit.apply();
    }

    public static void addSearchKeywordArray(Context aContext, int maxSize, String strInput){
        // Returns before touching storage while saving is disabled, so keywords entered then are
        // never recorded.
        if(!isEnableSaveKeyword(aContext)) {
            return;
        }
        SharedPreferences pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        String keyWords = pref.getString(SEARCHKEYWORDSAVE, null);
        ArrayList<String> keyWordList = new ArrayList<String>();
        if (keyWords != null) {
            try {
                JSONArray jsonArray = new JSONArray(keyWords);
                for (int i = 0; i < jsonArray.length(); i++) {
                    keyWordList.add(jsonArray.optString(i));
                }
                // Drops the oldest entry before appending when the history is already at the cap.
                // For example, with maxSize 3, [a,b,c] plus d becomes [b,c,d]. Only one entry is
                // removed per call.
                if(keyWordList.size() >= maxSize){
                    keyWordList.remove(0);
                }
            } catch (JSONException e) {
                Util.LogE(e.getMessage());
            }
        }
        // There is no duplicate check, so repeating a search appends the same keyword again at the
        // end.
        keyWordList.add(strInput);
        setSearchKeywordArray(aContext, keyWordList);
    }

    public static void removeSearchKeywordArray(Context aContext, int position){
        SharedPreferences pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        String keyWords = pref.getString(SEARCHKEYWORDSAVE, null);
        ArrayList<String> keyWordList = new ArrayList<String>();
        if (keyWords != null) {
            try {
                JSONArray jsonArray = new JSONArray(keyWords);
                for (int i = 0; i < jsonArray.length(); i++) {
                    keyWordList.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                Util.LogE(e.getMessage());
            }
        }
        // ArrayList.remove(int) throws IndexOutOfBoundsException for a position outside the list,
        // including any position when no history is stored.
        keyWordList.remove(position);
        setSearchKeywordArray(aContext, keyWordList);
    }
    public static void removeSearchKeywordArray(Context aContext, String strInput){
        SharedPreferences pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        String keyWords = pref.getString(SEARCHKEYWORDSAVE, null);
        ArrayList<String> keyWordList = new ArrayList<String>();
        if (keyWords != null) {
            try {
                JSONArray jsonArray = new JSONArray(keyWords);
                for (int i = 0; i < jsonArray.length(); i++) {
                    keyWordList.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                Util.LogE(e.getMessage());
            }
        }
        // remove(Object) deletes only the first equal entry. A keyword that is absent leaves the
        // list unchanged, but the list is still written back.
        keyWordList.remove(strInput);
        setSearchKeywordArray(aContext, keyWordList);
    }
    public static void removeAllSearchKeywordArray(Context aContext){
        setSearchKeywordArray(aContext, null);
    }

    /**
     * Returns a new list, never null, in stored order with the oldest first. It is empty when
     * nothing is stored or the JSON cannot be parsed.
     */
    public static ArrayList<String> getSearchKeywordArray(Context aContext){
        SharedPreferences pref = aContext.getSharedPreferences(PREFERNECES_NAME, Context.MODE_PRIVATE);
        String keyWords = pref.getString(SEARCHKEYWORDSAVE, null);
        ArrayList<String> keyWordList = new ArrayList<String>();
        if (keyWords != null) {
            try {
                JSONArray jsonArray = new JSONArray(keyWords);
                for (int i = 0; i < jsonArray.length(); i++) {
                    keyWordList.add(jsonArray.optString(i));
                }
            } catch (JSONException e) {
                Util.LogE(e.getMessage());
            }
        }
        return keyWordList;
    }
}
