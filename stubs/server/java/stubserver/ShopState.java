// Stand-in for the shop's backend (which cannot be had here): the in-memory state of the stand-in
// server, seeded from stubs/server/data/shop.json. Lists change as the routes in StandInServer say.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class ShopState {
    public final File dataDir;
    public final JsonObject data;
    public final JsonObject account;
    public final List<JsonObject> products, brands, bindings, cart = new ArrayList<>(), orders = new ArrayList<>(),
            addresses, favorites, groups, records = new ArrayList<>(), scenes, schemes, notices, stats = new ArrayList<>();
    /** one-time codes from /v2/tvBind: code -> {account, padCode} */
    public final Map<String, String[]> codes = new HashMap<>();
    /** accessToken -> session {accessToken, account, padCode, uuid} */
    public final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    public final Set<String> paidOrders = new HashSet<>();
    public final Map<String, String> smsCodes = new HashMap<>();
    /** uuid -> {random, data} for picture searches / typed input pushed from a phone */
    public final Map<String, JsonObject> picSearch = new HashMap<>(), tvInput = new HashMap<>();
    /** wxScene upload sessions: date -> created */
    public final Set<String> wxSessions = new HashSet<>();
    /** uploaded files: name -> bytes (served under /files/upload/) */
    public final Map<String, byte[]> uploads = new HashMap<>();
    public final Map<String, JsonObject> devices = new HashMap<>();
    public final String anonymousUuid = UUID.randomUUID().toString().replace("-", "");
    private final AtomicLong seq = new AtomicLong(1000);

    public ShopState(File dataDir, String base, String ws) throws Exception {
        this.dataDir = dataDir;
        String text = new String(Files.readAllBytes(new File(dataDir, "shop.json").toPath()), StandardCharsets.UTF_8);
        data = new JsonParser().parse(text.replace("{base}", base).replace("{ws}", ws)).getAsJsonObject();
        account = data.getAsJsonObject("account");
        products = list("products");
        brands = list("brands");
        bindings = list("bindings");
        addresses = list("addresses");
        favorites = list("favorites");
        groups = list("groups");
        scenes = list("scenes");
        schemes = list("schemes");
        notices = list("notices");
    }

    private List<JsonObject> list(String key) {
        List<JsonObject> l = new ArrayList<>();
        if (data.has(key)) for (JsonElement e : data.getAsJsonArray(key)) l.add(e.getAsJsonObject());
        return l;
    }

    public String nextId(String prefix) {
        return prefix + seq.incrementAndGet();
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x & 0xff));
            return b.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String now(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return f.format(new Date());
    }

    public static String str(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return null;
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static double num(JsonObject o, String k) {
        String s = str(o, k);
        try { return s == null ? 0 : Double.parseDouble(s); } catch (NumberFormatException e) { return 0; }
    }

    public synchronized boolean checkPassword(String acc, String passwordMd5) {
        return acc != null && acc.equals(str(account, "account")) && str(account, "password").equalsIgnoreCase(String.valueOf(passwordMd5));
    }

    /** Issues an access token for the account in the data file (used by /v1/oauth2/token and the test-only routes). */
    public synchronized String issueToken(String padCode) {
        String token = UUID.randomUUID().toString().replace("-", "");
        JsonObject s = new JsonObject();
        s.addProperty("accessToken", token);
        s.addProperty("account", str(account, "account"));
        s.addProperty("padCode", padCode);
        s.addProperty("uuid", UUID.randomUUID().toString().replace("-", ""));
        sessions.put(token, s);
        return token;
    }

    public synchronized JsonObject session(String token) {
        return token == null ? null : sessions.get(token);
    }

    public synchronized JsonObject bindingFor(String padCode) {
        for (JsonObject b : bindings) if (padCode != null && padCode.equals(str(b, "etaobaoCode"))) return b;
        return null;
    }

    public synchronized JsonObject product(String id) {
        for (JsonObject p : products)
            if (id != null && (id.equals(str(p, "productId")) || id.equals(str(p, "skuId")) || id.equals(str(p, "goodsId")))) return p;
        return null;
    }

    public synchronized JsonObject brand(String id) {
        for (JsonObject b : brands) if (id != null && id.equals(str(b, "brandId"))) return b;
        return null;
    }

    public synchronized JsonObject find(List<JsonObject> l, String key, String id) {
        for (JsonObject o : l) if (id != null && id.equals(str(o, key))) return o;
        return null;
    }

    public synchronized String favoriteIdOf(JsonObject p) {
        for (JsonObject f : favorites) if (str(p, "skuId").equals(str(f, "skuId"))) return str(f, "favoritesId");
        return "";
    }

    /** A product as the app reads it: the stored fields plus the computed favourite mark and QR text. */
    public synchronized JsonObject productView(JsonObject p) {
        JsonObject v = p.deepCopy();
        v.addProperty("favoritesId", favoriteIdOf(p));
        v.addProperty("productFavoriteId", favoriteIdOf(p));
        if (!v.has("codePath")) v.addProperty("codePath", str(data.getAsJsonObject("urls"), "productCode") + str(p, "productId"));
        return v;
    }

    /** The V4 (goods/SKU) shape of a product. */
    public synchronized JsonObject productV4(JsonObject p) {
        JsonObject v = new JsonObject();
        v.addProperty("goodsId", str(p, "productId"));
        v.addProperty("skuName", str(p, "productName"));
        v.addProperty("skuPrice", num(p, "productPrice"));
        v.addProperty("skuCustPrice", num(p, "mallSalePrice"));
        v.addProperty("skuCustPriceStr", str(p, "mallSalePriceStr"));
        v.addProperty("skuStock", (int) num(p, "productStock"));
        v.addProperty("skuStatus", 1);
        v.addProperty("skuStatusEtao", 1);
        v.addProperty("skuMinOrder", 1);
        v.addProperty("brandId", str(p, "brandId"));
        v.addProperty("brandName", str(p, "brandName"));
        v.addProperty("brandPicUrl", str(p, "brandPicUrl"));
        v.addProperty("goodsSeries", str(p, "productSeries"));
        v.addProperty("goodsType", str(p, "productType"));
        v.addProperty("goodsTypeName", str(p, "productType"));
        v.addProperty("productSpec", str(p, "productSpecLength") + "*" + str(p, "productSpecWidth") + "*" + str(p, "productSpecHeight"));
        v.addProperty("skuImagePath", str(p, "productPicUrl"));
        v.addProperty("goodsVideoPath", str(p, "productVideo"));
        v.addProperty("skuHasVideo", (int) num(p, "isvideo"));
        v.addProperty("isrebate", (int) num(p, "isrebate"));
        v.addProperty("discount", str(p, "discount"));
        v.addProperty("icon", str(p, "icon"));
        v.addProperty("codePath", str(productView(p), "codePath"));
        v.addProperty("productFavoriteId", favoriteIdOf(p));
        JsonArray m = new JsonArray(), d = new JsonArray();
        int i = 0;
        if (p.has("mainDrawingPicPath")) for (JsonElement e : p.getAsJsonArray("mainDrawingPicPath")) {
            JsonObject o = new JsonObject();
            o.addProperty("path", e.getAsString());
            o.addProperty("sort", String.valueOf(i));
            o.addProperty("isShow", 1);
            o.addProperty("isBaseImage", i++ == 0 ? 1 : 0);
            m.add(o);
        }
        i = 0;
        if (p.has("productDetailPicUrls")) for (JsonElement e : p.getAsJsonArray("productDetailPicUrls")) {
            JsonObject o = new JsonObject();
            o.addProperty("sort", i++);
            o.addProperty("path", e.getAsString());
            d.add(o);
        }
        v.add("mimgPath", m);
        v.add("dimagePaths", d);
        JsonArray props = new JsonArray();
        for (String k : new String[]{"productStyle", "productColor", "productMade"}) {
            if (str(p, k) == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("name", k);
            o.addProperty("key", k);
            o.addProperty("value", str(p, k));
            o.addProperty("status", 1);
            props.add(o);
        }
        v.add("properties", props);
        JsonArray sku = new JsonArray();
        String[][] skuFields = {{"品牌", "brandName"}, {"品类", "productType"}, {"风格", "productStyle"}, {"颜色", "productColor"}, {"材质", "productMade"}};
        for (String[] f : skuFields) {
            JsonObject o = new JsonObject();
            o.addProperty("name", f[0]);
            o.addProperty("key", f[1]);
            o.addProperty("value", str(p, f[1]));
            o.addProperty("status", 1);
            sku.add(o);
        }
        v.add("skuJsons", sku);
        return v;
    }

    /** Logs a product view for the browse history (the client never posts one). */
    public synchronized void recordView(JsonObject p, JsonObject session) {
        String day = now("yyyy-MM-dd");
        for (JsonObject r : records)
            if (str(r, "productId").equals(str(p, "productId")) && day.equals(str(r, "time"))) {
                r.addProperty("lastDate", now("yyyy-MM-dd HH:mm:ss"));
                return;
            }
        JsonObject r = new JsonObject();
        r.addProperty("recordId", nextId("R"));
        r.addProperty("productId", str(p, "productId"));
        r.addProperty("brandId", str(p, "brandId"));
        r.addProperty("tvCode", session == null ? null : str(session, "padCode"));
        JsonObject b = session == null ? null : bindingFor(str(session, "padCode"));
        r.addProperty("etaobaoId", b == null ? null : str(b, "etaobaoId"));
        r.addProperty("storeId", str(account, "storeId"));
        r.addProperty("addDate", now("yyyy-MM-dd HH:mm:ss"));
        r.addProperty("lastDate", now("yyyy-MM-dd HH:mm:ss"));
        r.addProperty("time", day);
        records.add(0, r);
    }

    /** Fills in the region names from the codes and builds fullAddress. */
    public synchronized void fillRegionNames(JsonObject a) {
        JsonArray tree = data.getAsJsonArray("regions");
        String[][] levels = {{"provinceNo", "province"}, {"cityNo", "city"}, {"countyNo", "county"}, {"townNo", "town"}};
        for (String[] l : levels) {
            String code = str(a, l[0]);
            JsonObject node = null;
            if (code != null && tree != null)
                for (JsonElement e : tree) if (code.equals(str(e.getAsJsonObject(), "code"))) node = e.getAsJsonObject();
            if (node != null) {
                a.addProperty(l[1], str(node, "name"));
                tree = node.has("edsAddrList") && node.get("edsAddrList").isJsonArray() ? node.getAsJsonArray("edsAddrList") : null;
            } else {
                tree = null;
                if (str(a, l[1]) == null) a.addProperty(l[1], "");
            }
        }
        StringBuilder full = new StringBuilder();
        for (String k : new String[]{"province", "city", "county", "town", "detailAddress"}) if (str(a, k) != null) full.append(str(a, k));
        a.addProperty("fullAddress", full.toString());
    }

    /** Marks an order paid (test-only: the payment itself happens off-device). */
    public synchronized boolean markPaid(String orderId) {
        JsonObject o = find(orders, "orderId", orderId);
        if (o == null) return false;
        paidOrders.add(orderId);
        if ((int) num(o, "status") == 0) {
            o.addProperty("status", 1);
            o.addProperty("settleDate", now("yyyy-MM-dd HH:mm:ss"));
        }
        return true;
    }

    public static JsonPrimitive p(String s) {
        return new JsonPrimitive(s);
    }
}
