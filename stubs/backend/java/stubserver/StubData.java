// Stands in for the app's backend: its data set (stubdata/*.json on the class path) and the state it keeps
// per user in memory (labels, suggestions, push settings, scraps, registrations), with the queries over them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

final class StubData {
    final long now = System.currentTimeMillis();
    final JsonObject init, menu, contents;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> items = new ArrayList<>();
    final List<JsonObject> registrations = new ArrayList<>();
    int nextSeq = 100;

    StubData(String base) {
        init = load("init.json", base);
        menu = load("menu.json", base);
        contents = load("contents.json", base);
        String today = fmt(now).substring(0, 8);
        for (JsonObject it : list(contents.getAsJsonArray("ITEMS"))) {
            it.addProperty("DATETIME", it.has("TIME") ? today + s(it, "TIME") + "00" : ago(it));
            it.addProperty("SECTION_NAME", sectionName(s(it, "SECTION")));
            if (!s(it, "IMG").isEmpty()) it.addProperty("IMG", base + "/img/" + s(it, "IMG") + ".jpg");
            items.add(it);
        }
        items.sort((a, b) -> s(b, "DATETIME").compareTo(s(a, "DATETIME")));
        for (JsonObject n : list(contents.getAsJsonArray("NOTICES"))) n.addProperty("REGIST_DATETIME", ago(n));
        for (JsonObject w : list(contents.getAsJsonArray("WATCH"))) w.addProperty("DATETIME", w.has("TIME") ? today + s(w, "TIME") + "00" : ago(w));
        for (JsonObject p : list(contents.getAsJsonArray("PEOPLE")))
            if (!s(p, "IMG").isEmpty()) p.addProperty("IMG", base + "/img/" + s(p, "IMG") + ".jpg");
        for (JsonObject u : list(load("users.json", base).getAsJsonArray("USERS"))) {
            for (JsonObject q : list(u.getAsJsonArray("SUGGESTIONS"))) {
                q.addProperty("REGIST_DATETIME", ago(q));
                q.addProperty("REPLY_DATETIME", q.has("REPLY_AGO") ? fmt(now - q.remove("REPLY_AGO").getAsLong() * 60000) : "");
            }
            int order = 0;
            for (JsonObject l : list(u.getAsJsonArray("LABELS"))) {
                l.addProperty("LABEL_ORDER", String.valueOf(++order));
                nextSeq = Math.max(nextSeq, Integer.parseInt(s(l, "LABEL_SEQ")) + 1);
            }
            u.add("SCRAPS", new JsonArray());
            users.add(u);
        }
    }

