// Stand-in for the shop's backend (which cannot be had here). A small HTTP server (JDK HttpServer +
// Gson) on 127.0.0.1 serving the routes the app calls, answering from the
// in-memory ShopState and applying each request to it. Routes under /stub/ exist only here, for tests.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubserver.ShopState.num;
import static stubserver.ShopState.str;

public class StandInServer {

    interface H {
        Object handle(Req r) throws Exception;
    }

    static final class Route {
        final String method;
        final Pattern pattern;
        final boolean auth;
        final H h;

        Route(String method, String regex, boolean auth, H h) {
            this.method = method;
            this.pattern = Pattern.compile(regex);
            this.auth = auth;
            this.h = h;
        }
    }

    /** An error answered as {"status":N,"message":"..."} with HTTP status N. */
    static final class Fail extends RuntimeException {
        final int status;

        Fail(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** A reply with its own status, headers or raw bytes. */
    static final class Reply {
        int status = 200;
        Object body;
        byte[] raw;
        String contentType = "application/json;charset=utf-8";
        final Map<String, String> headers = new LinkedHashMap<>();
    }

    /** One request: query, JSON body, path groups and the session of its token (if any). */
    static final class Req {
        String method, path, remote;
        Map<String, String> q = new LinkedHashMap<>();
        byte[] raw;
        JsonElement json;
        Headers headers;
        Matcher m;
        JsonObject session;

        JsonObject body() {
            return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        }

        String g(int i) {
            return m.group(i);
        }

        /** A parameter from the query, else from the JSON body. */
        String p(String k) {
            String v = q.get(k);
            return v != null ? v : str(body(), k);
        }

        int i(String k, int def) {
            String v = p(k);
            try { return v == null || v.isEmpty() ? def : (int) Double.parseDouble(v); } catch (NumberFormatException e) { return def; }
        }

        /** All simple parameters (query, then primitive body fields). */
        Map<String, String> params() {
            Map<String, String> all = new LinkedHashMap<>(q);
            for (Map.Entry<String, JsonElement> e : body().entrySet())
                if (e.getValue().isJsonPrimitive() && !all.containsKey(e.getKey())) all.put(e.getKey(), e.getValue().getAsString());
            return all;
        }

        List<String> list(String k) {
            List<String> l = new ArrayList<>();
            JsonElement e = body().get(k);
            if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) l.add(x.getAsString());
            else if (e != null && e.isJsonPrimitive()) l.addAll(Arrays.asList(e.getAsString().split(",")));
            return l;
        }
    }

    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    final HttpServer http;
    final WsServer ws;
    final ShopState state;
    final List<Route> routes = new ArrayList<>();
    final Random random = new Random();

    public static StandInServer start(int port) throws Exception {
        String dir = System.getProperty("stub.data");
        return new StandInServer(port, new File(dir != null ? dir : "stubs/server/data"));
    }

    StandInServer(int port, File dataDir) throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
        ws = new WsServer();
        state = new ShopState(dataDir, baseUrl(), "ws://127.0.0.1:" + ws.port() + "/");
        ws.state = state;
        routes();
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + ws.port() + "/ws/device";
    }

    public ShopState state() {
        return state;
    }

    public WsServer ws() {
        return ws;
    }

    /** Test-only: marks an order paid, as the off-device payment would. */
    public boolean markPaid(String orderId) {
        return state.markPaid(orderId);
    }

    /** Test-only: sends a text message to every connected websocket client. */
    public int push(String text) {
        return ws.push(text);
    }

    /** Test-only: a valid access token for the account in the data file. */
    public String issueToken() {
        return state.issueToken(null);
    }

    public void stop() {
        http.stop(0);
        ws.stop();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("stand-in server at " + s.baseUrl() + " (websocket " + s.wsUrl() + ", data " + s.state.dataDir + ")");
    }

    // ---------------------------------------------------------------- plumbing

