/*
 * Acts both as the JavaScript bridge of a WebView and as a map that can be read with path
 * expressions. getPhotoList, which page scripts can call, turns a JSON array of photos plus an
 * options object into a RemakeDataModel and opens PhotoDetailActivity on it through mActivity. The
 * map side resolves keys such as "a.b[0].c" or "x|y" through get and getObject, descending through
 * nested maps and lists. getList, getMap and getString wrap that lookup, and getString can also be
 * called from JavaScript.
 */
package com.valdaren.newsleader.menu.detail.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.valdaren.newsleader.R;
import com.valdaren.newsleader.common.ImageUtil;
import com.valdaren.newsleader.common.Util;
import com.valdaren.newsleader.menu.detail.PhotoDetailActivity;
import com.valdaren.newsleader.net.model.RemakeDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Type parameters are those of the underlying HashMap; the two constructors differ only in whether
 * entries are copied from an existing map.
 */
public class AppInterface<K, V> extends HashMap<K, V> {
    Context mContext;
    Activity mActivity;

    ClipboardManager myClipboard;
    ClipData myClip;

    public AppInterface(Context con, Activity activity) {
        mContext = con;
        mActivity = activity;
    }

    public AppInterface(Context con, Activity activity, Map<? extends K, ? extends V> map) {
        super(map);
        mContext = con;
        mActivity = activity;
    }

    /**
     * Both arguments must parse as JSON, the first as an array and the second as an object; if
     * either fails, the error is logged and nothing opens.
     */
    @JavascriptInterface
    public void getPhotoList(String jsonStr, String option) {
        Util.Log("jsonStr: " + jsonStr + ", option: " + option);

        JSONArray journal = null;
        JSONObject optObj = null;

        try {
            journal = new JSONArray(jsonStr);
            optObj = new JSONObject(option);
        } catch (JSONException e) {
            Util.LogLineE(e.getMessage());
        }

        if (journal != null && optObj != null) {
            // img_type feeds ImageUtil.getImagePath for every row, index is the photo to open
            // first (0 when absent), and galleryTitle is the optional title.
            String imgType     = optObj.optString("img_type");
            int    startIndex  = optObj.optInt("index");
            String galleryTitle = optObj.optString("galleryTitle");

            RemakeDataModel remakeModel = new RemakeDataModel();
            List<RemakeDataModel.DataModel> dataList = new ArrayList<>();

            String cId = "";
            for (int i = 0; i < journal.length(); i++) {
                // The cast assumes each array element is a JSON object.
                JSONObject row = (JSONObject) journal.opt(i);

                RemakeDataModel.DataModel model = new RemakeDataModel().new DataModel();

                String title = row.optString("TITLE");
                String content = row.optString("CAPTION");

                // If the caption begins with the title, the title is cut off the front: TITLE
                // "Rain" and CAPTION "Rain in town" give "in town". A caption shorter than the
                // title makes substring throw; the exception is swallowed and the caption is kept
                // whole.
                try {
                    if (title.equals(content.substring(0, title.length()))) {
                        content = content.substring(title.length(), content.length()).trim();
                    }
                } catch (Exception e) {
                }

                model.setCONTENT(content);
                model.setTITLE(Util.deleteWord(title, ""));
                model.setIMG(ImageUtil.getImagePath(row.optString("IMG"), imgType));
                model.setDATETIME(row.optString("DATETIME"));

                dataList.add(model);

                // Each row overwrites cId, so the model's CID ends up as the last row's; an empty
                // array leaves it as "".
                cId = row.optString("CID");
                model.setCID(cId);

                String snsYn = row.optString("SNS_YN");
                String bookmarkYn = row.optString("BOOKMARK_YN");

                model.setSNS_YN(snsYn);
                model.setBOOKMARK_YN(bookmarkYn);
            }

            remakeModel.setDATA(dataList);
            // TOTAL is the row count stored as text.
            remakeModel.setTOTAL(String.valueOf(dataList.size()));
            remakeModel.setSECTION("");
            remakeModel.setCID(cId);

            // The title extra is added only when non-empty, so the activity sees no
            // pictorial_title key otherwise.
            Intent intent = new Intent(mContext, PhotoDetailActivity.class);
            intent.putExtra("ARG_DATA", remakeModel);
            intent.putExtra("act_menu", 5);
            intent.putExtra("ARG_POSITION", startIndex);
            if (!TextUtils.isEmpty(galleryTitle)) {
                intent.putExtra("pictorial_title", galleryTitle);
            }
            intent.putExtra("pmode", "webview_photo");
            mActivity.startActivity(intent);
            mActivity.overridePendingTransition(R.anim.appear_from_right,R.anim.disappear_to_left);
        }
    }