    private static JsonObject load(String name, String base) {
        try (InputStream in = StubData.class.getResourceAsStream("/stubdata/" + name)) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{BASE}", base)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    // ---- JSON helpers
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], el(kv[i + 1]));
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) a.add(el(x));
            return a;
        }
        return new JsonPrimitive(v.toString());
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static <T> List<T> slice(List<T> l, int pageNo, int count) {
        int from = Math.max(0, (pageNo - 1) * count);
        return from >= l.size() ? new ArrayList<>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + count)));
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(ms));
    }

    String ago(JsonObject j) {
        return fmt(now - j.remove("AGO").getAsLong() * 60000);
    }

    static boolean has(String text, String q) {
        return text.toLowerCase().contains(q.toLowerCase());
    }

    static List<String> words(String s) {
        List<String> l = new ArrayList<>(Arrays.asList(s.trim().split("[\\s,]+")));
        l.remove("");
        return l;
    }

    // ---- lookups
    List<JsonObject> sections() {
        return list(contents.getAsJsonArray("SECTIONS"));
    }

    String sectionName(String code) {
        for (JsonObject sec : sections()) if (s(sec, "CODE").equals(code)) return s(sec, "NAME");
        return "";
    }

    JsonObject user(String seq) {
        for (JsonObject u : users) if (s(u, "USER_SEQ").equals(seq)) return u;
        return null;
    }

    JsonObject item(String id) {
        for (JsonObject it : items) if (s(it, "ID").equals(id)) return it;
        return null;
    }

    JsonObject person(String id) {
        for (JsonObject p : list(contents.getAsJsonArray("PEOPLE"))) if (s(p, "CONTENTS_ID").equals(id)) return p;
        return null;
    }

    /** Items whose fields equal the filter's values (a comma in a value means any of them), newest first. */
    List<JsonObject> query(JsonObject q) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject it : items) {
            boolean ok = true;
            for (String k : q.keySet()) ok &= Arrays.asList(s(q, k).split(",")).contains(s(it, k));
            if (ok) l.add(it);
        }
        return l;
    }

    /** Search by content type, words in title and/or body (scope), period (yyyyMMdd), writer, press name and sort. */
    List<JsonObject> search(String type, String query, String scope, String from, String to, String writer, String cust, String sort) {
        List<JsonObject> l = new ArrayList<>();
        List<String> ws = words(query);
        for (JsonObject it : items) {
            if (!s(it, "TYPE").equals(type)) continue;
            String text = ("title".equals(scope) ? "" : s(it, "BODY")) + " " + ("text_body".equals(scope) ? "" : s(it, "TITLE"));
            boolean ok = true;
            for (String w : ws) ok &= has(text, w);
            String day = s(it, "DATETIME").substring(0, 8);
            ok &= (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0);
            ok &= has(s(it, "WRITER"), writer) && has(s(it, "CUSTNAME"), cust);
            if (ok) l.add(it);
        }
        if ("weight".equals(sort)) l.sort((a, b) -> weight(b, ws) - weight(a, ws));
        return l;
    }

    private static int weight(JsonObject it, List<String> ws) {
        int n = 0;
        for (String w : ws) n += (has(s(it, "TITLE"), w) ? 3 : 0) + (has(s(it, "BODY"), w) ? 1 : 0);
        return n;
    }

    // ---- labels
    List<JsonObject> labels(JsonObject u) {
        return list(u.getAsJsonArray("LABELS"));
    }

    JsonObject label(JsonObject u, String seq) {
        for (JsonObject l : labels(u)) if (s(l, "LABEL_SEQ").equals(seq)) return l;
        return null;
    }

    /** A label's keywords (all of them for CONDITION A, any for O) in title or body, minus its exclusion words and sections. */
    static boolean matches(JsonObject label, JsonObject it) {
        String text = s(it, "TITLE") + " " + s(it, "BODY");
        boolean all = "A".equals(s(label, "CONDITION")), hit = all;
        for (String w : words(s(label, "KEYWORD_ORG"))) hit = all ? hit && has(text, w) : hit || has(text, w);
        if (hit && "Y".equals(s(label, "PER_KEY_NOT_YN"))) {
            for (String w : words(s(label, "PER_KEY_NOT_ORG"))) hit &= !has(text, w);
            hit &= !words(s(label, "PER_KEY_NOT_SECT")).contains(s(it, "SECTION"));
        }
        return hit;
    }

    String lastReply(JsonObject u) {
        String last = "";
        for (JsonObject q : list(u.getAsJsonArray("SUGGESTIONS"))) if (s(q, "REPLY_DATETIME").compareTo(last) > 0) last = s(q, "REPLY_DATETIME");
        return last;
    }

    // ---- list rows
    JsonObject news(JsonObject it) {
        if ("L".equals(s(it, "TYPE")))
            return o("title", s(it, "TITLE"), "link", s(it, "LINK"), "pubDate", s(it, "DATETIME"), "site", s(it, "SITE"));
        return o("CID", s(it, "ID"), "CONTENTS_ID", s(it, "ID"), "TITLE", s(it, "TITLE"), "DATETIME", s(it, "DATETIME"),
                "IMG", s(it, "IMG"), "ORG_IMG", s(it, "IMG"), "SECTION_NAME", s(it, "SECTION_NAME"), "URGENCY", s(it, "URGENCY"),
                "DURATION", s(it, "DURATION"), "BODY", s(it, "BODY"));
    }

    JsonObject searchRow(JsonObject it) {
        return o("CONTENTS_ID", s(it, "ID"), "TITLE", s(it, "TITLE"), "DISP_DATETIME", s(it, "DATETIME"),
                "DIST_DATETIME", s(it, "DATETIME"), "THUMBNAIL_URL", s(it, "IMG"), "URGENCY", s(it, "URGENCY"),
                "PRESS_CUST_NAME", s(it, "CUSTNAME"));
    }

    JsonObject myNewsRow(JsonObject it, String labelNames) {
        return o("CONTENTS_ID", s(it, "ID"), "TITLE", s(it, "TITLE"), "DIST_DATETIME", s(it, "DATETIME"),
                "THUMBNAIL_URL", s(it, "IMG"), "THUMBNAIL_FILE_PATH", s(it, "IMG"), "URGENCY", s(it, "URGENCY"),
                "LABEL_NAME", labelNames, "MPIC_DURATION", s(it, "DURATION"));
    }

    // ---- pages of components (ArticleListModel)
    JsonObject pageSpec(String id) {
        JsonObject pages = contents.getAsJsonObject("PAGES");
        if (pages.has(id)) return pages.getAsJsonObject(id);
        if (sectionName(id).isEmpty()) return null;
        JsonObject p = pages.getAsJsonObject("section").deepCopy();
        p.addProperty("PAGE_NAME", sectionName(id));
        for (JsonObject c : list(p.getAsJsonArray("COMPONENTS"))) c.getAsJsonObject("Q").addProperty("SECTION", id);
        return p;
    }

    JsonObject component(String pageId, int index, JsonObject c, String base) {
        List<JsonObject> all = query(c.getAsJsonObject("Q"));
        int max = c.has("PAGED") ? c.get("PAGED").getAsInt() : c.has("MAX") ? c.get("MAX").getAsInt() : all.size();
        List<JsonElement> news = new ArrayList<>();
        for (JsonObject it : slice(all, 1, max)) news.add(news(it));
        JsonObject body = o("IMG_TYPE", "T", "CONFIG", o("THUMB_POS", "R"));
        if (c.has("ACTION"))
            body.add("ACTION", o("TARGET", "P", "P", o("VIEW_TYPE", "PHOTO_VIEW", "VIEW_URL", base + "/api/v1/photo",
                    "VIEW_PARAMS", "cid={CONTENTS_ID}", "VIEW_TITLE", "{SECTION_NAME}")));
        JsonObject footer = null;
        if (c.has("PAGED"))
            footer = o("LINK_TITLE", "더보기", "LINK_TYPE", "SELECTPAGE", "INITIAL", max, "INCREMENT", max,
                    "LINK_URL", base + "/api/v1/list?ds={DATASET_ID}&count={COUNT}&pageno={PAGE_NO}");
        else if (c.has("SHOW"))
            footer = o("LINK_TITLE", "더보기", "LINK_TYPE", "PAGE", "INITIAL", c.get("SHOW"), "INCREMENT", c.get("SHOW"));
        return o("TYPE", s(c, "TYPE"), "LAYOUT_ID", s(c, "LAYOUT_ID"), "NAME", s(c, "HEADER"), "DATASET_ID", pageId + "." + index,
                "NEWS_COUNT", news.size(), "TOP_MARGIN", 0, "BODY", body, "FOOTER", footer, "NEWS", news,
                "HEADER", c.has("HEADER") ? o("TITLE", s(c, "HEADER"), "LINK_TYPE", "", "STYLE", o("HEADER_LINE", "T")) : null);
    }
}
