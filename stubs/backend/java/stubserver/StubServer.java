// Stands in for the app's backend: a small HTTP server on 127.0.0.1 that the tests and the start command run
// in the same JVM (set the system property newsleader.server to baseUrl() before the app starts). Every
// answer is computed from the data set in stubdata/*.json and the request.
package stubserver;

import static stubserver.StubData.*;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class StubServer {
    /** The shared secret of the login protocol (the app's security/MnwCrypto): key and IV, AES/CBC/PKCS5, Base64. */
    private static final String PW_KEY = "YOUR_SECRET_KEY_";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final String base;
    private final StubData data;
    private final StubPages pages;
    private final byte[] signKey = new byte[32];
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private long jwtExpire = 30 * 60000L, refreshExpire = 24 * 3600000L;
    private String lastVersion, forceVersion;
    private int initStatus = 200;
    private int jti;

    private StubServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new StubData(base);
        pages = new StubPages(data, base);
        new SecureRandom().nextBytes(signKey);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-backend");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start() {
        try {
            return new StubServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
    }

    // ---- accessors for tests
    /** Requests received so far, as "METHOD /path?query". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** A user's state as the server keeps it: LABELS, SUGGESTIONS, PUSH, SCRAPS (null for an unknown seq). */
    public synchronized JsonObject user(int userSeq) {
        JsonObject u = data.user(String.valueOf(userSeq));
        return u == null ? null : u.deepCopy();
    }

    /** People, obituary and personnel registrations received (KIND people/bugo/insa, USER_SEQ, the parts). */
    public synchronized List<JsonObject> registrations() {
        return new ArrayList<>(data.registrations);
    }

    /** Token lifetimes (ms) sent as JWT_TOKEN_EXPIRE / REFRESH_TOKEN_EXPIRE from the next login or refresh on. */
    public synchronized void tokenLifetimes(long jwtMs, long refreshMs) {
        jwtExpire = jwtMs;
        refreshExpire = refreshMs;
    }

    /** LAST_VERSION that init sends from now on: its version (null: the app's own) and POPUP_TYPE. */
    public synchronized void lastVersion(String version, String popupType) {
        lastVersion = version;
        data.init.getAsJsonObject("LAST_VERSION").addProperty("POPUP_TYPE", popupType);
    }

    /** FORCE_VERSION's version that init sends from now on (null: the app's own). */
    public synchronized void forceVersion(String version) {
        forceVersion = version;
    }

    /** The HTTP status that init answers with from now on (200: the init data). */
    public synchronized void initStatus(int status) {
        initStatus = status;
    }

    /** A URL template of the menu's VARIABLE_URL from the next menu request on (null: none); returns the one before. */
    public synchronized String variableUrl(String key, String url) {
        JsonObject v = data.menu.getAsJsonObject("MOBILE_APP_CONFIG").getAsJsonObject("VARIABLE_URL");
        String before = v.has(key) ? v.get(key).getAsString() : null;
        if (url == null) v.remove(key);
        else v.addProperty(key, url);
        return before;
    }

    /** pw as the app sends it for the given phone digits. */
    public static String encryptPhone(String digits) {
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(PW_KEY.getBytes(StandardCharsets.UTF_8), 16), "AES"),
                    new IvParameterSpec(PW_KEY.getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(c.doFinal(digits.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP plumbing
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    final class Req {
        String method, path, auth;
        final Map<String, String> p = new LinkedHashMap<>();
        final Map<String, String> files = new LinkedHashMap<>();
        JsonObject user;

        String p(String k) {
            String v = p.getOrDefault(k, "");
            return v.startsWith("{") && v.endsWith("}") ? "" : v.trim();
        }

        int n(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.auth = ex.getRequestHeaders().getFirst("Authorization");
            String raw = ex.getRequestURI().getRawQuery();
            requests.add(r.method + " " + r.path + (raw == null ? "" : "?" + raw));
            params(raw, r.p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("multipart/form-data")) multipart(body, type, r);
            else params(new String(body, StandardCharsets.UTF_8), r.p);
            synchronized (this) {
                resp = route(r);
            }
        } catch (Exception e) {
            resp = new Resp(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", resp.type + (resp.type.startsWith("image") ? "" : "; charset=UTF-8"));
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(resp.body);
        }
    }

    private static void params(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                into.put(k, v);
            }
        }
    }

    /** multipart/form-data: text parts go to r.p (UTF-8), file parts to r.files as "filename (N bytes)". */
    private static void multipart(byte[] body, String type, Req r) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), value = part.substring(h + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (file.find()) r.files.put(name.group(1), file.group(1) + " (" + value.length() + " bytes)");
            else r.p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static Resp json(int status, JsonElement j) {
        return new Resp(status, "application/json", GSON.toJson(j).getBytes(StandardCharsets.UTF_8));
    }

    private static Resp html(String h) {
        return new Resp(h == null ? 404 : 200, "text/html", (h == null ? "<h1>404</h1>" : h).getBytes(StandardCharsets.UTF_8));
    }

    // ---- tokens: JWT-shaped, HMAC-SHA256 signed, with the user, kind, device and expiry inside
    private String token(JsonObject u, String kind, String device, long ttl) throws Exception {
        Base64.Encoder b = Base64.getUrlEncoder().withoutPadding();
        String hp = b.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b.encodeToString(GSON.toJson(o("sub", s(u, "USER_SEQ"), "kind", kind, "dev", device,
                "exp", System.currentTimeMillis() + ttl, "jti", ++jti)).getBytes(StandardCharsets.UTF_8));
        return hp + "." + sign(hp);
    }

    private String sign(String s) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
        return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(s.getBytes(StandardCharsets.UTF_8)));
    }

    /** The token's claims when it is ours, of that kind, unexpired and its user still active; else null. */
    private JsonObject claims(String tok, String kind) throws Exception {
        String[] t = tok == null ? new String[0] : tok.split("\\.");
        if (t.length != 3 || !sign(t[0] + "." + t[1]).equals(t[2])) return null;
        JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject u = data.user(s(c, "sub"));
        boolean ok = kind.equals(s(c, "kind")) && c.get("exp").getAsLong() > System.currentTimeMillis() && u != null && "Y".equals(s(u, "STATE"));
        return ok ? c : null;
    }

    private JsonObject session(JsonObject u, String device) throws Exception {
        JsonObject d = o("USER_SEQ", u.get("USER_SEQ"), "GROUP_ID", s(u, "GROUP_ID"), "USER_NAME", s(u, "USER_NAME"),
                "POSITION", s(u, "POSITION"), "DEPT", s(u, "DEPT"), "COMPANY_NAME", s(u, "COMPANY_NAME"),
                "SCRAP_YN", s(u, "SCRAP_YN"), "MOVEMENT_MAJOR", s(u, "MOVEMENT_MAJOR"), "LAST_REPLY_DATETIME", data.lastReply(u),
                "APPCODE", s(data.init, "APPCODE"), "APP_OS", "ANDROID",
                "JWT_TOKEN", token(u, "access", device, jwtExpire), "JWT_TOKEN_EXPIRE", jwtExpire,
                "REFRESH_TOKEN", token(u, "refresh", device, refreshExpire), "REFRESH_TOKEN_EXPIRE", refreshExpire);
        for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("PUSH").entrySet()) d.add(e.getKey(), e.getValue());
        return o("RESULT", true, "MESSAGE", "1", "ERROR_CODE", 0, "DATA", d);
    }

    // ---- routes
    private Resp route(Req r) throws Exception {
        String path = r.path;
        switch (path) {
            case "/api/v1/init": return init(r);
            case "/auth/login": return login(r);
            case "/auth/refresh": {
                JsonObject c = claims(r.p("token"), "refresh");
                if (c == null || !s(c, "dev").equals(r.p("deviceid")))
                    return json(401, o("RESULT", false, "MESSAGE", "invalid refresh token", "ERROR_CODE", -1));
                return json(200, session(data.user(s(c, "sub")), r.p("deviceid")));
            }
            case "/share": return html(pages.viewer(data.item(r.p("cid")), "Y".equals(r.p("preview"))));
            case "/page/doc": return html(pages.doc(r.p("id")));
        }
        if (path.startsWith("/img/")) return image(path);
        String tok = r.auth != null && r.auth.startsWith("Bearer ") ? r.auth.substring(7) : null;
        JsonObject c = claims(tok, "access");
        if (c == null) return json(401, o("RESULT", false, "MESSAGE", "invalid or expired token"));
        r.user = data.user(s(c, "sub"));
        if (!r.p("userseq").isEmpty() && !r.p("userseq").equals(s(r.user, "USER_SEQ")))
            return path.startsWith("/api/v1/label") || path.startsWith("/api/v1/majorpress")
                    ? json(200, labels(r.user, false, "[403] 다른 사용자의 정보입니다.")) : json(403, o("RESULT", false, "MESSAGE", "[403]"));
        if (path.startsWith("/view")) return html(pages.viewer(data.item(path.startsWith("/view/") ? path.substring(6) : r.p("cid")), false));
        switch (path) {
            case "/api/v1/menu": return json(200, o("RESULT", true, "MESSAGE", "", "DATA", o("MOBILE_APP_CONFIG", data.menu.get("MOBILE_APP_CONFIG"),
                    "MOBILE_APP_MENU", data.menu.get("MOBILE_APP_MENU"), "RSN_CHANNEL_LIST", data.menu.get("RSN_CHANNEL_LIST"), "RELEASE_VERSION", 1)));
            case "/api/v1/menu.exist": return json(200, o("RESULT", true, "DATA", o("USE_YN", findMenu(data.menu, r.p("menuid")) ? "Y" : "N")));
            case "/api/v1/page": return page(r);
            case "/api/v1/list": return footerPage(r);
            case "/api/v1/photo": return photos(r);
            case "/api/v1/label.list": return json(200, labels(r.user, true, ""));
            case "/api/v1/label.create": case "/api/v1/label.update": case "/api/v1/label.delete": case "/api/v1/label.order":
                return json(200, labelChange(r, path.substring(path.indexOf('.') + 1)));
            case "/api/v1/majorpress.sendyn":
                r.user.addProperty("MOVEMENT_MAJOR", "Y".equals(r.p("sendyn")) ? "Y" : "N");
                return json(200, labels(r.user, true, ""));
            case "/api/v1/press.list": return json(200, o("RESULT", true, "DATA", data.contents.get("PRESS")));
            case "/api/v1/mynews": return myNews(r);
            case "/api/v1/wwatch": case "/api/v1/swatch": return watch(r, path.endsWith("swatch"));
            case "/api/v1/bookmark.list": return bookmarks(r);
            case "/api/v1/scrap": return scrap(r);
            case "/api/v1/search": return search(r);
            case "/api/v1/search.inbu": return searchInbu(r);
            case "/api/v1/ackeyword": {
                List<JsonElement> l = new ArrayList<>();
                for (JsonElement k : data.contents.getAsJsonArray("KEYWORDS"))
                    if (!r.p("query").isEmpty() && k.getAsString().toLowerCase().startsWith(r.p("query").toLowerCase())) l.add(o("keyword", k));
                return json(200, o("query", r.p("query"), "result", l));
            }
            case "/api/v1/bodo": return bodo(r);
            case "/api/v1/today": return today(r);
            case "/api/v1/mediatoday": return mediaToday();
            case "/api/v1/notice": {
                List<JsonObject> l = slice(list(data.contents.getAsJsonArray("NOTICES")), 1, r.n("count", 20));
                return json(200, o("RESULT", true, "MESSAGE", "", "DATA", l));
            }
            case "/api/v1/comment.list": return comments(r.user, r.p("qnaseq"), "");
            case "/api/v1/comment.insert": return suggest(r);
            case "/api/v1/push.config": return push(r);
            case "/api/v1/sitemap": return sitemap();
            case "/api/v1/people.popular": return peoplePopular(r);
            case "/api/v1/people.premium": return json(200, o("RESULT", true, "DATA", data.contents.get("PREMIUM")));
            case "/api/v1/people.search": return peopleSearch(r);
            case "/api/v1/people.request": case "/api/v1/bugo.request": case "/api/v1/insa.request":
                return register(r, path.substring(8, path.indexOf('.')));
            case "/page/people": return html(pages.people(data.person(r.p("cid"))));
            case "/page/notice": return html(pages.notice(r.p("seq")));
            case "/page/mediatoday": return html(pages.mediaToday(r.p("date"), r.p("dept")));
            case "/page/socialwatch": return html(pages.socialWatch(data.label(r.user, r.p("labelseq")), r.n("period", 7)));
            case "/page/tv": return html(pages.tv());
        }
        return html(null);
    }

    private Resp init(Req r) {
        if (initStatus != 200) return json(initStatus, o("RESULT", false, "MESSAGE", "init unavailable"));
        if (!s(data.init, "APPCODE").equals(r.p("appcode"))) return json(200, o("RESULT", false, "MESSAGE", "unknown appcode"));
        List<JsonElement> except = new ArrayList<>();
        for (JsonObject sec : data.sections()) except.add(o("CODE_KOR", s(sec, "NAME"), "CODE_VALUE", s(sec, "CODE"), "CODE_NAME", s(sec, "NAME")));
        return json(200, o("RESULT", true, "MESSAGE", "", "DATA", o("FOOTER", data.init.get("FOOTER"),
                "FORCE_VERSION", version("FORCE_VERSION", forceVersion), "LAST_VERSION", version("LAST_VERSION", lastVersion), "EXCEPT_SECTION", except)));
    }

    /** An init version entry with APPS_VERSION set to the given version, or the app's own when none is set. */
    private JsonObject version(String key, String set) {
        JsonObject v = data.init.getAsJsonObject(key).deepCopy();
        v.addProperty("APPS_VERSION", set != null ? set : com.valdaren.newsleader.BuildConfig.VERSION_NAME);
        return v;
    }

    /** ERROR_CODE -1 unknown id, -2 phone does not match, -4 suspended account. */
    private Resp login(Req r) throws Exception {
        JsonObject u = null;
        for (JsonObject x : data.users) if (s(x, "GID").equalsIgnoreCase(r.p("gid"))) u = x;
        if (u == null) return json(200, o("RESULT", false, "MESSAGE", "등록되지 않은 아이디입니다.", "ERROR_CODE", -1));
        if (!encryptPhone(s(u, "PHONE").replaceAll("[^0-9]", "")).equals(r.p("pw")))
            return json(200, o("RESULT", false, "MESSAGE", "등록된 휴대폰 번호와 다릅니다.", "ERROR_CODE", -2));
        if (!"Y".equals(s(u, "STATE"))) return json(200, o("RESULT", false, "MESSAGE", "사용이 중지된 계정입니다.", "ERROR_CODE", -4));
        for (String k : new String[]{"deviceid", "tokenid", "appos", "apposversion", "appsversion", "appsetting"}) u.addProperty("LOGIN_" + k.toUpperCase(), r.p(k));
        return json(200, session(u, r.p("deviceid")));
    }

    private static boolean findMenu(JsonElement e, String id) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) if (findMenu(x, id)) return true;
        } else if (e.isJsonObject()) {
            JsonObject j = e.getAsJsonObject();
            if (!id.isEmpty() && id.equals(s(j, "ID"))) return true;
            for (String k : new String[]{"MOBILE_APP_MENU", "MENUS", "MENU"}) if (j.has(k) && findMenu(j.get(k), id)) return true;
        }
        return false;
    }

    // ---- news pages
    private Resp page(Req r) {
        JsonObject spec = data.pageSpec(r.p("page"));
        if (spec == null) return json(200, o("RESULT", false, "MESSAGE", "unknown page"));
        List<JsonElement> comps = new ArrayList<>();
        List<JsonObject> specs = list(spec.getAsJsonArray("COMPONENTS"));
        for (int i = 0; i < specs.size(); i++) comps.add(data.component(r.p("page"), i, specs.get(i), base));
        JsonObject page = o("PAGE_ID", r.p("page").toUpperCase(), "PAGE_NAME", s(spec, "PAGE_NAME"), "IS_SHOW_TITLE", "N", "COMPONENTS", comps);
        for (JsonElement group : data.contents.getAsJsonArray("POPUP_MENUS"))
            for (JsonObject entry : list(group.getAsJsonArray()))
                if (s(entry, "LINK_VALUE").endsWith("/api/v1/page?page=" + r.p("page"))) {
                    page.add("POPUP_MENU", group);
                    page.addProperty("POPUP_SUB_MENU_ID", s(entry, "ID"));
                }
        return json(200, o("RESULT", true, "MESSAGE", "", "DATA", page));
    }

    /** Footer SELECTPAGE paging: ds = "page.component", pages of count items. */
    private Resp footerPage(Req r) {
        String[] ds = r.p("ds").split("\\.");
        JsonObject spec = ds.length == 2 ? data.pageSpec(ds[0]) : null;
        if (spec == null) return json(200, o("RESULT", false, "DATA", new JsonArray()));
        List<JsonObject> all = data.query(spec.getAsJsonArray("COMPONENTS").get(Integer.parseInt(ds[1])).getAsJsonObject().getAsJsonObject("Q"));
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject it : slice(all, r.n("pageno", 1), r.n("count", 10))) l.add(data.news(it));
        return json(200, o("RESULT", true, "DATA", l));
    }

    private Resp photos(Req r) {
        JsonObject it = data.item(r.p("cid"));
        List<JsonElement> l = new ArrayList<>();
        if (it != null)
            for (JsonObject p : data.query(o("TYPE", "P")))
                l.add(o("CID", s(p, "ID"), "TITLE", s(p, "TITLE"), "BODY", s(p, "BODY"), "IMG", s(p, "IMG"), "ORG_IMG", s(p, "IMG"),
                        "DATETIME", s(p, "DATETIME"), "SNS_YN", "Y", "BOOKMARK_YN", "Y"));
        return it == null ? html(null) : json(200, o("DATA", l));
    }

    private Resp image(String path) throws IOException {
        BufferedImage img = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.replaceAll("(_[A-Z]\\d?)?\\.jpg$", "").hashCode() & 0x7f7f7f | 0x404040));
        g.fillRect(0, 0, 320, 180);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return new Resp(200, "image/jpeg", out.toByteArray());
    }

    // ---- labels (keywords) and the lists they select
    private JsonObject labels(JsonObject u, boolean ok, String msg) {
        return o("RESULT", ok, "MESSAGE", msg, "MOVEMENT_MAJOR", s(u, "MOVEMENT_MAJOR"), "DATA", u.get("LABELS"));
    }

    private JsonObject labelChange(Req r, String op) {
        JsonArray all = r.user.getAsJsonArray("LABELS");
        JsonObject l = data.label(r.user, r.p("labelseq"));
        String keyword = r.p("keyword");
        if (op.equals("order")) {
            List<JsonObject> sorted = new ArrayList<>();
            for (String seq : r.p("labelseqs").split("\\^")) if (data.label(r.user, seq) != null) sorted.add(data.label(r.user, seq));
            for (JsonObject x : list(all)) if (!sorted.contains(x)) sorted.add(x);
            while (all.size() > 0) all.remove(0);
            for (JsonObject x : sorted) all.add(x);
        } else if (!op.equals("create") && (l == null || s(l, "LABEL_TYPE").startsWith("G"))) {
            return labels(r.user, false, "변경할 수 없는 키워드입니다.");
        } else if (op.equals("delete")) {
            all.remove(l);
        } else {
            String type = op.equals("create") ? r.p("type") : s(l, "LABEL_TYPE");
            if (words(keyword).isEmpty()) return labels(r.user, false, "키워드를 입력하세요.");
            if (!type.equals("P") && !type.equals("M")) return labels(r.user, false, "알 수 없는 키워드 종류입니다.");
            int count = 0;
            for (JsonObject x : list(all)) {
                if (x != l && s(x, "LABEL_TYPE").equals(type) && s(x, "KEYWORD_ORG").equals(keyword)) return labels(r.user, false, "이미 등록된 키워드입니다.");
                if (s(x, "LABEL_TYPE").equals(type)) count++;
            }
            if (op.equals("create")) {
                if (count >= 10) return labels(r.user, false, "키워드는 10개까지 등록할 수 있습니다.");
                l = o("LABEL_SEQ", String.valueOf(data.nextSeq++), "LABEL_TYPE", type, "WATCH_YN", "N");
                all.add(l);
            }
            l.addProperty("LABEL_NAME", words(keyword).get(0));
            l.addProperty("KEYWORD_ORG", keyword);
            l.addProperty("CONDITION", "A".equals(r.p("condition")) ? "A" : "O");
            l.addProperty("PER_KEY_NOT_YN", "Y".equals(r.p("per_key_not_yn")) ? "Y" : "N");
            l.addProperty("PER_KEY_NOT_ORG", r.p("per_key_not_org"));
            l.addProperty("PER_KEY_NOT_SECT", r.p("per_key_not_sect"));
        }
        int i = 0;
        for (JsonObject x : list(all)) x.addProperty("LABEL_ORDER", String.valueOf(++i));
        return labels(r.user, true, "SUCCESS");
    }

    /** Articles matching the given labels (empty: all of the user's own P labels), newest first, paged. */
    private Resp myNews(Req r) {
        List<JsonObject> labels = new ArrayList<>();
        for (String seq : words(r.p("labelseqs").replace('^', ','))) {
            JsonObject l = data.label(r.user, seq);
            if (l == null) return json(200, o("RESULT", false, "MESSAGE", "키워드를 찾을 수 없습니다."));
            labels.add(l);
        }
        String type = r.p("labeltype").isEmpty() ? "P" : r.p("labeltype");
        if (labels.isEmpty()) for (JsonObject l : data.labels(r.user)) if (type.equals(s(l, "LABEL_TYPE"))) labels.add(l);
        List<JsonElement> rows = new ArrayList<>();
        List<JsonObject> hits = new ArrayList<>();
        JsonObject q = o("TYPE", r.p("type").isEmpty() ? "A,P,G,M,I" : r.p("type"));
        if (!r.p("kind").isEmpty()) q.addProperty("KIND", r.p("kind"));
        for (JsonObject it : data.query(q)) {
            List<String> names = new ArrayList<>();
            for (JsonObject l : labels) if (StubData.matches(l, it)) names.add(s(l, "LABEL_NAME"));
            if (!names.isEmpty()) {
                hits.add(it);
                rows.add(data.myNewsRow(it, String.join(",", names)));
            }
        }
        int count = r.n("count", 50), pageNo = r.n("pageno", 1);
        return json(200, o("RESULT", true, "MESSAGE", "", "LAYOUT_ID", "list_latest", "IMG_TYPE", "T", "CONTENTS_MARGIN_TOP", "0",
                "KEYWORD_ORG", labels.size() == 1 ? s(labels.get(0), "KEYWORD_ORG") : "", "DATA", slice(rows, pageNo, count)));
    }

    /** Web watch (pages) or social watch (posts of SNS type, "0" all) of a label on a day, or scount days up to it, after lastseq. */
    private Resp watch(Req r, boolean social) {
        JsonObject l = data.label(r.user, r.p("labelseq"));
        if (l == null) return json(200, o("RESULT", false, "MESSAGE", "키워드를 찾을 수 없습니다."));
        LocalDate to = r.p("date").isEmpty() ? LocalDate.now() : LocalDate.parse(r.p("date"));
        int days = Math.max(1, r.n("scount", 1));
        String from = to.minusDays(days - 1).format(DateTimeFormatter.BASIC_ISO_DATE), end = to.format(DateTimeFormatter.BASIC_ISO_DATE);
        List<JsonElement> rows = new ArrayList<>();
        boolean after = r.p("lastseq").isEmpty();
        for (JsonObject w : list(data.contents.getAsJsonArray("WATCH"))) {
            String day = s(w, "DATETIME").substring(0, 8), text = r.p("stype").equals("content") ? s(w, "BODY") : s(w, "TITLE");
            if (after && social != s(w, "SNS").isEmpty() && (!social || r.p("type").matches("0?") || r.p("type").equals(s(w, "SNS")))
                    && day.compareTo(from) >= 0 && day.compareTo(end) <= 0 && has(text, r.p("keyword")) && StubData.matches(l, w)
                    && rows.size() < r.n("count", 20))
                rows.add(o("seq", s(w, "SEQ"), "title", s(w, "TITLE"), "url", s(w, "URL"), "site_name", s(w, "SITE_NAME"),
                        "create_time", s(w, "DATETIME").replaceAll("(....)(..)(..)(..)(..)(..)", "$1-$2-$3T$4:$5:$6")));
            after |= s(w, "SEQ").equals(r.p("lastseq"));
        }
        return json(200, o("RESULT", true, "MESSAGE", "", "KEYWORD_ORG", s(l, "KEYWORD_ORG"), "SEARCH_DATE", to.toString(),
                "SEARCH_DATE_CNT", String.valueOf(days), "DATA", rows));
    }

    private Resp bookmarks(Req r) {
        List<JsonElement> l = new ArrayList<>();
        for (String id : words(r.p("cids"))) {
            JsonObject it = data.item(id);
            if (it != null) l.add(o("CONTENTS_ID", id, "CID", id, "TITLE", s(it, "TITLE"), "DATETIME", s(it, "DATETIME"),
                    "IMG", s(it, "IMG"), "KEYWORD", s(it, "SECTION_NAME"), "DURATION", s(it, "DURATION"), "NUM", l.size() + 1));
        }
        return json(200, o("IMG_TYPE", "T", "DATA", l));
    }

    private Resp scrap(Req r) {
        boolean ok = data.item(r.p("cid")) != null || "wwatch".equals(r.p("type"));
        if (ok) r.user.getAsJsonArray("SCRAPS").add(o("TYPE", r.p("type"), "CID", r.p("cid")));
        return json(200, o("RESULT", ok, "MESSAGE", ok ? "SUCCESS" : "없는 콘텐츠입니다."));
    }

    // ---- searches
    private JsonObject section(String query, List<JsonObject> all, int pageNo, int count) {
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject it : slice(all, pageNo, count)) rows.add(data.searchRow(it));
        return o("query", query, "totalCount", all.size(), "count", rows.size(), "page_no", pageNo, "page_size", count, "result", rows);
    }

    /** Total search; type I (personnel) answers in YES_KR_A alone, as the app's SearchOnlyInsaResultModel reads it. */
    private Resp search(Req r) {
        List<String> types = Arrays.asList(r.p("type").split(","));
        String[][] keys = {{"A", "YES_KR_A"}, {"P", "YES_KR_P_YH"}, {"G", "YES_KR_G"}, {"M", "YES_KR_M"}, {"R", "YES_KR_R"}};
        if (types.contains("I")) keys = new String[][]{{"I", "YES_KR_A"}};
        JsonObject out = new JsonObject();
        for (String[] k : keys) {
            List<JsonObject> all = types.contains(k[0]) ? data.search(k[0], r.p("query"), r.p("scope"), r.p("from"), r.p("to"),
                    r.p("writer"), "", r.p("sort")) : new ArrayList<>();
            out.add(k[1], section(r.p("query"), all, r.n("pageno", 1), r.n("count", 10)));
        }
        return json(200, out);
    }

    /** Header search of the personnel tabs: menutype 1 personnel, 2 obituaries, 3 news of people, else all. */
    private Resp searchInbu(Req r) {
        List<JsonObject> all = data.search("I", r.p("query"), "", "", "", "", "", "date");
        String kind = r.p("menutype");
        if (!kind.isEmpty() && !kind.equals("0")) all.removeIf(it -> !s(it, "KIND").equals(kind));
        JsonObject hs = section(r.p("query"), all, r.n("pageno", 1), r.n("count", 20));
        return json(200, o("RESULT", true, "MESSAGE", "", "YES_KR_A", hs, "KR_ARTICLE", hs));
    }

    /** Press releases: the list (TOTAL) or a search by press name or words in scope (totalCount/count/page_no/page_size). */
    private Resp bodo(Req r) {
        int count = Math.max(1, r.n("count", 20)), pageNo = r.n("pageno", 1);
        List<JsonObject> all = data.search("R", r.p("query"), r.p("scope"), "", "", "", r.p("custname"), "date");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject it : slice(all, pageNo, count))
            rows.add(o("CONTENTS_ID", s(it, "ID"), "CID", s(it, "ID"), "TITLE", s(it, "TITLE"), "CUSTNAME", s(it, "CUSTNAME"),
                    "DATETIME", s(it, "DATETIME"), "DISP_DATETIME", s(it, "DATETIME"), "NUM", (pageNo - 1) * count + rows.size() + 1));
        return json(200, o("DATA", rows, "TOTAL", o("DATA", Collections.singletonList(o("TOTAL", all.size()))),
                "totalCount", all.size(), "count", count, "page_no", pageNo, "page_size", rows.size()));
    }

    /** Today's schedule: all of today's items, or those whose title has the query, paged. */
    private Resp today(Req r) {
        String day = fmt(System.currentTimeMillis()).substring(0, 8);
        List<JsonObject> all = data.search("S", r.p("query"), "title", day, day, "", "", "date");
        Collections.reverse(all);
        int count = r.p.containsKey("count") ? Math.max(1, r.n("count", 20)) : Math.max(1, all.size()), pageNo = r.n("pageno", 1);
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject it : slice(all, pageNo, count))
            rows.add(o("CONTENTS_ID", s(it, "ID"), "CID", s(it, "ID"), "TITLE", s(it, "TITLE"), "DATETIME", s(it, "DATETIME")));
        return json(200, o("DATA", rows, "totalCount", all.size(), "count", count, "page_no", pageNo, "page_size", rows.size()));
    }

    private Resp mediaToday() {
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject m : list(data.contents.getAsJsonArray("MEDIATODAY")))
            l.add(o("DIST_DATE", fmt(data.now - m.get("DAYS").getAsLong() * 86400000L), "TITLE", s(m, "TITLE"),
                    "DEPT_ID", s(m, "DEPT_ID"), "DEPT_NAME", data.sectionName(s(m, "DEPT_ID"))));
        return json(200, o("DATA", l));
    }

    // ---- suggestions and push settings, per user
    private Resp comments(JsonObject u, String qnaSeq, String message) {
        List<JsonObject> l = list(u.getAsJsonArray("SUGGESTIONS"));
        l.removeIf(q -> !qnaSeq.isEmpty() && !s(q, "QNA_SEQ").equals(qnaSeq));
        List<JsonElement> rows = new ArrayList<>();
        for (int i = l.size() - 1; i >= 0; i--) {
            JsonObject q = l.get(i).deepCopy();
            q.add("USER_SEQ", u.get("USER_SEQ"));
            rows.add(q);
        }
        return json(200, o("RESULT", true, "MESSAGE", message, "DATA", rows));
    }

    private Resp suggest(Req r) {
        if (r.p("qtitle").isEmpty() || r.p("qcontent").isEmpty())
            return json(200, o("RESULT", false, "MESSAGE", "제목과 내용을 입력하세요.", "DATA", new JsonArray()));
        JsonArray l = r.user.getAsJsonArray("SUGGESTIONS");
        int seq = 1;
        for (JsonObject q : list(l)) seq = Math.max(seq, q.get("QNA_SEQ").getAsInt() + 1);
        l.add(o("QNA_SEQ", seq, "TITLE", r.p("qtitle"), "CONTENT", r.p("qcontent"), "DEVICE_DESCRIPTION", r.p("desc"),
                "REGIST_DATETIME", fmt(System.currentTimeMillis()), "REPLY_YN", "N", "REPLY_BODY", "", "REPLY_DATETIME", ""));
        return comments(r.user, "", "SUCCESS");
    }

    /** GET reads; POST with receiveyn sets everything, POST without it only the do-not-disturb time. */
    private Resp push(Req r) {
        JsonObject push = r.user.getAsJsonObject("PUSH");
        if (r.method.equals("POST")) {
            String start = r.p("rejectstarttime"), end = r.p("rejectendtime");
            if (!start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d"))
                return json(200, o("RESULT", false, "MESSAGE", "시간 형식이 잘못되었습니다.", "DATA", push));
            if (r.p.containsKey("receiveyn")) {
                push.addProperty("RECEIVE_YN", "Y".equals(r.p("receiveyn")) ? "Y" : "N");
                push.addProperty("REJECT_ONLY_WEEKEND", "Y".equals(r.p("weekend")) ? "Y" : "N");
            }
            push.addProperty("IS_USE_REJECTION", "Y".equals(r.p("reject")) ? "Y" : "N");
            push.addProperty("REJECT_START_TIME", start);
            push.addProperty("REJECT_END_TIME", end);
        }
        return json(200, o("RESULT", true, "MESSAGE", "", "DATA", push));
    }

    /** The start-screen site map: the bottom tabs and their tabs, from the menu. */
    private Resp sitemap() {
        List<JsonElement> groups = new ArrayList<>();
        for (JsonObject cat : list(data.menu.getAsJsonObject("MOBILE_APP_MENU").getAsJsonArray("MENUS"))) {
            if (!"HOMEFOOTER".equals(s(cat, "CATEGORY"))) continue;
            for (JsonObject g : list(cat.getAsJsonArray("MENU"))) {
                List<JsonElement> subs = new ArrayList<>();
                if (!"home_ppsrch".equals(s(g, "VIEW_NAME")))
                    for (JsonObject c : list(g.getAsJsonArray("MENU")))
                        subs.add(o("ID", s(c, "ID"), "PARENT_ID", s(g, "ID"), "NAME", s(c, "NAME"), "DEPTH", "2", "CODE_ID", s(c, "ID"), "MENU_PATH", s(g, "ID")));
                String icon = s(g, "ICON_SET").split("\\|")[0].replace(".png", "");
                groups.add(o("ID", s(g, "ID"), "NAME", s(g, "NAME"), "DEPTH", 1, "CODE_ID", s(g, "ID"), "MENU_PATH", "", "ICON_SET", icon, "SUB_LIST", subs));
            }
        }
        return json(200, o("RESULT", true, "MESSAGE", "", "DATA", groups));
    }

    // ---- people
    private JsonObject personRow(JsonObject p, int rank) {
        String[] office = s(p, "NOW_OFFICE").split(" ");
        return o("CONTENTS_ID", s(p, "CONTENTS_ID"), "NAME", s(p, "NAME"), "CHNCHAR_NAME", s(p, "CHNCHAR_NAME"),
                "BIRTH_DATE", s(p, "BIRTH_DATE"), "DEATH_DATE", s(p, "DEATH_DATE"), "NOW_OFFICE", s(p, "NOW_OFFICE"),
                "EX_OFFICE", s(p, "EX_OFFICE"), "OFFICE_NAME", office[0], "POSITION", office[office.length - 1],
                "THUMBNAIL_URL", s(p, "IMG"), "RANK", rank > 0 ? String.valueOf(rank) : "");
    }

    /** The people of a type (KR/NK) ranked by how many items in the period mention them, then by views. */
    private Resp peoplePopular(Req r) {
        String type = r.p("type").equals("KR") ? "I" : r.p("type").equals("NK") ? "N" : r.p("type");
        List<JsonObject> l = list(data.contents.getAsJsonArray("PEOPLE"));
        l.removeIf(p -> !s(p, "TYPE").equals(type));
        Map<JsonObject, Integer> score = new LinkedHashMap<>();
        for (JsonObject p : l) {
            int n = 0;
            for (JsonObject it : data.items) {
                String day = s(it, "DATETIME").substring(0, 8);
                if ((r.p("from").isEmpty() || day.compareTo(r.p("from")) >= 0) && (r.p("to").isEmpty() || day.compareTo(r.p("to")) <= 0)
                        && has(s(it, "TITLE") + s(it, "BODY"), s(p, "NAME"))) n++;
            }
            score.put(p, n * 1000 + p.get("VIEWS").getAsInt());
        }
        l.sort((a, b) -> score.get(b) - score.get(a));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject p : slice(l, 1, r.n("count", 10))) rows.add(personRow(p, rows.size() + 1));
        return json(200, o("RESULT", true, "MESSAGE", "", "TOTALCOUNT", rows.size(), "DATA", rows));
    }

    /** stype I/N by type, P by premium code ptype:category; keyword and detail fields; sort 1 name, 2 birth, else views. */
    private Resp peopleSearch(Req r) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : list(data.contents.getAsJsonArray("PEOPLE"))) {
            boolean ok = r.p("stype").equals("P") ? p.getAsJsonArray("CODES").toString().contains("\"" + r.p("ptype") + ":" + r.p("category") + "\"")
                    : s(p, "TYPE").equals(r.p("stype"));
            ok &= has(s(p, "NAME") + " " + s(p, "NOW_OFFICE") + " " + s(p, "EX_OFFICE"), r.p("keyword")) && has(s(p, "NAME"), r.p("name"))
                    && has(s(p, "NOW_OFFICE") + " " + s(p, "EX_OFFICE"), r.p("office")) && has(s(p, "SCHOOL"), r.p("school"))
                    && has(s(p, "BIRTHPLACE"), r.p("birth"));
            if (ok) l.add(p);
        }
        String sort = r.p("sort");
        l.sort((a, b) -> sort.equals("1") ? s(a, "NAME").compareTo(s(b, "NAME")) : sort.equals("2")
                ? s(a, "BIRTH_DATE").compareTo(s(b, "BIRTH_DATE")) : b.get("VIEWS").getAsInt() - a.get("VIEWS").getAsInt());
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject p : slice(l, r.n("pageno", 1), r.n("count", 15))) rows.add(personRow(p, 0));
        return json(200, o("RESULT", true, "MESSAGE", "", "TOTALCOUNT", l.size(), "DATA", rows));
    }

    /** people.request (requestType 1 register, 2 modify), bugo.request, insa.request: checked and kept. */
    private Resp register(Req r, String kind) {
        String required = kind.equals("bugo") ? "requestName requestNumber peopleName peopleDeathDate funeralPlace"
                : kind.equals("insa") ? "requestName requestNumber requestDesc"
                : r.p("requestType").equals("2") ? "requestName requestNumber contentsId requestDesc"
                : "requestName requestNumber peopleName";
        List<String> missing = new ArrayList<>();
        for (String k : required.split(" ")) if (r.p(k).isEmpty()) missing.add(k);
        if (!missing.isEmpty()) return json(200, o("RESULT", false, "MESSAGE", "필수 항목을 입력하세요: " + String.join(", ", missing)));
        if (r.p("requestType").equals("2") && data.person(r.p("contentsId")) == null)
            return json(200, o("RESULT", false, "MESSAGE", "없는 인물입니다."));
        JsonObject reg = o("KIND", kind, "USER_SEQ", s(r.user, "USER_SEQ"), "RECEIPT_NO", data.registrations.size() + 1);
        for (Map.Entry<String, String> e : r.p.entrySet()) reg.addProperty(e.getKey(), e.getValue());
        for (Map.Entry<String, String> e : r.files.entrySet()) reg.addProperty(e.getKey(), e.getValue());
        data.registrations.add(reg);
        return json(200, o("RESULT", true, "MESSAGE", "접수되었습니다. 접수번호 " + s(reg, "RECEIPT_NO")));
    }
}