    /**
     * Keys containing "." or "|" are path expressions: "|" separates alternatives that are tried
     * left to right through getObject, and the first non-null result wins, so "a.b|c" returns a.b
     * if set, otherwise c. Any other key, or a path that finds nothing, falls back to a plain
     * HashMap lookup of the whole key.
     */
    @Override
    public V get(Object key) {
        if (key instanceof String) {
            String k = (String) key;
            if (k.contains(".") || k.contains("|")) {
                String[] seq = k.split("\\|");
                for (String s : seq) {
                    Object e = getObject(s);
                    if (e != null) {
                        return (V) e;
                    }
                }
            }
        }
        return super.get(key);
    }

    /**
     * Walks a dotted path from this map, keeping focus on the last value found and descending into
     * it whenever it is a Map; the final focus is returned, or null if nothing was found.
     */
    Object getObject(String key) {
        if (key instanceof String) {
            Object focus = null;
            Map current = this;
            String[] seq = (key + "").split("\\.");
            for (int i = 0, len = seq.length; i < len; i++) {
                String k = seq[i];
                // A "text" segment is read only if the current map has that key; otherwise the
                // previous focus stays in place.
                if ("text".equals(k)) {
                    if (current.containsKey(k)) {
                        focus = current.get(k);
                    }
                } else if (k.contains("[")) {
                    // Brackets split the segment: "items[2]" yields key items and index 2, which
                    // picks that element of the list.
                    String[] ks = k.split("[\\[\\]]");
                    focus = current.get(ks[0]);
                    if (focus instanceof List) {
                        try {
                            focus = ((List) focus).get(Integer.parseInt(ks[1]));
                        } catch (NumberFormatException e) {
                            // "key eq value" selects the first map whose key has that value
                            String[] ks2 = ks[1].split(" ");
                            // The match uses String.equals, so for "id eq 5" the map's id value
                            // must be the string 5; with no match, focus stays on the whole list.
                            if ("eq".equals(ks2[1])) {
                                for (Object o : ((List) focus)) {
                                    Map m = (Map) o;
                                    if (ks2[2].equals(m.get(ks2[0]))) {
                                        focus = m;
                                        break;
                                    }
                                }
                            }
                        }
                    }

                    if (focus instanceof Map) {
                        current = (Map) focus;
                    }
                } else {
                    focus = current.get(k);
                    // A list met before the last segment is entered through its first element; at
                    // the last segment the whole list is returned.
                    if (focus instanceof List && i < len - 1) {
                        focus = ((List) focus).get(0);
                    }

                    if (focus instanceof Map) {
                        current = (Map) focus;
                    }
                }
            }

            return focus;
        }

        return get(key);
    }

    /**
     * A list is returned as is and a single map is wrapped in a one-element list; other values and
     * missing paths give null.
     */
    public List getList(String key) {
        Object o = getObject(key);

        if (o instanceof List) {
            return (List) o;
        } else if (o instanceof Map) {
            List list = new ArrayList();
            list.add(o);
            return list;
        } else if (o instanceof Map) {
            List list = new ArrayList();
            list.add(new AppInterface(mContext, mActivity, (Map) o));
            return list;
        }

        return null;
    }

    /**
     * The result is cast to Map, so the path must resolve to a map or to nothing.
     */
    public Map getMap(String key) {
        Map map = (Map) getObject(key);
        return map;
    }

    /**
     * Callable from JavaScript: a map answers with its "text" entry as a string, and any other
     * value is cast to String, so the path must end on a string, a map or nothing.
     */
    @JavascriptInterface
    public String getString(String key) {
        Object o = getObject(key);
        if (o instanceof Map) {
            Object text = ((Map) o).get("text");
            return text == null ? null : text.toString();
        } else {
            return (String) o;
        }
    }

    /**
     * Counts entries in HashMap iteration order, which is not insertion order, until a key equals
     * the argument, and returns -1 when none does; any exception during the walk is rethrown
     * inside a RuntimeException.
     */
    public int indexOf(K key) {
        try {
            int i = 0;
            for (Entry<K, V> entry : entrySet()) {
                if (entry.getKey().equals(key)) return i;
                i++;
            }
            return -1;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
