// Stands in for the app's backend: the HTML pages its web views load (article viewer, people, notice,
// media report, social-watch graph, TV list, documents), made from the stored items.
package stubserver;

import static stubserver.StubData.*;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class StubPages {
    private final StubData data;
    private final String base;

    StubPages(StubData data, String base) {
        this.data = data;
        this.base = base;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String js(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("</", "<\\/") + "'";
    }

    private static String page(String title, String body, String script) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:16px;line-height:1.6}img{width:100%}"
                + ".article-font0{font-size:13px}.article-font1{font-size:15px}.article-font2{font-size:17px}.article-font3{font-size:19px}"
                + ".article-font4{font-size:21px}.meta{color:#888;font-size:13px}</style></head><body class=\"article-font2\">"
                + body + "<script>" + script + "</script></body></html>";
    }

    private static String when(String dt) {
        return dt.length() < 12 ? dt : dt.substring(0, 4) + "-" + dt.substring(4, 6) + "-" + dt.substring(6, 8) + " " + dt.substring(8, 10) + ":" + dt.substring(10, 12);
    }

    private String links(List<JsonObject> items, String query) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JsonObject it : items)
            b.append("<li><a href=\"").append(base).append("/view/").append(s(it, "ID")).append(query).append("\">")
                    .append(esc(s(it, "TITLE"))).append("</a> <span class=\"meta\">").append(when(s(it, "DATETIME"))).append("</span></li>");
        return b.append("</ul>").toString();
    }

    /** The article viewer: the JS functions the app calls (getBookMarkYN, getSnsYn, getServiceYn, fontSetting) and the photo bridge. */
    String viewer(JsonObject it, boolean preview) {
        if (it == null) return null;
        String body = s(it, "BODY");
        if (preview && body.length() > 40) body = body.substring(0, 40) + "…";
        List<JsonObject> related = new ArrayList<>();
        for (JsonObject x : data.query(o("TYPE", "A,G,M", "SECTION", s(it, "SECTION"))))
            if (x != it && related.size() < 3) related.add(x);
        StringBuilder people = new StringBuilder(); // people named in the item, or heading an organisation it names
        for (JsonObject p : list(data.contents.getAsJsonArray("PEOPLE"))) {
            String org = s(p, "NOW_OFFICE").split(" ")[0];
            if (has(s(it, "TITLE") + " " + s(it, "BODY"), s(p, "NAME")) || !org.isEmpty() && has(s(it, "BODY"), org))
                people.append("<li><a href=\"").append(base).append("/people/").append(s(p, "CONTENTS_ID")).append("?view=apppeopledetailview\">")
                        .append(esc(s(p, "NAME") + " " + s(p, "NOW_OFFICE"))).append("</a></li>");
        }
        String summary = "app://POPUP?targeturl=" + URLEncoder.encode(base + "/share?cid=" + s(it, "ID") + "&preview=Y&bindingdata=", StandardCharsets.UTF_8) + "&marginh=400,20";
        String img = s(it, "IMG").isEmpty() ? "" : "<img src=\"" + esc(s(it, "IMG")) + "\" onclick=\"photo(0)\">";
        String photos = s(it, "IMG").isEmpty() ? "[]" : "[" + o("TITLE", s(it, "TITLE"), "CAPTION", s(it, "BODY"), "IMG", s(it, "IMG"),
                "DATETIME", s(it, "DATETIME"), "CID", s(it, "ID"), "SNS_YN", "Y", "BOOKMARK_YN", "Y") + "]";
        return page(s(it, "TITLE"), "<p class=\"meta\">" + esc(s(it, "SECTION_NAME")) + " · " + when(s(it, "DATETIME")) + "</p><h2>"
                        + esc(s(it, "TITLE")) + "</h2><p class=\"meta\">" + esc(s(it, "WRITER") + s(it, "CUSTNAME")) + "</p>" + img
                        + "<p>" + esc(body) + "</p><p><a href=\"" + esc(summary) + "\">요약 보기</a></p>"
                        + (people.length() == 0 ? "" : "<h4>인물</h4><ul>" + people + "</ul>") + (related.isEmpty() ? "" : "<h4>관련 기사</h4>" + links(related, "?view=apparticledetailview")),
                "function getBookMarkYN(){return " + !"N".equals(s(it, "BOOKMARK_YN")) + ";}"
                        + "function getSnsYn(){return " + !"N".equals(s(it, "SNS_YN")) + ";}"
                        + "function getServiceYn(){return " + !preview + ";}"
                        + "function fontSetting(c){document.body.className=c;}"
                        + "var PHOTOS=" + photos + ";"
                        + "function photo(i){if(window.news)news.getPhotoList(JSON.stringify(PHOTOS),JSON.stringify({img_type:'',index:i,galleryTitle:document.title}));}");
    }

    /** A person: getPeopleMetaEncoding() hands the app the peoplescrap:// record; the modify link goes to https://peoplemodify/. */
    String people(JsonObject p) {
        if (p == null) return null;
        String[] office = s(p, "NOW_OFFICE").split(" ");
        String meta = "contentsId=" + s(p, "CONTENTS_ID") + "@@name=" + s(p, "NAME") + "@@chnName=" + s(p, "CHNCHAR_NAME")
                + "@@nowOffice=" + s(p, "NOW_OFFICE") + "@@exOffice=" + s(p, "EX_OFFICE") + "@@birthDate=" + s(p, "BIRTH_DATE")
                + "@@thumnailURL=" + s(p, "IMG") + "@@openYn=Y@@deleteYn=N@@deathDate=" + s(p, "DEATH_DATE");
        String modify = "name=" + s(p, "NAME") + "@@exOffice=" + s(p, "EX_OFFICE") + "@@nowOffice=" + s(p, "NOW_OFFICE")
                + "@@thumnailURL=" + s(p, "IMG") + "@@contentsId=" + s(p, "CONTENTS_ID") + "@@birthDate=" + s(p, "BIRTH_DATE")
                + "@@deathDate=" + s(p, "DEATH_DATE") + "@@tossPeopleBirth=" + s(p, "BIRTH_DATE")
                + "@@tossPeopleNowOfficeName=" + office[0] + "@@tossPeopleNowOfficePosition=" + office[office.length - 1];
        List<JsonObject> mentions = new ArrayList<>();
        for (JsonObject it : data.items) if (has(s(it, "TITLE") + s(it, "BODY"), s(p, "NAME")) && !"S".equals(s(it, "TYPE"))) mentions.add(it);
        return page(s(p, "NAME"), (s(p, "IMG").isEmpty() ? "" : "<img src=\"" + esc(s(p, "IMG")) + "\" style=\"width:120px\">")
                        + "<h2>" + esc(s(p, "NAME")) + " <small>" + esc(s(p, "CHNCHAR_NAME")) + "</small></h2><p>현직: " + esc(s(p, "NOW_OFFICE"))
                        + "<br>전직: " + esc(s(p, "EX_OFFICE")) + "<br>출생: " + esc(s(p, "BIRTH_DATE") + " " + s(p, "BIRTHPLACE"))
                        + "<br>학력: " + esc(s(p, "SCHOOL")) + (s(p, "DEATH_DATE").isEmpty() ? "" : "<br>별세: " + esc(s(p, "DEATH_DATE")))
                        + "</p><p><a href=\"https://peoplemodify/" + URLEncoder.encode(modify, StandardCharsets.UTF_8) + "\">정보 수정 요청</a></p>"
                        + (mentions.isEmpty() ? "" : "<h4>관련 기사</h4>" + links(mentions, "?view=apparticledetailview")),
                "var META=" + js(meta) + ";function getPeopleMetaEncoding(){location.href='peoplescrap://'+encodeURIComponent(META);}");
    }

    String notice(String seq) {
        for (JsonObject n : list(data.contents.getAsJsonArray("NOTICES")))
            if (s(n, "NOTICE_SEQ").equals(seq) && "Y".equals(s(n, "SERVICE_YN")))
                return page(s(n, "TITLE"), "<h2>" + esc(s(n, "TITLE")) + "</h2><p class=\"meta\">" + when(s(n, "REGIST_DATETIME")) + "</p>" + s(n, "CONTENT"), "");
        return null;
    }

    /** One day's items of a section (the media report of DEPT_ID on DIST_DATE). */
    String mediaToday(String date, String dept) {
        if (data.sectionName(dept).isEmpty() || date.length() < 8) return null;
        date = date.substring(0, 8);
        List<JsonObject> l = data.search("A", "", "", date, date, "", "", "date");
        l.removeIf(it -> !s(it, "SECTION").equals(dept));
        return page(data.sectionName(dept), "<h2>" + esc(data.sectionName(dept)) + " 보도 현황</h2><p class=\"meta\">" + esc(date)
                + " · " + l.size() + "건</p>" + links(l, "?view=apparticledetailview"), "");
    }

    /** Items matching the label per day over the last period days. */
    String socialWatch(JsonObject label, int period) {
        if (label == null) return null;
        StringBuilder b = new StringBuilder("<h2>" + esc(s(label, "LABEL_NAME")) + "</h2><table>");
        for (int d = 0; d < period; d++) {
            String day = fmt(data.now - d * 86400000L).substring(0, 8);
            int n = 0;
            for (JsonObject it : data.query(o("TYPE", "A,P,G,M,I"))) if (s(it, "DATETIME").startsWith(day) && matches(label, it)) n++;
            b.append("<tr><td>").append(day).append("</td><td>").append("■".repeat(n)).append(" ").append(n).append("</td></tr>");
        }
        return page(s(label, "LABEL_NAME"), b.append("</table>").toString(), "");
    }

    String tv() {
        return page("TV", "<h2>영상</h2>" + links(data.query(o("TYPE", "M")), "?view=apparticledetailview"), "");
    }

    String doc(String id) {
        if (!data.contents.getAsJsonObject("DOCS").has(id)) return null;
        String[] d = new com.google.gson.Gson().fromJson(data.contents.getAsJsonObject("DOCS").get(id), String[].class);
        return page(d[0], "<h2>" + esc(d[0]) + "</h2><p>" + esc(d[1]) + "</p>", "");
    }
}