    private void serve(HttpExchange ex) {
        Reply reply;
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod().toUpperCase();
            r.path = ex.getRequestURI().getPath();
            r.headers = ex.getRequestHeaders();
            r.remote = ex.getRemoteAddress().getAddress().getHostAddress();
            String rq = ex.getRequestURI().getRawQuery();
            if (rq != null) for (String kv : rq.split("&")) {
                if (kv.isEmpty()) continue;
                String[] p = kv.split("=", 2);
                r.q.put(URLDecoder.decode(p[0], "UTF-8"), p.length > 1 ? URLDecoder.decode(p[1], "UTF-8") : "");
            }
            r.raw = readAll(ex.getRequestBody());
            String ct = String.valueOf(r.headers.getFirst("Content-Type"));
            if (r.raw.length > 0 && !ct.startsWith("multipart/")) {
                try { r.json = new JsonParser().parse(new String(r.raw, StandardCharsets.UTF_8)); } catch (RuntimeException ignored) { }
            }
            r.session = state.session(token(r));
            reply = dispatch(r);
        } catch (Fail f) {
            reply = error(f.status, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            reply = error(500, "服务器错误: " + e);
        }
        try {
            byte[] out = reply.raw != null ? reply.raw
                    : gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
            ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(out); }
        } catch (Exception e) {
            ex.close();
        }
    }

    private Reply dispatch(Req r) throws Exception {
        boolean pathMatched = false;
        for (Route rt : routes) {
            Matcher m = rt.pattern.matcher(r.path);
            if (!m.matches()) continue;
            pathMatched = true;
            if (!rt.method.equals(r.method)) continue;
            if (rt.auth && r.session == null) throw new Fail(401, "登录已失效，请重新登陆");
            r.m = m;
            Object o = rt.h.handle(r);
            if (o instanceof Reply) return (Reply) o;
            Reply rep = new Reply();
            rep.body = o == null ? new JsonObject() : o;
            return rep;
        }
        throw new Fail(pathMatched ? 405 : 404, (pathMatched ? "不支持的请求方式: " : "接口不存在: ") + r.method + " " + r.path);
    }

    private Reply error(int status, String message) {
        Reply r = new Reply();
        r.status = status;
        r.body = o("status", status, "message", message);
        return r;
    }

    private static String token(Req r) {
        String a = r.headers.getFirst("Authorization");
        if (a != null && !a.trim().isEmpty()) {
            a = a.trim();
            return a.regionMatches(true, 0, "Bearer ", 0, 7) ? a.substring(7).trim() : a;
        }
        for (String k : new String[]{"accessToken", "token", "access_token"}) {
            if (r.headers.getFirst(k) != null) return r.headers.getFirst(k);
            if (r.q.get(k) != null) return r.q.get(k);
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
        return b.toByteArray();
    }

    private void pub(String method, String regex, H h) {
        routes.add(new Route(method, regex, false, h));
    }

    private void auth(String method, String regex, H h) {
        routes.add(new Route(method, regex, true, h));
    }

    JsonElement tree(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return gson.toJsonTree(v);
    }

    JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], tree(kv[i + 1]));
        return o;
    }

    JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object x : items) a.add(tree(x));
        return a;
    }

    /** The RespMsg envelope the app reads on success. */
    JsonObject env(Object data) {
        return o("code", 200, "status", 200, "message", "ok", "msg", "ok", "data", data);
    }

    JsonObject envFail(int code, String message) {
        return o("code", code, "status", code, "message", message, "msg", message);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) return all;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** Pages by whichever convention the request uses (pageNumber/rowsPerPage, start|begin/size, pageNum/pageSize). */
    static <T> List<T> paged(List<T> all, Req r) {
        if (r.p("rowsPerPage") != null) return page(all, r.i("pageNumber", 1), r.i("rowsPerPage", 0));
        if (r.p("pageSize") != null) return page(all, r.i("pageNum", 1), r.i("pageSize", 0));
        if (r.p("size") != null) return page(all, r.i(r.p("begin") != null ? "begin" : "start", 1), r.i("size", 0));
        return all;
    }

    /** A PageHelper-style page object, as the /api/* routes answer. */
    JsonObject pageHelper(List<? extends JsonElement> all, int pageNum, int pageSize) {
        if (pageSize <= 0) pageSize = Math.max(1, all.size());
        pageNum = Math.max(1, pageNum);
        List<? extends JsonElement> list = page(all, pageNum, pageSize);
        int pages = (all.size() + pageSize - 1) / pageSize;
        List<Integer> nums = new ArrayList<>();
        for (int i = 1; i <= pages; i++) nums.add(i);
        int startRow = list.isEmpty() ? 0 : (pageNum - 1) * pageSize + 1;
        return o("pageNum", pageNum, "pageSize", pageSize, "size", list.size(), "startRow", startRow,
                "endRow", list.isEmpty() ? 0 : startRow + list.size() - 1, "total", String.valueOf(all.size()), "pages", pages,
                "list", arr(list), "prePage", pageNum > 1 ? pageNum - 1 : 0, "nextPage", pageNum < pages ? pageNum + 1 : 0,
                "isFirstPage", pageNum == 1, "isLastPage", pageNum >= pages, "hasPreviousPage", pageNum > 1,
                "hasNextPage", pageNum < pages, "navigatePages", 8, "navigatepageNums", arr(nums),
                "navigateFirstPage", pages > 0 ? 1 : 0, "navigateLastPage", pages);
    }

    static final Set<String> NOT_FILTERS = new LinkedHashSet<>(Arrays.asList("pageNumber", "rowsPerPage", "start", "size",
            "begin", "pageNum", "pageSize", "sellOrder", "productPriceOrder", "productShelfTimeOrder", "pricesort", "search",
            "token", "accessToken", "eGoodsIsRecommend", "random", "uuid", "flag", "timeStampStart", "timeStampEnd",
            "killStatus", "productIsRebate", "identType", "dateType", "imgPath", "productId", "goodsId"));

    static boolean matches(String have, String want) {
        if (have == null) return false;
        if (have.equals(want)) return true;
        List<String> h = Arrays.asList(have.split(",")), w = Arrays.asList(want.split(","));
        for (String x : w) if (h.contains(x.trim())) return true;
        return false;
    }

    /** Filters products by the request's parameters (any product field, search text, rebate flag) and sorts them. */
    List<JsonObject> queryProducts(Req r, List<JsonObject> src) {
        List<JsonObject> out = new ArrayList<>();
        Map<String, String> ps = r.params();
        synchronized (state) {
            next:
            for (JsonObject p : src) {
                for (Map.Entry<String, String> e : ps.entrySet()) {
                    String k = e.getKey(), v = e.getValue();
                    if (v == null || v.isEmpty() || NOT_FILTERS.contains(k)) continue;
                    boolean known = false;
                    for (JsonObject x : state.products) if (x.has(k)) { known = true; break; }
                    if (known && !matches(str(p, k), v)) continue next;
                }
                String field = ps.get("param");
                if (field != null && !field.isEmpty() && !matches(str(p, field), ps.getOrDefault("value", ""))) continue;
                String s = ps.get("search");
                if (s != null && !s.isEmpty()) {
                    String hay = (str(p, "productName") + " " + str(p, "brandName") + " " + str(p, "productNum") + " "
                            + str(p, "productType") + " " + str(p, "productStyle")).toLowerCase();
                    if (!hay.contains(s.toLowerCase())) continue;
                }
                String rebate = ps.get("productIsRebate");
                if (rebate != null && !rebate.isEmpty() && !rebate.equals(String.valueOf((int) num(p, "isrebate")))) continue;
                out.add(p);
            }
        }
        String[][] sorts = {{"sellOrder", "sales"}, {"productPriceOrder", "productPrice"}, {"productShelfTimeOrder", "shelfTime"},
                {"pricesort", "productPrice"}};
        for (String[] s : sorts) {
            String dir = ps.get(s[0]);
            if (dir == null || dir.isEmpty()) continue;
            Comparator<JsonObject> c = Comparator.comparingDouble(p -> num(p, s[1]));
            out.sort(dir.equalsIgnoreCase("DESC") ? c.reversed() : c);
        }
        return out;
    }

    List<JsonObject> views(List<JsonObject> ps) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject p : ps) l.add(state.productView(p));
        return l;
    }

    JsonObject productOr404(String id) {
        JsonObject p = state.product(id);
        if (p == null) throw new Fail(404, "商品不存在");
        return p;
    }

    List<JsonObject> productsOfBrand(String brandId) {
        List<JsonObject> l = new ArrayList<>();
        synchronized (state) { for (JsonObject p : state.products) if (brandId != null && brandId.equals(str(p, "brandId"))) l.add(p); }
        return l;
    }

    JsonArray dataArray(String key) {
        return state.data.has(key) ? state.data.getAsJsonArray(key) : new JsonArray();
    }

    JsonObject dataObject(String key) {
        return state.data.has(key) ? state.data.getAsJsonObject(key) : new JsonObject();
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s;
    }

    /** The multipart part named "picture": {filename, bytes}. */
    static Object[] picture(Req r) {
        String ct = String.valueOf(r.headers.getFirst("Content-Type"));
        int bi = ct.indexOf("boundary=");
        if (bi < 0) throw new Fail(400, "缺少上传文件");
        String boundary = "--" + ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(r.raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int he = part.indexOf("\r\n\r\n");
            if (he < 0) continue;
            String head = part.substring(0, he);
            if (!head.contains("name=\"picture\"")) continue;
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            String name = fm.find() ? fm.group(1) : "picture";
            String body = part.substring(he + 4);
            if (body.endsWith("\r\n")) body = body.substring(0, body.length() - 2);
            return new Object[]{name, body.getBytes(StandardCharsets.ISO_8859_1)};
        }
        throw new Fail(400, "缺少上传文件");
    }

    /** Stores an uploaded picture; returns its relative path ("upload/<name>"). */
    String storeUpload(Req r) {
        Object[] pic = picture(r);
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "_" + new File((String) pic[0]).getName();
        synchronized (state) { state.uploads.put(name, (byte[]) pic[1]); }
        return "upload/" + name;
    }

    JsonObject newScene(String path, String owner) {
        JsonObject s = new JsonObject();
        String id = state.nextId("S");
        s.addProperty("sceneId", id);
        s.addProperty("imageId", id);
        s.addProperty("path", path);
        s.addProperty("imageUrl", path);
        s.addProperty("imageInUse", "0");
        s.addProperty("owner", owner);
        s.addProperty("addDate", System.currentTimeMillis());
        s.addProperty("status", 1);
        s.addProperty("remark", "");
        synchronized (state) { state.scenes.add(0, s); }
        return s;
    }

    static String mime(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".json")) return "application/json;charset=utf-8";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        if (n.endsWith(".html")) return "text/html;charset=utf-8";
        return "application/octet-stream";
    }

    Reply file(String rel) throws Exception {
        File root = new File(state.dataDir, "files").getCanonicalFile();
        File f = new File(root, rel).getCanonicalFile();
        if (!f.getPath().startsWith(root.getPath()) || !f.isFile()) throw new Fail(404, "文件不存在");
        Reply r = new Reply();
        r.raw = Files.readAllBytes(f.toPath());
        if (f.getName().endsWith(".json"))
            r.raw = new String(r.raw, StandardCharsets.UTF_8).replace("{base}", baseUrl()).getBytes(StandardCharsets.UTF_8);
        r.contentType = mime(f.getName());
        return r;
    }

    String padOf(Req r) {
        return r.session == null ? null : str(r.session, "padCode");
    }

    // ---------------------------------------------------------------- routes

    private void routes() {
        signIn();
        home();
        catalogue();
        promotions();
        cartAndOrders();
        addresses();
        favourites();
        design();
        misc();
        testOnly();
    }

    private void signIn() {
        pub("POST", "/v1/check/pad", r -> {
            // Device licence: in force, always refused here (no licence can be had).
            synchronized (state) { state.devices.put(String.valueOf(r.p("padCode")), r.body()); }
            return o("status", "202", "message", "终端未授权，请联系管理员开通", "padCode", "");
        });
        pub("POST", "/v1/auth/pad", r -> o("status", "202", "message", "授权码无效，终端未授权", "padCode", ""));
        pub("POST", "/v1/tvLogin", r -> {
            if (!state.checkPassword(r.p("account"), r.p("password"))) throw new Fail(400, "账号或密码错误");
            JsonObject a = state.account;
            JsonObject bind = state.bindingFor(r.p("etaobaoCode"));
            return o("storeId", str(a, "storeId"), "storeName", str(a, "storeName"), "state", r.p("state"),
                    "bind", bind == null ? null : bind.deepCopy(), "mall", a.get("malls"),
                    "etaomallId", bind == null ? null : str(bind, "etaomallId"), "qdbUpgradeAccount", (int) num(a, "qdbUpgradeAccount"),
                    "customUserEtb", (int) num(a, "customUserEtb"), "userType", (int) num(a, "userType"), "merId", str(a, "merId"));
        });
        pub("POST", "/v2/tvBind", r -> {
            if (!state.checkPassword(r.p("account"), r.p("password"))) throw new Fail(400, "账号或密码错误");
            JsonObject bi = r.body().has("bind") && r.body().get("bind").isJsonObject() ? r.body().getAsJsonObject("bind") : new JsonObject();
            if (blankToNull(str(bi, "etaobaoName")) == null) throw new Fail(400, "请填写终端名称");
            String pad = str(bi, "etaobaoCode") != null ? str(bi, "etaobaoCode") : r.p("etaobaoCode");
            JsonObject a = state.account;
            String code = UUID.randomUUID().toString().replace("-", "");
            synchronized (state) {
                JsonObject b = state.bindingFor(pad);
                if (b == null) {
                    b = new JsonObject();
                    b.addProperty("etaobaoId", state.nextId("E"));
                    b.addProperty("etaobaoCode", pad);
                    b.addProperty("addDate", ShopState.now("yyyy-MM-dd HH:mm:ss"));
                    state.bindings.add(b);
                }
                String mall = str(bi, "etaomallId");
                if (mall == null) mall = str(a.getAsJsonArray("malls").get(0).getAsJsonObject(), "etaomallId");
                b.addProperty("etaobaoName", str(bi, "etaobaoName"));
                b.addProperty("remark", str(bi, "remark") == null ? "" : str(bi, "remark"));
                b.addProperty("storeId", str(a, "storeId"));
                b.addProperty("storeName", str(a, "storeName"));
                b.addProperty("etaomallId", mall);
                state.codes.put(code, new String[]{str(a, "account"), pad});
            }
            return o("code", code, "state", r.p("state"), "userName", str(a, "userName"));
        });
        pub("POST", "/v1/oauth2/token", r -> {
            if (!"YOUR_CLIENT_ID".equals(r.p("clientId")) || !"authorization_code".equals(r.p("grantType"))
                    || !ShopState.md5("YOUR_CLIENT_SECRET" + r.p("timestamp")).equals(r.p("clientSecret")))
                throw new Fail(400, "客户端校验失败");
            String[] c;
            synchronized (state) { c = state.codes.remove(String.valueOf(r.p("code"))); }
            if (c == null) throw new Fail(400, "授权码无效或已使用");
            return o("accessToken", state.issueToken(c[1]), "tokenType", "bearer", "expiresIn", 7200);
        });
        pub("POST", "/v1/tvLoginVerify", r -> {
            if (!state.checkPassword(r.p("account"), r.p("password"))) throw new Fail(400, "账号或密码错误");
            JsonObject b = state.bindingFor(r.p("etaobaoCode"));
            JsonObject bm = b == null ? null : o("id", str(b, "etaobaoId"), "etaomallId", str(b, "etaomallId"),
                    "etaobaoCode", str(b, "etaobaoCode"), "etaobaoId", str(b, "etaobaoId"), "storeId", str(b, "storeId"),
                    "etaobaoName", str(b, "etaobaoName"), "remark", str(b, "remark"));
            return o("bindMall", bm, "mall", state.account.get("malls"),
                    "customerEtaoMallUrl", str(dataObject("urls"), "customerEtaoMallUrl"));
        });
        auth("POST", "/v1/bindEtaoMall", r -> {
            synchronized (state) {
                JsonObject b = state.bindingFor(r.p("etaobaoCode"));
                if (b == null) b = state.find(state.bindings, "etaobaoId", r.p("etaobaoId"));
                if (b == null) throw new Fail(400, "终端未绑定");
                if (blankToNull(r.p("etaobaoName")) == null) throw new Fail(400, "请填写终端名称");
                for (String k : new String[]{"etaomallId", "etaobaoName", "remark"}) if (r.p(k) != null) b.addProperty(k, r.p(k));
            }
            return o("message", "绑定成功");
        });
        pub("GET", "/v1/tv/outlogin", r -> {
            synchronized (state) {
                if (r.session != null) state.sessions.remove(str(r.session, "accessToken"));
                String uuid = r.p("uuid");
                state.sessions.values().removeIf(s -> uuid != null && uuid.equals(str(s, "uuid")));
            }
            return o("message", "退出成功");
        });
        pub("POST", "/v1/sendSms", r -> {
            String phone = String.valueOf(r.p("phone"));
            if (!phone.matches("1\\d{10}")) return envFail(400, "手机号格式不正确");
            String code = String.format("%06d", random.nextInt(1000000));
            synchronized (state) { state.smsCodes.put(phone, code); }
            JsonObject e = env(null);
            e.addProperty("message", "验证码已发送");
            return e;
        });
        pub("POST", "/v1/registerSuc", r -> {
            String code;
            synchronized (state) { code = state.smsCodes.get(String.valueOf(r.p("phone"))); }
            if (code == null || !code.equals(r.p("code"))) return envFail(400, "验证码错误");
            synchronized (state) { state.smsCodes.remove(r.p("phone")); }
            JsonObject e = env(null);
            e.addProperty("message", "注册申请已提交");
            return e;
        });
    }

    JsonObject homeData(Req r, boolean customized) {
        JsonObject h = dataObject("home").deepCopy();
        if (customized && state.data.has("customizedScene")) h.add("homeScene", state.data.get("customizedScene"));
        h.addProperty("uuid", r.session != null ? str(r.session, "uuid") : state.anonymousUuid);
        h.addProperty("customUserEtb", (int) num(state.account, "customUserEtb"));
        synchronized (state) {
            JsonObject dev = state.devices.get(String.valueOf(padOf(r)));
            if (dev != null && dev.has("mode")) h.addProperty("mode", (int) num(dev, "mode"));
        }
        h.addProperty("deviceWebSocketUrl", wsUrl());
        return h;
    }

    private void home() {
        pub("GET", "/v3/act/switch", r -> dataObject("act"));
        pub("GET", "/v10/init", r -> homeData(r, false));
        pub("GET", "/v11/dailyInit", r -> homeData(r, false));
        pub("GET", "/v11/customizedInit", r -> homeData(r, true));
        pub("GET", "/initBdZn", r -> dataObject("zone"));
        pub("GET", "/v1/initStoreName", r -> {
            JsonObject b = state.bindingFor(padOf(r));
            return r.session == null ? o("userName", "", "headImg", "")
                    : o("userName", b != null ? str(b, "etaobaoName") : str(state.account, "userName"), "headImg", str(state.account, "headImg"));
        });
        pub("GET", "/v1/saveAddr", r -> o("ip", r.remote));
        pub("GET", "/v1/saveAddrByJW", r -> {
            synchronized (state) {
                JsonObject d = state.devices.computeIfAbsent(String.valueOf(padOf(r)), k -> new JsonObject());
                d.add("location", tree(r.params()));
            }
            return o("message", "ok");
        });
        auth("GET", "/v1/check", r -> {
            synchronized (state) { r.session.addProperty("checks", (int) num(r.session, "checks") + 1); }
            return o("status", 200, "message", "在线");
        });
        auth("POST", "/v1/heartbeat", r -> {
            synchronized (state) { r.session.addProperty("lastSeen", System.currentTimeMillis()); r.session.addProperty("version", r.p("version")); }
            return new JsonObject();
        });
        auth("POST", "/v1/setmode", r -> {
            synchronized (state) {
                JsonObject d = state.devices.computeIfAbsent(String.valueOf(r.p("etaobaoCode")), k -> new JsonObject());
                d.addProperty("mode", r.i("mode", 0));
            }
            return o("message", "设置成功", "mode", r.i("mode", 0));
        });
        auth("POST", "/v1/set/tv", r -> {
            synchronized (state) { r.session.addProperty("power", r.i("pswitch", 0)); }
            return env(null);
        });
        pub("GET", "/api/web/agreementInfo", r -> env(dataObject("agreement")));
        pub("GET", "/api/lottery/bonusFor101", r -> {
            JsonObject l = dataObject("lottery");
            if (r.session == null || num(l, "active") != 1) return o("code", 404, "success", false, "message", "暂无活动");
            return o("code", 200, "success", true, "actStatus", 1, "message", "ok", "data", l.get("bonus"));
        });
        pub("GET", "/test/lottery", r -> {
            int n = Math.max(1, dataObject("lottery").has("prizes") ? dataObject("lottery").getAsJsonArray("prizes").size() : 8);
            return random.nextInt(n) * (360 / n);
        });
        pub("GET", "/api/notice/homeInfo", r -> {
            int unread = 0;
            String latest = "";
            synchronized (state) {
                for (JsonObject n : state.notices) if (num(n, "isRead") == 0) unread++;
                if (!state.notices.isEmpty()) latest = str(state.notices.get(0), "noticeTitle");
            }
            return env(o("count", unread, "content", latest));
        });
        auth("GET", "/api/notice/list", r -> {
            List<JsonObject> l;
            synchronized (state) { l = new ArrayList<>(); for (JsonObject n : state.notices) l.add(n.deepCopy()); }
            return env(pageHelper(l, r.i("pageNum", 1), r.i("pageSize", 10)));
        });
        auth("POST", "/api/notice/updateRead", r -> {
            synchronized (state) {
                JsonObject n = state.find(state.notices, "noticeId", r.p("noticeId"));
                if (n == null) return envFail(404, "公告不存在");
                n.addProperty("isRead", 1);
            }
            JsonObject e = env(o("position", r.i("position", 0), "noticeId", r.p("noticeId"), "isSuccess", true));
            e.addProperty("msg", "已读");
            return e;
        });
        // screensaver
        pub("GET", "/v1/background/android", r -> new JsonPrimitive(str(dataObject("screensaver"), "background")));
        pub("GET", "/v1/saver/wxHK", r -> dataObject("screensaver").get("wxHK"));
        pub("GET", "/v1/saver/belowCarousel", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : objects(dataObject("screensaver").getAsJsonArray("belowCarousel")))
                if (r.p("identType") == null || r.p("identType").equals(str(c, "ident"))) l.add(c);
            return env(arr(l));
        });
        pub("GET", "/v1/saver/video", r -> {
            List<JsonObject> l = new ArrayList<>();
            String brandId = blankToNull(r.p("brandId"));
            for (JsonObject v : objects(dataArray("videos")))
                if (brandId == null || blankToNull(str(v, "brandId")) == null || brandId.equals(str(v, "brandId"))) l.add(v);
            return l;
        });
        pub("POST", "/api/adv/save", r -> {
            synchronized (state) { state.stats.add(o("route", "adv/save", "body", r.body(), "at", System.currentTimeMillis())); }
            return env(null);
        });
        pub("POST", "/api/adv/saveSR", r -> {
            synchronized (state) { state.stats.add(o("route", "adv/saveSR", "body", r.body(), "at", System.currentTimeMillis())); }
            return env(null);
        });
        // version documents and downloads
        pub("GET", "/etb/([^/]+\\.json)", r -> file("etb/" + r.g(1)));
        pub("GET", "/apk/(.+)", r -> file("apk/" + r.g(1)));
        pub("GET", "/files/upload/([^/]+)", r -> {
            byte[] b;
            synchronized (state) { b = state.uploads.get(r.g(1)); }
            if (b == null) throw new Fail(404, "文件不存在");
            Reply rep = new Reply();
            rep.raw = b;
            rep.contentType = mime(r.g(1));
            return rep;
        });
        pub("GET", "/files/(.+)", r -> file(r.g(1)));
    }

    /** The classify tree with each leaf's product count computed from its params. */
    JsonArray classifyTree(Req r, String key) {
        JsonArray tree = dataArray(key).deepCopy();
        String brandId = blankToNull(r.p("brandId"));
        for (JsonElement e : tree) countLeaves(e.getAsJsonObject(), brandId);
        return tree;
    }

    void countLeaves(JsonObject node, String brandId) {
        if (node.has("subset") && node.get("subset").isJsonArray() && node.getAsJsonArray("subset").size() > 0) {
            for (JsonElement e : node.getAsJsonArray("subset")) countLeaves(e.getAsJsonObject(), brandId);
            return;
        }
        if (!node.has("params")) return;
        Req fake = new Req();
        for (Map.Entry<String, JsonElement> p : node.getAsJsonObject("params").entrySet()) fake.q.put(p.getKey(), p.getValue().getAsString());
        if (brandId != null) fake.q.put("brandId", brandId);
        synchronized (state) { node.addProperty("count", (long) queryProducts(fake, state.products).size()); }
    }

    /** Filter panels: the distinct values of a product field among the products the request selects. */
    JsonArray screenValues(Req r, String field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        List<JsonObject> ps;
        synchronized (state) { ps = queryProducts(r, state.products); }
        for (JsonObject p : ps) if (str(p, field) != null) counts.merge(str(p, field), 1, Integer::sum);
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet())
            a.add(o("id", field + ":" + e.getKey(), "name", e.getKey(), "type", field, "count", e.getValue(),
                    "para", arr(Collections.singletonList(o("key", field, "value", e.getKey()))), "paraSwitch", 0));
        return a;
    }

    JsonObject picSearchResult(JsonObject source) {
        JsonArray pics = new JsonArray();
        synchronized (state) {
            for (JsonObject p : state.products) {
                if (p == source || !String.valueOf(str(p, "productType")).equals(str(source, "productType"))) continue;
                pics.add(o("path", str(p, "productPicUrl"), "productName", str(p, "productName"), "productNum", str(p, "productNum"),
                        "productPrice", num(p, "productPrice"), "productOriginPrice", num(p, "productOriginPrice"),
                        "mallSalePrice", num(p, "mallSalePrice"), "mallSalePriceStr", str(p, "mallSalePriceStr"),
                        "brandName", str(p, "brandName"), "favoritesId", state.favoriteIdOf(p), "skuId", str(p, "skuId"),
                        "seqid", str(p, "productId"), "productSeries", str(p, "productSeries"), "productType", str(p, "productType"),
                        "productStyle", str(p, "productStyle"), "productSpecLength", str(p, "productSpecLength"),
                        "productSpecWidth", str(p, "productSpecWidth"), "productSpecHeight", str(p, "productSpecHeight"),
                        "icon", str(p, "icon"), "isrebate", (int) num(p, "isrebate"), "productCount", 1));
            }
        }
        return o("success", true, "img", str(source, "productPicUrl"), "width", 256, "height", 256, "fid", str(source, "productId"), "productPics", pics);
    }

    JsonObject brandWithProducts(JsonObject b, Req r, String listKey, boolean paged) {
        JsonObject v = b.deepCopy();
        Req q = r;
        if (q == null) { q = new Req(); }
        q.q.put("brandId", str(b, "brandId"));
        List<JsonObject> ps = queryProducts(q, productsOfBrand(str(b, "brandId")));
        v.add(listKey, arr(views(paged ? paged(ps, q) : ps)));
        return v;
    }

    private void catalogue() {
        auth("GET", "/v2/product", r -> {
            List<JsonObject> all;
            synchronized (state) { all = queryProducts(r, state.products); }
            List<JsonObject> pg = paged(all, r);
            Reply rep = new Reply();
            rep.body = arr(views(pg));
            int from = all.isEmpty() ? 0 : Math.max(0, (r.i("pageNumber", 1) - 1) * r.i("rowsPerPage", all.size()));
            rep.headers.put("Content-Range", "items " + from + "-" + Math.max(from, from + pg.size() - 1) + "/" + all.size());
            return rep;
        });
        auth("GET", "/v2/getRecommendProduct", r -> {
            List<JsonObject> rec = new ArrayList<>();
            synchronized (state) { for (JsonObject p : state.products) if (num(p, "recommend") == 1) rec.add(p); }
            return views(paged(queryProducts(r, rec), r));
        });
        H detail = r -> {
            JsonObject p = productOr404(r.g(1));
            state.recordView(p, r.session);
            return state.productView(p);
        };
        auth("GET", "/v1/product/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) {
                for (JsonObject p : paged(queryProducts(r, state.products), r))
                    l.add(o("productId", str(p, "productId"), "productName", str(p, "productName"), "productPrice", num(p, "productPrice"),
                            "mallSalePrice", num(p, "mallSalePrice"), "path", str(p, "productPicUrl"), "imgPath", str(p, "productPicUrl"),
                            "brandName", str(p, "brandName"), "productStock", (int) num(p, "productStock"), "productType", str(p, "productType"),
                            "style", str(p, "productStyle"), "productSeries", str(p, "productSeries"), "productNum", str(p, "productNum"),
                            "specLength", str(p, "productSpecLength"), "specWidth", str(p, "productSpecWidth"),
                            "specHeight", str(p, "productSpecHeight"), "favoriteId", state.favoriteIdOf(p)));
            }
            return l;
        });
        auth("GET", "/v1/product/([^/]+)", detail);
        auth("GET", "/v2/product/([^/]+)", detail);
        auth("GET", "/v4/product/([^/]+)", r -> {
            JsonObject p = productOr404(r.g(1));
            state.recordView(p, r.session);
            return state.productV4(p);
        });
        auth("POST", "/v1/series", r -> {
            JsonObject self = state.product(r.p("productId"));
            String series = r.p("productSeries") != null ? r.p("productSeries") : str(self, "productSeries");
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) {
                for (JsonObject p : state.products)
                    if (p != self && series != null && series.equals(str(p, "productSeries"))
                            && (r.p("brandId") == null || r.p("brandId").equals(str(p, "brandId")))) l.add(p);
            }
            return views(paged(l, r));
        });
        auth("POST", "/v4/scheme/series", r -> {
            JsonObject self = state.product(r.p("goodsId"));
            String series = r.p("goodsSeries") != null ? r.p("goodsSeries") : str(self, "productSeries");
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject p : state.products) if (p != self && series != null && series.equals(str(p, "productSeries"))) l.add(p); }
            return views(paged(l, r));
        });
        auth("POST", "/v1/brands", r -> {
            JsonObject self = state.product(r.p("productId"));
            String brandId = r.p("brandId") != null ? r.p("brandId") : str(self, "brandId");
            List<JsonObject> l = productsOfBrand(brandId);
            l.remove(self);
            return views(paged(l, r));
        });
        auth("GET", "/v1/productImgSimilar", r -> {
            JsonObject src = null;
            synchronized (state) { for (JsonObject p : state.products) if (String.valueOf(r.p("imgPath")).equals(str(p, "productPicUrl"))) src = p; }
            if (src == null) return o("success", false, "img", r.p("imgPath"), "productPics", new JsonArray());
            return picSearchResult(src);
        });
        auth("GET", "/v1/code/product/([^/]+)", r -> {
            String c = str(state.productView(productOr404(r.g(1))), "codePath");
            return o("body", c, "url", c);
        });
        auth("GET", "/v1/classify", r -> classifyTree(r, "classify"));
        auth("GET", "/v2/classify", r -> classifyTree(r, "designClassify"));
        auth("GET", "/v1/dict", r -> classifyTree(r, "sceneClassify"));
        auth("GET", "/v1/screen", r -> {
            // The product list's left column: all, recommended, the type/brand/style pickers
            // (filerMenu/filerBrand/filerStyle) and two sorts that cycle (paraSwitch 1).
            int all, rec = 0;
            synchronized (state) {
                List<JsonObject> ps = queryProducts(r, state.products);
                all = ps.size();
                for (JsonObject p : ps) if (num(p, "recommend") == 1) rec++;
            }
            String[][] entries = {{"all", "全部", ""}, {"recommend", "推荐", "eGoodsIsRecommend=1"}, {"type", "类型", "filerMenu=1"},
                    {"brand", "品牌", "filerBrand=1"}, {"style", "风格", "filerStyle=1"},
                    {"price", "价格", "productPriceOrder=ASC,productPriceOrder=DESC"}, {"sales", "销量", "sellOrder=DESC,sellOrder=ASC"}};
            JsonArray groups = new JsonArray();
            for (String[] e : entries) {
                JsonArray para = new JsonArray();
                if (!e[2].isEmpty()) for (String kv : e[2].split(",")) para.add(o("key", kv.split("=")[0], "value", kv.split("=")[1]));
                groups.add(o("id", e[0], "name", e[1], "type", e[0], "count", e[0].equals("recommend") ? rec : all, "para", para,
                        "paraSwitch", para.size() > 1 ? 1 : 0));
            }
            return env(groups);
        });
        H pickerValues = r -> {
            // Type/style picker entries: "全部" first, then each value with its id (the type picker filters by id).
            String field = r.path.endsWith("type") ? "productType" : "productStyle";
            JsonArray a = new JsonArray();
            a.add(o("id", "", "name", "全部", "type", field, "count", 0, "para", new JsonArray(), "paraSwitch", 0));
            for (JsonElement v : screenValues(r, field)) { v.getAsJsonObject().addProperty("id", str(v.getAsJsonObject(), "name")); a.add(v); }
            return env(a);
        };
        auth("GET", "/v1/productListToLeft/type", pickerValues);
        auth("GET", "/v1/productListToLeft/style", pickerValues);
        auth("GET", "/v1/productListToLeft/brand", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            List<JsonObject> ps;
            synchronized (state) { ps = queryProducts(r, state.products); }
            for (JsonObject p : ps) counts.merge(str(p, "brandId"), 1, Integer::sum);
            JsonArray a = new JsonArray();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject b = state.brand(e.getKey());
                if (b == null) continue;
                a.add(o("id", str(b, "brandId"), "type", "productBrand", "count", e.getValue(), "ident", str(b, "firstLetter"),
                        "isShow", 1, "paraSwitch", 0, "params", o("ident", str(b, "firstLetter"), "productBrand", str(b, "brandName"),
                                "productBrandId", str(b, "brandId"), "productBrandUrl", str(b, "brandPicUrl"))));
            }
            return env(a);
        });
        auth("GET", "/v1/type/scheme/list", r -> {
            List<JsonObject> fav = new ArrayList<>();
            synchronized (state) { for (JsonObject f : state.favorites) { JsonObject p = state.product(str(f, "skuId")); if (p != null) fav.add(p); } }
            return views(paged(queryProducts(r, fav), r));
        });
        // brands
        auth("GET", "/v1/brand", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject b : state.brands) l.add(brandWithProducts(b, null, "productList", false)); }
            return l;
        });
        auth("GET", "/v2/brand", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject b : paged(state.brands, r)) l.add(brandWithProducts(b, null, "productList", false)); }
            return l;
        });
        auth("GET", "/v1/brand/firstLetter", r -> {
            Set<String> letters = new java.util.TreeSet<>();
            synchronized (state) { for (JsonObject b : state.brands) if (num(b, "isVip") == 1) letters.add(str(b, "firstLetter")); }
            return letters;
        });
        auth("GET", "/v1/brand/isvip", r -> {
            List<JsonObject> l = new ArrayList<>();
            String letter = blankToNull(r.p("firstLetter"));
            synchronized (state) {
                for (JsonObject b : state.brands)
                    if (num(b, "isVip") == 1 && (letter == null || letter.equals(str(b, "firstLetter")))) l.add(brandWithProducts(b, null, "products", false));
            }
            return paged(l, r);
        });
        auth("GET", "/v1/brand/isvip/products", r -> {
            JsonObject b = state.brand(r.p("brandId"));
            if (b == null) throw new Fail(404, "品牌不存在");
            return brandWithProducts(b, r, "products", true);
        });
        auth("GET", "/v1/brand/detail", r -> {
            JsonObject b = state.brand(r.p("brandId"));
            if (b == null) throw new Fail(404, "品牌不存在");
            return brandWithProducts(b, r, "productList", true);
        });
        auth("GET", "/v1/brand/detail/([^/]+)", r -> {
            JsonObject b = state.brand(r.g(1));
            if (b == null) throw new Fail(404, "品牌不存在");
            return o("brandId", str(b, "brandId"), "brandName", str(b, "brandName"), "brandPicUrl", str(b, "brandPicUrl"), "ibpImage", str(b, "ibpImage"), "ident", str(b, "firstLetter"));
        });
        auth("GET", "/v1/brand/plan", r -> {
            JsonObject b = state.brand(r.p("brandId"));
            if (b == null) throw new Fail(404, "品牌不存在");
            String s = blankToNull(r.p("search"));
            List<JsonObject> plans = new ArrayList<>();
            for (JsonObject p : objects(dataArray("plans")))
                if (str(b, "brandId").equals(str(p, "brandId")) && (s == null || String.valueOf(str(p, "title")).contains(s))) plans.add(p);
            return o("count", plans.size(), "brand", b, "planList", arr(plans));
        });
        auth("GET", "/v1/brand/plan/goods/([^/]+)", r -> {
            JsonObject plan = null;
            for (JsonObject p : objects(dataArray("plans"))) if (r.g(1).equals(str(p, "planId"))) plan = p;
            if (plan == null) throw new Fail(404, "方案不存在");
            List<JsonObject> ps = new ArrayList<>();
            if (plan.has("productIds")) for (JsonElement e : plan.getAsJsonArray("productIds")) { JsonObject p = state.product(e.getAsString()); if (p != null) ps.add(state.productView(p)); }
            JsonArray imgs = new JsonArray();
            if (plan.has("imgs")) for (JsonElement e : plan.getAsJsonArray("imgs")) imgs.add(o("path", e.getAsString(), "planId", str(plan, "planId"), "title", str(plan, "title")));
            return o("plan", plan, "products", arr(ps), "imgs", imgs);
        });
        auth("GET", "/v1/brand/info/([^/]+)", r -> {
            JsonObject b = state.brand(r.g(1));
            if (b == null) throw new Fail(404, "品牌不存在");
            JsonObject info = b.has("info") ? b.getAsJsonObject("info").deepCopy() : new JsonObject();
            info.addProperty("brandId", str(b, "brandId"));
            return o("brandInfo", info, "cservers", dataObject("customerService").get("cservers"), "brand", b);
        });
        auth("POST", "/v1/user/brand", r -> {
            String name = blankToNull(r.p("brandName"));
            List<JsonObject> l = new ArrayList<>();
            if (name == null) l.add(o("brandId", "", "brandName", "全部", "brandPicUrl", ""));
            synchronized (state) {
                for (JsonObject b : state.brands)
                    if (name == null || String.valueOf(str(b, "brandName")).contains(name))
                        l.add(o("brandId", str(b, "brandId"), "brandName", str(b, "brandName"), "brandPicUrl", str(b, "brandPicUrl"), "ident", str(b, "firstLetter")));
            }
            return l;
        });
    }

    private void promotions() {
        H spikes = r -> {
            List<JsonObject> l = new ArrayList<>();
            long now = System.currentTimeMillis();
            java.util.Calendar c = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8"));
            for (JsonObject s : objects(dataArray("spikes"))) {
                c.setTimeInMillis(now);
                c.set(java.util.Calendar.HOUR_OF_DAY, (int) num(s, "startHour"));
                c.set(java.util.Calendar.MINUTE, 0);
                c.set(java.util.Calendar.SECOND, 0);
                c.set(java.util.Calendar.MILLISECOND, 0);
                long start = c.getTimeInMillis(), end = start + (long) (num(s, "hours") * 3600000L);
                if (end <= now) { start += 86400000L; end += 86400000L; }
                boolean running = start <= now;
                JsonObject v = o("sktimeId", str(s, "sktimeId"), "skDate", ShopState.now("yyyy-MM-dd"), "skTime", str(s, "skTime"),
                        "killStatus", running ? 1 : 2, "downTime", ((running ? end : start) - now) / 1000,
                        "timeStampStart", start, "timeStampEnd", end);
                v.add("skTimeList", arr(Collections.singletonList(v.deepCopy())));
                l.add(v);
            }
            return l;
        };
        auth("GET", "/v2/act/spike", spikes);
        auth("GET", "/v3/act/spike", spikes);
        H spikeProducts = r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject p : state.products) if (String.valueOf(r.p("sktimeId")).equals(str(p, "sktimeId"))) l.add(p); }
            long end = 0;
            try { end = Long.parseLong(String.valueOf(r.p("timeStampEnd"))); } catch (NumberFormatException ignored) { }
            return o("downTime", Math.max(0, (end - System.currentTimeMillis()) / 1000), "list", arr(views(paged(l, r))));
        };
        auth("GET", "/v2/act/spike/product", spikeProducts);
        auth("GET", "/v3/act/spike/product", spikeProducts);
        auth("GET", "/v2/activity/([^/]+)", r -> {
            JsonObject halls = dataObject("halls");
            return halls.has(r.g(1)) ? halls.get(r.g(1)) : new JsonArray();
        });
        auth("GET", "/v2/act/actProduct", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject p : state.products) if (num(p, "act") == 1) l.add(p); }
            return views(paged(queryProducts(r, l), r));
        });
        auth("GET", "/v3/act/product/classify", r -> dataArray("actClassify"));
        auth("GET", "/v3/act/product", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject p : state.products) if (num(p, "act") == 1) l.add(p); }
            return views(paged(queryProducts(r, l), r));
        });
        auth("POST", "/api/etaoAct/skuList", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject p : state.products) if (num(p, "act") == 1) l.add(sku(p, null)); }
            return env(pageHelper(l, r.i("pageNum", 1), r.i("pageSize", 20)));
        });
        auth("GET", "/v2/act/brandlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) {
                for (JsonObject b : state.brands)
                    if (b.has("act")) l.add(o("brandId", str(b, "brandId"), "brandName", str(b, "brandName"), "brandPic", str(b.getAsJsonObject("act"), "brandBanner")));
            }
            return l;
        });
        auth("GET", "/v2/act/brand/([^/]+)", r -> {
            JsonObject b = state.brand(r.g(1));
            if (b == null || !b.has("act")) throw new Fail(404, "品牌不存在");
            JsonObject v = b.getAsJsonObject("act").deepCopy();
            v.addProperty("brandId", str(b, "brandId"));
            v.addProperty("brandName", str(b, "brandName"));
            return v;
        });
        auth("GET", "/2/act/brand/hot/product", r -> {
            List<JsonObject> l = productsOfBrand(r.p("brandId"));
            l.sort(Comparator.comparingDouble((JsonObject p) -> num(p, "sales")).reversed());
            return views(paged(l, r));
        });
        for (String v : new String[]{"v2", "v4"}) {
            final boolean v4 = v.equals("v4");
            auth("GET", "/" + v + "/act/swe", r -> {
                List<JsonObject> l = new ArrayList<>();
                String style = blankToNull(r.p("style"));
                synchronized (state) {
                    for (JsonObject b : state.brands) {
                        if (!b.has("act")) continue;
                        JsonObject a = b.getAsJsonObject("act");
                        if (style != null && !matches(str(a, "brandStyle"), style)) continue;
                        JsonArray ps = new JsonArray();
                        for (JsonObject p : productsOfBrand(str(b, "brandId"))) ps.add(v4 ? state.productV4(p) : state.productView(p));
                        l.add(o("brandId", str(b, "brandId"), "brandLogo", str(b, "brandPicUrl"), "brandName", str(b, "brandName"),
                                "brandDesc1", str(a, "brandDesc1"), "stars", str(a, "stars"), "brandStyle", str(a, "brandStyle"), "productList", ps));
                    }
                }
                return paged(l, r);
            });
        }
    }

    /** A product as a favourites/activity SKU row (FavoriteSkuListBean.SkuBean). */
    JsonObject sku(JsonObject p, JsonObject fav) {
        return o("id", fav != null ? str(fav, "favoritesId") : str(p, "skuId"), "skuId", str(p, "skuId"), "productId", str(p, "productId"),
                "spuId", str(p, "productId"), "brandId", str(p, "brandId"), "brandName", str(p, "brandName"), "title", str(p, "productName"),
                "mainImg", str(p, "productPicUrl"), "icon", str(p, "icon"), "spec", str(p, "productSpecLength") + "*" + str(p, "productSpecWidth") + "*" + str(p, "productSpecHeight"),
                "specLength", str(p, "productSpecLength"), "specWidth", str(p, "productSpecWidth"), "specHeight", str(p, "productSpecHeight"),
                "productPrice", num(p, "productPrice"), "productOriginPrice", num(p, "productOriginPrice"), "salePrice", num(p, "mallSalePrice"),
                "mallSalePriceStr", str(p, "mallSalePriceStr"), "discount", str(p, "discount"), "favoritesId", state.favoriteIdOf(p),
                "status", 1, "skuStatus", 1, "spuStatus", 1, "brandStatus", 1, "agentStatus", 1, "storkStatus", num(p, "productStock") > 0 ? 1 : 0,
                "isActProd", (int) num(p, "act"), "dailyIcons", p.get("dailyIcons"), "actIcon", str(p, "actIcon"));
    }

    JsonObject cartLineView(JsonObject line) {
        JsonObject p = state.product(str(line, "productId"));
        JsonObject v = p == null ? new JsonObject() : state.productView(p);
        v.addProperty("cartId", str(line, "cartId"));
        v.addProperty("productQty", (int) num(line, "productQty"));
        return v;
    }

    private void cartAndOrders() {
        auth("POST", "/v2/cart", r -> {
            JsonObject p = productOr404(r.p("productId"));
            int qty = Math.max(1, r.i("productQty", 1));
            synchronized (state) {
                JsonObject line = state.find(state.cart, "productId", str(p, "productId"));
                int want = qty + (line == null ? 0 : (int) num(line, "productQty"));
                if (want > num(p, "productStock")) throw new Fail(400, "库存不足");
                if (line == null) {
                    line = o("cartId", state.nextId("C"), "productId", str(p, "productId"), "productQty", 0, "addDate", System.currentTimeMillis());
                    state.cart.add(0, line);
                }
                line.addProperty("productQty", want);
                JsonObject rep = new JsonObject();
                rep.addProperty("cartId", str(line, "cartId"));
                rep.addProperty("productQty", String.valueOf(want));
                rep.addProperty("productStock", String.valueOf((long) num(p, "productStock")));
                rep.addProperty("message", "加入购物车成功");
                return rep;
            }
        });
        auth("PUT", "/v2/cart", r -> {
            synchronized (state) {
                JsonObject line = state.find(state.cart, "cartId", r.p("cartId"));
                if (line == null) throw new Fail(404, "购物车商品不存在");
                int qty = r.i("productQty", 1);
                JsonObject p = state.product(str(line, "productId"));
                if (qty < 1) throw new Fail(400, "数量不能小于1");
                if (p != null && qty > num(p, "productStock")) throw new Fail(400, "库存不足");
                line.addProperty("productQty", qty);
                return o("status", 200, "message", "修改成功", "productStock", p == null ? 0 : (int) num(p, "productStock"));
            }
        });
        auth("GET", "/v1/cart/count", r -> { synchronized (state) { return env(state.cart.size()); } });
        auth("GET", "/v2/cart/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject line : paged(state.cart, r)) l.add(cartLineView(line)); }
            return l;
        });
        auth("POST", "/v1/cart/deleteCartIds", r -> {
            List<String> ids = r.list("cartIds");
            if (ids.isEmpty()) throw new Fail(400, "请选择商品");
            int n;
            synchronized (state) { int before = state.cart.size(); state.cart.removeIf(l -> ids.contains(str(l, "cartId"))); n = before - state.cart.size(); }
            return o("code", "200", "status", 200, "message", "已删除" + n + "件商品");
        });
        auth("DELETE", "/v1/cart/([^/]+)", r -> {
            synchronized (state) {
                if (!state.cart.removeIf(l -> r.g(1).equals(str(l, "cartId")))) throw new Fail(404, "购物车商品不存在");
            }
            return o("status", 200, "message", "删除成功");
        });
        auth("POST", "/v1/addBalance", r -> {
            List<String> ids = r.list("cartIds");
            if (ids.isEmpty()) throw new Fail(400, "请选择商品");
            double total = 0;
            synchronized (state) {
                for (String id : ids) {
                    JsonObject line = state.find(state.cart, "cartId", id);
                    if (line == null) throw new Fail(404, "购物车商品不存在");
                    JsonObject p = state.product(str(line, "productId"));
                    if (p == null || num(line, "productQty") > num(p, "productStock")) throw new Fail(400, "库存不足");
                    total += num(p, "mallSalePrice") * num(line, "productQty");
                }
            }
            JsonObject rep = new JsonObject();
            rep.addProperty("count", String.valueOf(ids.size()));
            rep.addProperty("totalFee", String.valueOf(total));
            return rep;
        });
        auth("POST", "/v2/order", r -> {
            List<String> ids = r.list("cartIds");
            synchronized (state) {
                JsonObject addr = state.find(state.addresses, "addrId", r.p("addrId"));
                if (addr == null) throw new Fail(400, "请选择收货地址");
                if (ids.isEmpty()) throw new Fail(400, "请选择商品");
                List<JsonObject> lines = new ArrayList<>();
                for (String id : ids) {
                    JsonObject line = state.find(state.cart, "cartId", id);
                    if (line == null) throw new Fail(404, "购物车商品不存在");
                    JsonObject p = state.product(str(line, "productId"));
                    if (p == null || num(line, "productQty") > num(p, "productStock")) throw new Fail(400, "库存不足");
                    lines.add(line);
                }
                String orderId = state.nextId("O");
                JsonArray details = new JsonArray();
                double total = 0;
                for (JsonObject line : lines) {
                    JsonObject p = state.product(str(line, "productId"));
                    int qty = (int) num(line, "productQty");
                    p.addProperty("productStock", (long) num(p, "productStock") - qty);
                    JsonObject d = state.productView(p);
                    d.addProperty("orderId", orderId);
                    d.addProperty("price", num(p, "mallSalePrice"));
                    d.addProperty("count", qty);
                    details.add(d);
                    total += num(p, "mallSalePrice") * qty;
                }
                state.cart.removeAll(lines);
                JsonObject order = o("orderId", orderId, "orderCode", ShopState.now("yyyyMMddHHmmss") + orderId.substring(1),
                        "addDate", ShopState.now("yyyy-MM-dd HH:mm:ss"), "receiver", str(addr, "receiver"), "phone", str(addr, "phone"),
                        "address", str(addr, "fullAddress"), "totalFee", total, "status", 0, "tvCode", padOf(r),
                        "codePath", str(dataObject("urls"), "alipay") + orderId, "orderDetails", details);
                state.orders.add(0, order);
                JsonObject rep = new JsonObject();
                rep.addProperty("orderId", orderId);
                rep.addProperty("totalFee", String.valueOf(total));
                return rep;
            }
        });
        auth("GET", "/v1/order/(?:detail|ordersDetail)/([^/]+)", r -> {
            synchronized (state) {
                JsonObject o = state.find(state.orders, "orderId", r.g(1));
                if (o == null) throw new Fail(404, "订单不存在");
                return o.deepCopy();
            }
        });
        auth("GET", "/v1/order/([^/]+)", r -> {
            Map<String, Integer> st = new LinkedHashMap<>();
            st.put("nonPayment", 0);
            st.put("nonDelive", 1);
            st.put("finish", 3);
            st.put("cancel", 4);
            if (!st.containsKey(r.g(1)) && !"all".equals(r.g(1))) throw new Fail(404, "无数据");
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) {
                for (JsonObject o : state.orders)
                    if ("all".equals(r.g(1)) || st.get(r.g(1)) == (int) num(o, "status")) l.add(o.deepCopy());
            }
            return paged(l, r);
        });
        auth("PUT", "/v1/order/([^/]+)", r -> {
            synchronized (state) {
                JsonObject o = state.find(state.orders, "orderId", r.g(1));
                if (o == null) throw new Fail(404, "订单不存在");
                if ((int) num(o, "status") != 0 || state.paidOrders.contains(r.g(1))) throw new Fail(400, "订单当前状态不可取消");
                o.addProperty("status", 4);
                o.addProperty("cancelDate", ShopState.now("yyyy-MM-dd HH:mm:ss"));
                for (JsonElement e : o.getAsJsonArray("orderDetails")) {
                    JsonObject p = state.product(str(e.getAsJsonObject(), "productId"));
                    if (p != null) p.addProperty("productStock", (long) num(p, "productStock") + (long) num(e.getAsJsonObject(), "count"));
                }
            }
            return o("message", "取消订单成功");
        });
        auth("GET", "/v1/code/order/([^/]+)", r -> {
            synchronized (state) {
                JsonObject o = state.find(state.orders, "orderId", r.g(1));
                if (o == null) throw new Fail(404, "订单不存在");
                return o("body", (int) num(o, "status") == 0 ? str(o, "codePath") : "", "url", str(o, "codePath"));
            }
        });
        auth("GET", "/v1/tv/checkPay", r -> {
            String id = String.valueOf(r.p("orderId"));
            synchronized (state) {
                if (state.find(state.orders, "orderId", id) == null) throw new Fail(404, "订单不存在");
                if (state.paidOrders.contains(id)) return o("status", 200, "msg", "支付成功", "random", r.p("random"));
            }
            return o("status", 0, "msg", "未支付", "random", r.p("random"));
        });
    }

    /** Stores a new address from a request body, as the app's form or the phone sends it. */
    private JsonObject addAddress(JsonObject body) {
        JsonObject a = body.deepCopy();
        if (blankToNull(str(a, "receiver")) == null || blankToNull(str(a, "phone")) == null || blankToNull(str(a, "detailAddress")) == null)
            throw new Fail(400, "请填写完整的收货信息");
        synchronized (state) {
            a.addProperty("addrId", state.nextId("A"));
            a.addProperty("addDate", System.currentTimeMillis());
            a.addProperty("userId", str(state.account, "account"));
            state.fillRegionNames(a);
            state.addresses.add(0, a);
        }
        return a;
    }

    private void addresses() {
        pub("GET", "/v1/addr/source", r -> dataArray("regions"));
        auth("GET", "/v1/addr", r -> {
            synchronized (state) { return paged(new ArrayList<>(state.addresses), r); }
        });
        auth("POST", "/v1/addr", r -> {
            JsonObject a = addAddress(r.body());
            JsonObject rep = new JsonObject();
            rep.addProperty("addrId", str(a, "addrId"));
            rep.addProperty("message", "添加成功");
            return rep;
        });
        auth("PUT", "/v1/addr", r -> {
            synchronized (state) {
                JsonObject a = state.find(state.addresses, "addrId", r.p("addrId"));
                if (a == null) throw new Fail(404, "地址不存在");
                for (Map.Entry<String, JsonElement> e : r.body().entrySet())
                    if (!e.getKey().equals("addrId") && !e.getKey().equals("userId") && !e.getValue().isJsonNull()) a.add(e.getKey(), e.getValue());
                state.fillRegionNames(a);
                JsonObject rep = new JsonObject();
                rep.addProperty("addrId", str(a, "addrId"));
                rep.addProperty("message", "修改成功");
                return rep;
            }
        });
        auth("DELETE", "/v1/addr/([^/]+)", r -> {
            synchronized (state) { if (!state.addresses.removeIf(a -> r.g(1).equals(str(a, "addrId")))) throw new Fail(404, "地址不存在"); }
            return o("message", "删除成功");
        });
    }

    private void favourites() {
        auth("GET", "/v1/favorites", r -> {
            Map<String, JsonArray> byDay = new LinkedHashMap<>();
            synchronized (state) {
                for (JsonObject f : state.favorites) {
                    JsonObject p = state.product(str(f, "skuId"));
                    if (p == null) continue;
                    String day = String.valueOf(str(f, "addDate")).split(" ")[0];
                    byDay.computeIfAbsent(day, k -> new JsonArray()).add(o("favoritesId", str(f, "favoritesId"), "productId", str(p, "productId"),
                            "storeId", str(state.account, "storeId"), "addDate", str(f, "addDate"), "remark", "", "productDetail", state.productView(p)));
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, JsonArray> e : byDay.entrySet()) l.add(o("time", e.getKey(), "timeList", e.getValue()));
            return l;
        });
        auth("GET", "/v1/init/list", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            synchronized (state) {
                for (JsonObject f : state.favorites) { JsonObject p = state.product(str(f, "skuId")); if (p != null) counts.merge(str(p, "productType"), 1, Integer::sum); }
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) l.add(o("name", e.getKey(), "count", e.getValue()));
            return l;
        });
        auth("POST", "/v1/listByTypeId", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) {
                for (JsonObject f : state.favorites) {
                    JsonObject p = state.product(str(f, "skuId"));
                    if (p != null && (blankToNull(r.p("name")) == null || r.p("name").equals(str(p, "productType")))) l.add(state.productView(p));
                }
            }
            return paged(l, r);
        });
        auth("GET", "/v1/favorites/type", r -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            synchronized (state) {
                for (JsonObject f : state.favorites) {
                    JsonObject p = state.product(str(f, "skuId"));
                    JsonObject b = p == null ? null : state.brand(str(p, "brandId"));
                    if (b == null || seen.containsKey(str(b, "brandId"))) continue;
                    seen.put(str(b, "brandId"), b);
                    counts.merge(str(b, "typeId") + "\u0000" + str(b, "typeName"), 1, Integer::sum);
                }
            }
            List<JsonObject> l = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                String[] t = e.getKey().split("\u0000");
                l.add(o("typeId", t[0], "typeName", t[1], "count", e.getValue(), "isCustomize", 0));
            }
            return l;
        });
        auth("GET", "/v1/favorites/brand/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            Set<String> seen = new LinkedHashSet<>();
            synchronized (state) {
                for (JsonObject f : state.favorites) {
                    JsonObject p = state.product(str(f, "skuId"));
                    JsonObject b = p == null ? null : state.brand(str(p, "brandId"));
                    if (b == null || !seen.add(str(b, "brandId"))) continue;
                    if (blankToNull(r.p("typeId")) != null && !r.p("typeId").equals(str(b, "typeId"))) continue;
                    l.add(o("brandId", str(b, "brandId"), "brandName", str(b, "brandName"), "brandImg", str(b, "brandPicUrl"),
                            "letter", str(b, "firstLetter"), "typeId", str(b, "typeId")));
                }
            }
            return l;
        });
        auth("POST", "/api/favorites/addFavorites", r -> {
            JsonObject p = state.product(r.p("skuId"));
            if (p == null) return envFail(404, "商品不存在");
            synchronized (state) {
                if (!state.favoriteIdOf(p).isEmpty()) return envFail(400, "已收藏");
                String id = state.nextId("F");
                state.favorites.add(0, o("favoritesId", id, "skuId", str(p, "skuId"), "groupId", blankToNull(r.p("groupId")),
                        "addDate", ShopState.now("yyyy-MM-dd HH:mm:ss")));
                JsonObject e = env(id);
                e.addProperty("msg", "收藏成功");
                return e;
            }
        });
        auth("POST", "/api/favorites/delFavorites", r -> {
            List<String> ids = r.list("favoritesIds");
            int n;
            synchronized (state) { int before = state.favorites.size(); state.favorites.removeIf(f -> ids.contains(str(f, "favoritesId"))); n = before - state.favorites.size(); }
            if (n == 0) return envFail(404, "收藏不存在");
            JsonObject e = env(n);
            e.addProperty("msg", "已取消收藏");
            return e;
        });
        auth("POST", "/api/favorites/skuList", r -> {
            List<JsonObject> l = new ArrayList<>();
            String group = blankToNull(r.p("groupId"));
            synchronized (state) {
                for (JsonObject f : state.favorites) {
                    JsonObject p = state.product(str(f, "skuId"));
                    if (p != null && (group == null || group.equals(str(f, "groupId")))) l.add(sku(p, f));
                }
            }
            return env(pageHelper(l, r.i("pageNum", 1), r.i("pageSize", 25)));
        });
        auth("POST", "/api/favorites/addGroup", r -> {
            String name = blankToNull(r.p("groupName"));
            if (name == null) return envFail(400, "请输入分组名称");
            synchronized (state) {
                if (state.find(state.groups, "groupName", name) != null) return envFail(400, "分组已存在");
                String id = state.nextId("G");
                state.groups.add(0, o("groupId", id, "groupName", name, "addDate", ShopState.now("yyyy-MM-dd HH:mm:ss"), "status", 1));
                JsonObject e = env(id);
                e.addProperty("msg", "创建成功");
                return e;
            }
        });
        auth("POST", "/api/favorites/delGroup", r -> {
            List<String> ids = r.list("groupIds");
            synchronized (state) {
                if (!state.groups.removeIf(g -> ids.contains(str(g, "groupId")))) return envFail(404, "分组不存在");
                for (JsonObject f : state.favorites) if (ids.contains(str(f, "groupId"))) f.add("groupId", JsonNull.INSTANCE);
            }
            JsonObject e = env(null);
            e.addProperty("msg", "删除成功");
            return e;
        });
        auth("POST", "/api/favorites/groupList", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) {
                for (JsonObject g : state.groups) {
                    JsonObject v = g.deepCopy();
                    JsonArray imgs = new JsonArray();
                    int count = 0;
                    for (JsonObject f : state.favorites) {
                        if (!String.valueOf(str(g, "groupId")).equals(str(f, "groupId"))) continue;
                        count++;
                        JsonObject p = state.product(str(f, "skuId"));
                        if (p != null && imgs.size() < 4) imgs.add(str(p, "productPicUrl"));
                    }
                    v.addProperty("count", count);
                    v.add("imgs", imgs);
                    l.add(v);
                }
            }
            return env(pageHelper(l, r.i("pageNum", 1), r.i("pageSize", 10)));
        });
        auth("POST", "/api/favorites/updateFavorites", r -> {
            List<String> ids = r.list("favoritesIds");
            String group = blankToNull(r.p("groupId"));
            int n = 0;
            synchronized (state) {
                if (group != null && state.find(state.groups, "groupId", group) == null) return envFail(404, "分组不存在");
                for (JsonObject f : state.favorites) if (ids.contains(str(f, "favoritesId"))) { f.addProperty("groupId", group); n++; }
            }
            if (n == 0) return envFail(404, "收藏不存在");
            JsonObject e = env(n);
            e.addProperty("msg", "移动成功");
            return e;
        });
        auth("GET", "/v1/record", r -> {
            List<JsonObject> l = new ArrayList<>();
            String from = blankToNull(r.p("startTime")), to = blankToNull(r.p("endTime"));
            synchronized (state) {
                for (JsonObject rec : state.records) {
                    String t = str(rec, "time");
                    if (from != null && t.compareTo(from) < 0 || to != null && t.compareTo(to) > 0) continue;
                    JsonObject p = state.product(str(rec, "productId"));
                    if (p == null) continue;
                    JsonObject v = rec.deepCopy();
                    v.add("productDetail", state.productView(p));
                    for (String k : new String[]{"icon", "mallSalePrice", "mallSalePriceStr", "factorystatus", "productStatus", "brandStatus", "identity", "citystatus", "isrebate"})
                        if (p.has(k)) v.add(k, p.get(k));
                    l.add(v);
                }
            }
            return paged(l, r);
        });
    }

    boolean schemeMatches(JsonObject s, Req r) {
        String name = blankToNull(r.p("name")), space = blankToNull(r.p("spaceName")), style = blankToNull(r.p("styleName"));
        if (name != null && !String.valueOf(str(s, "title")).contains(name)) return false;
        if (space != null && !space.equals(str(s, "space"))) return false;
        if (style != null && !style.equals(str(s, "style"))) return false;
        return dateMatches(str(s, "addDate"), r.p("dateType"));
    }

    /** dateType 1 = last week, 2 = last month, 3 = last 3 months, 4 = older. */
    static boolean dateMatches(String addDate, String dateType) {
        if (dateType == null || dateType.isEmpty() || addDate == null) return true;
        long t;
        try {
            t = addDate.matches("\\d+") ? Long.parseLong(addDate) : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(addDate).getTime();
        } catch (Exception e) {
            return true;
        }
        long age = System.currentTimeMillis() - t, day = 86400000L;
        switch (dateType) {
            case "1": return age <= 7 * day;
            case "2": return age <= 30 * day;
            case "3": return age <= 90 * day;
            case "4": return age > 90 * day;
            default: return true;
        }
    }

    boolean sceneMatches(JsonObject s, Req r) {
        for (String[] k : new String[][]{{"typeName", "typeName"}, {"styleName", "styleName"}, {"spaceName", "spaceName"}}) {
            String v = blankToNull(r.p(k[0]));
            // the filter dialog sends its picks joined as "A,B,": a scene matches any of them
            if (v != null && !java.util.Arrays.asList(v.split(",")).contains(str(s, k[1]))) return false;
        }
        return dateMatches(str(s, "addDate"), r.p("dateType"));
    }

    JsonObject schemeView(JsonObject s) {
        JsonObject v = s.deepCopy();
        JsonArray ps = new JsonArray();
        for (String id : String.valueOf(str(s, "productId")).split(",")) { JsonObject p = state.product(id.trim()); if (p != null) ps.add(state.productView(p)); }
        v.add("productDetails", ps);
        JsonObject scene = state.find(state.scenes, "sceneId", str(s, "settingId"));
        if (scene != null) v.addProperty("scene", o("sceneId", str(scene, "sceneId"), "path", str(scene, "path")).toString());
        if (!v.has("imgPath")) v.addProperty("imgPath", str(s, "schemeImgPath"));
        v.addProperty("codePath", str(dataObject("urls"), "scheme") + str(s, "schemeId"));
        return v;
    }

    JsonObject saveScheme(Req r, JsonObject s) {
        for (Map.Entry<String, JsonElement> e : r.body().entrySet())
            if (!e.getKey().equals("schemeId") && !e.getValue().isJsonNull()) s.add(e.getKey(), e.getValue());
        s.addProperty("updateDate", ShopState.now("yyyy-MM-dd HH:mm:ss"));
        return s;
    }

    private void design() {
        auth("GET", "/v1/scene/tab/([^/]+)", r -> {
            JsonObject d = dataObject("dicts");
            return d.has(r.g(1)) ? d.get(r.g(1)) : new JsonArray();
        });
        auth("GET", "/v1/scheme/type", r -> {
            JsonArray out = new JsonArray();
            for (String code : new String[]{"010", "011"}) {
                JsonArray params = new JsonArray();
                JsonObject d = dataObject("dicts");
                if (d.has(code)) for (JsonElement e : d.getAsJsonArray(code)) params.add(o("name", str(e.getAsJsonObject(), "name")));
                out.add(o("name", code.equals("010") ? "风格" : "空间", "params", params));
            }
            return out;
        });
        auth("GET", "/v1/scene/lists", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject s : state.scenes) if (!"mine".equals(str(s, "owner")) && sceneMatches(s, r)) l.add(s.deepCopy()); }
            return paged(l, r);
        });
        auth("GET", "/v1/scene/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject s : state.scenes) if (!"mine".equals(str(s, "owner")) && sceneMatches(s, r)) l.add(s.deepCopy()); }
            return paged(l, r);
        });
        auth("GET", "/v2/scene/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject s : state.scenes) if ("mine".equals(str(s, "owner")) && sceneMatches(s, r)) l.add(s.deepCopy()); }
            return paged(l, r);
        });
        auth("GET", "/v1/scene/count", r -> {
            int n = 0;
            synchronized (state) { for (JsonObject s : state.scenes) if (!"mine".equals(str(s, "owner")) && sceneMatches(s, r)) n++; }
            return n;
        });
        auth("GET", "/v2/scene/count", r -> {
            int n = 0;
            synchronized (state) { for (JsonObject s : state.scenes) if ("mine".equals(str(s, "owner"))) n++; }
            return n;
        });
        auth("GET", "/v1/scene/del/([^/]+)", r -> {
            synchronized (state) {
                if (!state.scenes.removeIf(s -> "mine".equals(str(s, "owner")) && (r.g(1).equals(str(s, "imageId")) || r.g(1).equals(str(s, "sceneId")))))
                    throw new Fail(404, "场景不存在");
            }
            return o("status", 200, "message", "删除成功");
        });
        auth("POST", "/v1/scene/upload", r -> {
            JsonObject s = newScene(baseUrl() + "files/" + storeUpload(r), "mine");
            return o("imgPath", str(s, "path"), "status", 200, "message", "上传成功", "sceneId", str(s, "sceneId"));
        });
        auth("POST", "/v1/scene/photoScene", r -> {
            JsonObject s = newScene(baseUrl() + "files/" + storeUpload(r), "mine");
            return o("imgPath", str(s, "path"), "status", 200, "message", "上传成功", "sceneId", str(s, "sceneId"));
        });
        auth("POST", "/v2/scene/upload", r -> {
            String rel = storeUpload(r);
            newScene(baseUrl() + "files/" + rel, "mine");
            return o("imgPath", rel, "status", 200, "message", "上传成功");
        });
        auth("POST", "/v1/scheme/upload", r -> o("imgPath", storeUpload(r), "status", 200, "message", "上传成功"));
        auth("GET", "/v1/wxScene", r -> {
            String date = UUID.randomUUID().toString().replace("-", "");
            synchronized (state) { state.wxSessions.add(date); }
            return o("qrcode", str(dataObject("urls"), "wxSceneQr"), "date", date);
        });
        auth("GET", "/v1/wxScene/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject s : state.scenes) if (String.valueOf(r.p("date")).equals(str(s, "wxDate"))) l.add(s.deepCopy()); }
            return l;
        });
        auth("GET", "/v1/scheme/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            synchronized (state) { for (JsonObject s : state.schemes) if (schemeMatches(s, r)) l.add(schemeView(s)); }
            return paged(l, r);
        });
        auth("POST", "/v1/scheme/save", r -> {
            if (blankToNull(r.p("title")) == null) throw new Fail(400, "请输入方案名称");
            synchronized (state) {
                JsonObject s = new JsonObject();
                s.addProperty("schemeId", state.nextId("P"));
                s.addProperty("addDate", ShopState.now("yyyy-MM-dd HH:mm:ss"));
                s.addProperty("author", str(state.account, "userName"));
                s.addProperty("status", 1);
                saveScheme(r, s);
                state.schemes.add(0, s);
                return o("imgPath", str(s, "schemeImgPath"), "status", 200, "message", "保存成功",
                        "schemeQRcode", str(dataObject("urls"), "schemeQr"), "sceneId", str(s, "settingId"));
            }
        });
        auth("POST", "/v1/scheme/add", r -> {
            if (blankToNull(r.p("title")) == null) throw new Fail(400, "请输入方案名称");
            synchronized (state) {
                JsonObject s = new JsonObject();
                s.addProperty("schemeId", state.nextId("P"));
                s.addProperty("addDate", ShopState.now("yyyy-MM-dd HH:mm:ss"));
                s.addProperty("author", str(state.account, "userName"));
                saveScheme(r, s);
                state.schemes.add(0, s);
                return o("status", 200, "schemeId", str(s, "schemeId"), "message", "保存成功");
            }
        });
        H modify = r -> {
            synchronized (state) {
                JsonObject s = state.find(state.schemes, "schemeId", r.p("schemeId"));
                if (s == null) throw new Fail(404, "方案不存在");
                saveScheme(r, s);
                return o("status", 200, "message", "修改成功", "schemeId", str(s, "schemeId"), "imgPath", str(s, "schemeImgPath"),
                        "schemeQRcode", str(dataObject("urls"), "schemeQr"), "sceneId", str(s, "settingId"));
            }
        };
        auth("PUT", "/v1/scheme/modify", modify);
        auth("POST", "/v1/scheme/modify", modify);
        auth("DELETE", "/v1/scheme/del/([^/]+)", r -> {
            synchronized (state) { if (!state.schemes.removeIf(s -> r.g(1).equals(str(s, "schemeId")))) throw new Fail(404, "方案不存在"); }
            return o("status", 200, "message", "删除成功");
        });
    }

    private void misc() {
        auth("GET", "/v1/userEctra", r -> {
            JsonObject c = dataObject("customerService").deepCopy();
            c.remove("cservers");
            JsonObject b = state.bindingFor(padOf(r));
            c.addProperty("etaobaoName", b != null ? str(b, "etaobaoName") : str(state.account, "userName"));
            c.addProperty("etaobaoAccount", str(state.account, "account"));
            return c;
        });
        auth("GET", "/v1/buyershow/types", r -> {
            JsonArray types = dataArray("buyerShowTypes").deepCopy();
            for (JsonElement t : types) {
                int n = 0;
                for (JsonObject s : objects(dataArray("buyerShows"))) if (String.valueOf(str(t.getAsJsonObject(), "dictid")).equals(str(s, "typeId"))) n++;
                t.getAsJsonObject().addProperty("count", n);
            }
            return types;
        });
        auth("POST", "/v1/buyershow", r -> {
            List<JsonObject> l = new ArrayList<>();
            String type = blankToNull(r.p("typeId")), s = blankToNull(r.p("search"));
            // The app sends the type's seqid; the shows name their type by dictid.
            for (JsonObject t : objects(dataArray("buyerShowTypes"))) if (type != null && type.equals(str(t, "seqid"))) type = str(t, "dictid");
            for (JsonObject b : objects(dataArray("buyerShows")))
                if ((type == null || type.equals(str(b, "typeId"))) && (s == null || (str(b, "productName") + str(b, "content")).contains(s))) l.add(b);
            return paged(l, r);
        });
        auth("GET", "/v1/tv/check", r -> {
            JsonObject ps;
            synchronized (state) { ps = state.picSearch.get(String.valueOf(r.p("uuid"))); }
            // A picture push is handed out until its result has been fetched, then it is no change.
            return o("status", 200, "msg", "ok", "random", ps != null && !ps.has("fetched") ? str(ps, "random") : r.p("random"));
        });
        auth("GET", "/v1/tv/query/([^/]+)", r -> {
            JsonObject ps;
            synchronized (state) {
                ps = state.picSearch.get(r.g(1));
                if (ps != null) ps.addProperty("fetched", true);
            }
            if (ps == null) throw new Fail(404, "无数据");
            return ps.get("data");
        });
        auth("GET", "/v1/tv/checkInput", r -> {
            JsonObject in;
            synchronized (state) {
                in = state.tvInput.get(String.valueOf(r.p("uuid")));
                // A typed push is handed out once.
                if (in != null && !str(in, "random").equals(r.p("random"))) state.tvInput.remove(String.valueOf(r.p("uuid")));
            }
            if (in != null && !str(in, "random").equals(r.p("random")))
                return o("status", 200, "msg", "ok", "random", str(in, "random"), "input", str(in, "input"));
            return o("status", 0, "msg", "无输入", "random", r.p("random"));
        });
    }

    /** Routes that only the stand-in has, for tests (the phone side and the payment provider). */
    private void testOnly() {
        pub("POST", "/stub/pay/([^/]+)", r -> {
            if (!state.markPaid(r.g(1))) throw new Fail(404, "订单不存在");
            return o("orderId", r.g(1), "paid", true);
        });
        pub("POST", "/stub/push", r -> o("sent", ws.push(new String(r.raw, StandardCharsets.UTF_8))));
        pub("POST", "/stub/token", r -> o("accessToken", state.issueToken(blankToNull(r.p("padCode")))));
        pub("POST", "/stub/phone/login", r -> {
            String pad = blankToNull(r.p("etbCode"));
            JsonObject b = state.bindingFor(pad);
            String token = state.issueToken(pad);
            JsonObject msg = o("action", "LOGIN_SUCCESS", "data", o("accessToken", token, "account", str(state.account, "account"),
                    "etaobaoName", b != null ? str(b, "etaobaoName") : str(state.account, "storeName"), "userName", str(state.account, "userName")));
            return o("sent", ws.push(gson.toJson(msg)), "accessToken", token);
        });
        pub("POST", "/stub/phone/search", r -> o("sent", ws.push(gson.toJson(o("action", "PRODUCT_SEARCH", "data", String.valueOf(r.p("text")))))));
        pub("POST", "/stub/phone/address", r -> {
            JsonObject a = addAddress(r.body());
            return o("sent", ws.push(gson.toJson(o("action", "ADD_ADDRESS", "data", a))), "addrId", str(a, "addrId"));
        });
        pub("POST", "/stub/phone/bindMall", r -> {
            JsonObject b = state.bindingFor(r.p("etbCode"));
            return o("sent", ws.push(gson.toJson(o("action", "BIND_ETAOMALL_SUCCESS", "data", b))));
        });
        pub("POST", "/stub/phone/input", r -> {
            String random = UUID.randomUUID().toString().replace("-", "");
            synchronized (state) { state.tvInput.put(String.valueOf(r.p("uuid")), o("random", random, "input", r.p("input"))); }
            return o("random", random);
        });
        pub("POST", "/stub/phone/picSearch", r -> {
            JsonObject p = productOr404(r.p("productId"));
            String random = UUID.randomUUID().toString().replace("-", "");
            synchronized (state) { state.picSearch.put(String.valueOf(r.p("uuid")), o("random", random, "data", picSearchResult(p))); }
            return o("random", random);
        });
        pub("POST", "/stub/phone/wxScene/([^/]+)", r -> {
            synchronized (state) { if (!state.wxSessions.contains(r.g(1))) throw new Fail(404, "上传会话不存在"); }
            String name = UUID.randomUUID().toString().replace("-", "").substring(0, 12) + ".png";
            synchronized (state) { state.uploads.put(name, r.raw); }
            JsonObject s = newScene(baseUrl() + "files/upload/" + name, "mine");
            s.addProperty("wxDate", r.g(1));
            return s;
        });
        pub("GET", "/stub/sms/([^/]+)", r -> { synchronized (state) { return o("phone", r.g(1), "code", state.smsCodes.get(r.g(1))); } });
        pub("GET", "/stub/ws", r -> {
            JsonArray a = new JsonArray();
            for (WsServer.Client c : ws.clients)
                a.add(o("etbCode", c.etbCode, "path", c.path, "loggedIn", c.token != null, "received", arr(c.received)));
            return a;
        });
    }
}
