/*
 * Part of the stand-in for the app's backend (see BackendServer): the in-memory store. Every
 * record is a map of field name to String (or to a nested list/map for seed-only structures),
 * kept in named tables. The seed file fills the tables an administrator would fill; the app's
 * requests fill the rest. Callers hold the Store's monitor while they use it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Store {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** Tables by name: users, follows, flowtypes, coachflows, ... */
    final Map<String, List<Map<String, Object>>> tables = new HashMap<String, List<Map<String, Object>>>();
    /** Next id per table. */
    private final Map<String, Long> seq = new HashMap<String, Long>();
    /** Last SMS code per mobile number. */
    final Map<String, String> sms = new HashMap<String, String>();
    /** Uploaded files by relative path. */
    final Map<String, byte[]> files = new HashMap<String, byte[]>();
    /** Seed-only single values: version, messageInfo. */
    final Map<String, Object> settings = new LinkedHashMap<String, Object>();
    /** Names by region code (province, city, district) from the app's region list, as its picker shows them. */
    final Map<String, Object> regionNames = new HashMap<String, Object>();
    /** This server's own address, for absolute URLs (live streams). */
    String baseUrl = "http://127.0.0.1/";

    // ---- tables ----

    List<Map<String, Object>> t(String name) {
        List<Map<String, Object>> l = tables.get(name);
        if (l == null) {
            l = new ArrayList<Map<String, Object>>();
            tables.put(name, l);
        }
        return l;
    }

    /** Adds rec to table, giving it a fresh id under idKey unless it has one. */
    Map<String, Object> add(String table, String idKey, Map<String, Object> rec) {
        if (idKey != null && s(rec, idKey).isEmpty()) {
            rec.put(idKey, nextId(table));
        }
        t(table).add(rec);
        return rec;
    }

    String nextId(String table) {
        Long n = seq.get(table);
        long v = n == null ? 1 : n;
        seq.put(table, v + 1);
        return String.valueOf(v);
    }

    private void bumpSeq(String table, String id) {
        try {
            long v = Long.parseLong(id);
            Long n = seq.get(table);
            if (n == null || n <= v) {
                seq.put(table, v + 1);
            }
        } catch (NumberFormatException ignored) {
            // non-numeric ids do not move the counter
        }
    }

    Map<String, Object> find(String table, String key, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, Object> r : t(table)) {
            if (value.equals(s(r, key))) {
                return r;
            }
        }
        return null;
    }

    List<Map<String, Object>> all(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : t(table)) {
            if (value != null && value.equals(s(r, key))) {
                out.add(r);
            }
        }
        return out;
    }

    static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        }
        return m;
    }

    static String s(Map<String, Object> r, String key) {
        if (r == null) {
            return "";
        }
        Object v = r.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> r, String key) {
        Object v = r == null ? null : r.get(key);
        if (v instanceof List) {
            return (List<Map<String, Object>>) v;
        }
        return new ArrayList<Map<String, Object>>();
    }

    // ---- users ----

    Map<String, Object> user(String uid) {
        return find("users", "uid", uid);
    }

    Map<String, Object> userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    void setUserField(String uid, String key, String value) {
        Map<String, Object> u = user(uid);
        if (u != null) {
            u.put(key, value);
        }
    }

    boolean follows(String uid, String otherid) {
        for (Map<String, Object> f : t("follows")) {
            if (s(f, "uid").equals(uid) && s(f, "otherid").equals(otherid)) {
                return true;
            }
        }
        return false;
    }

    /** How many users follow uid (shown as 粉丝). */
    int fansOf(String uid) {
        return all("follows", "otherid", uid).size();
    }

    /** How many users uid follows (shown as 关注). */
    int followingOf(String uid) {
        return all("follows", "uid", uid).size();
    }

    // ---- money and points ----

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (RuntimeException e) {
            return BigDecimal.ZERO;
        }
    }

    static String fmt(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static boolean isNumber(String v) {
        try {
            new BigDecimal(v.trim());
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    BigDecimal balance(String uid) {
        return money(s(user(uid), "balance"));
    }

    /**
     * Moves the balance and records a wallet line. isout marks money leaving the wallet; the app
     * shows a line whose isout field is true as income ("+", 收入), so the field is its opposite. The
     * app's wallet list labels tradetype as the order kind (urlid; "6" withdrawal) and payType as "1"
     * Alipay, "2" balance, "3" transfer in, "6" withdrawal.
     */
    void walletMove(String uid, BigDecimal amount, boolean isout, String tradetype, String comefrom, String payType) {
        Map<String, Object> u = user(uid);
        if (u == null) {
            return;
        }
        BigDecimal b = money(s(u, "balance"));
        b = isout ? b.subtract(amount) : b.add(amount);
        u.put("balance", fmt(b));
        long now = System.currentTimeMillis();
        add("wallet", "trid", rec("uid", uid, "money", fmt(amount), "balance", fmt(b),
                "isout", isout ? "false" : "true", "tradetype", tradetype, "comefrom", comefrom,
                "payType", payType, "tradetime", String.valueOf(now), "isdelete", "false",
                "serialnumber", "W" + now + nextId("serial")));
    }

    void creditBalance(String uid, double amount) {
        BigDecimal a = BigDecimal.valueOf(amount);
        if (a.signum() >= 0) {
            walletMove(uid, a, false, "充值", "平台充值", "3");
        } else {
            walletMove(uid, a.negate(), true, "扣款", "平台扣款", "0");
        }
    }

    int score(String uid) {
        try {
            return Integer.parseInt(s(user(uid), "score"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Changes the points and records an IntegalBean line (type 1..7). */
    void scoreMove(String uid, int points, String type) {
        Map<String, Object> u = user(uid);
        if (u == null) {
            return;
        }
        u.put("score", String.valueOf(score(uid) + points));
        add("scores", "id", rec("uid", uid, "date", String.valueOf(System.currentTimeMillis()),
                "type", type, "score", String.valueOf(points)));
    }

    void creditScore(String uid, int points) {
        scoreMove(uid, points, "2");
    }

    // ---- test hooks (outside parties) ----

    boolean markOrderPaidByAlipay(String oid) {
        Map<String, Object> o = find("orders", "oid", oid);
        if (o == null || !"0".equals(s(o, "states")) || "true".equals(s(o, "cancelled"))) {
            return false;
        }
        settleOrder(o, false);
        return true;
    }

    /**
     * Marks an order paid and applies what payment means for its kind. fromWallet says whether the
     * payer's balance was debited here (true) or money came from outside (Alipay).
     */
    void settleOrder(Map<String, Object> o, boolean fromWallet) {
        String now = String.valueOf(System.currentTimeMillis());
        o.put("states", "1");
        o.put("paymenttime", now);
        o.put("dealtime", now);
        o.put("paychannel", fromWallet ? "balance" : "alipay");
        String urlid = s(o, "urlid");
        BigDecimal amount = money(s(o, "paymoney"));
        String payer = s(o, "paymentuid");
        String payee = s(o, "gatheruid");
        if (fromWallet) {
            walletMove(payer, amount, true, urlid, s(o, "ordername"), "2");
        }
        if ("1".equals(urlid)) {
            // private lesson: held until the student's evaluation releases it to the coach
            o.put("held", "true");
            Map<String, Object> r = find("prequests", "pdid", s(o, "tradingkey"));
            if (r != null) {
                r.put("status", "4");
            }
        } else if (!payee.isEmpty()) {
            walletMove(payee, amount, false, urlid, s(o, "ordername"), "3");
        }
        if ("3".equals(urlid) || "7".equals(urlid)) {
            Map<String, Object> c = find("classes", "classid", s(o, "tradingkey"));
            if (c != null) {
                c.put("buyenroll", String.valueOf(toInt(s(c, "buyenroll")) + 1));
            }
        }
        int points = amount.setScale(0, RoundingMode.DOWN).intValue();
        if (points > 0) {
            scoreMove(payer, points, scoreType(urlid));
        }
    }

    static String scoreType(String urlid) {
        if ("1".equals(urlid) || "2".equals(urlid) || "3".equals(urlid) || "4".equals(urlid)
                || "5".equals(urlid) || "7".equals(urlid)) {
            return urlid;
        }
        return "3";
    }

    boolean answerSign(String coachuid, String venueuid, String result) {
        Map<String, Object> found = null;
        for (Map<String, Object> g : t("signs")) {
            if (s(g, "coachuid").equals(coachuid) && s(g, "venueuid").equals(venueuid)) {
                found = g;
            }
        }
        if (found == null) {
            return false;
        }
        found.put("result", result);
        found.put("answerdate", String.valueOf(System.currentTimeMillis()));
        return true;
    }

    boolean setReplaceRequestStatus(String id, String status) {
        Map<String, Object> q = find("rrequests", "id", id);
        if (q == null) {
            return false;
        }
        q.put("mystatus", status);
        if ("2".equals(status)) {
            Map<String, Object> offer = find("replaces", "id", s(q, "replaceid"));
            if (offer != null) {
                offer.put("status", "2");
            }
        }
        return true;
    }

    void bindAlipay(String uid, String uname, String account) {
        Map<String, Object> b = find("alipay", "uid", uid);
        if (b == null) {
            b = add("alipay", null, rec("uid", uid));
        }
        b.put("uname", uname);
        b.put("unmber", account);
        setUserField(uid, "ifAuthorization", "1");
    }

    // ---- helpers ----

    static int toInt(String v) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double toDouble(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String md5(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] d = md.digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Great-circle distance in km; -1 when a coordinate is missing. */
    static double distanceKm(String lat1, String lng1, String lat2, String lng2) {
        if (!isNumber(lat1) || !isNumber(lng1) || !isNumber(lat2) || !isNumber(lng2)) {
            return -1;
        }
        double la1 = Math.toRadians(toDouble(lat1));
        double la2 = Math.toRadians(toDouble(lat2));
        double dla = la2 - la1;
        double dlo = Math.toRadians(toDouble(lng2) - toDouble(lng1));
        double a = Math.sin(dla / 2) * Math.sin(dla / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dlo / 2) * Math.sin(dlo / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The nearest seeded city to a point, or null. */
    Map<String, Object> nearestCity(String lat, String lng) {
        Map<String, Object> best = null;
        double bestD = Double.MAX_VALUE;
        for (Map<String, Object> g : t("geo")) {
            double d = distanceKm(lat, lng, s(g, "lat"), s(g, "lng"));
            if (d >= 0 && d < bestD) {
                bestD = d;
                best = g;
            }
        }
        return best;
    }

    // ---- seed ----

    void loadSeed(File f) throws IOException {
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        Map<String, Object> root = parseJsonObject(text);
        if (root == null) {
            throw new IOException("seed is not a JSON object: " + f);
        }
        String[] idKeys = {"users:uid", "flowtypes:ftid", "signs:signid", "vclasses:venueclassid",
                "vipcards:baseid", "rentals:id", "classes:classid", "videos:id", "publicweek:ctid",
                "vvideos:id", "vcourses:id", "replaces:id", "dynamics:msid", "geo:cid"};
        for (Map.Entry<String, Object> e : root.entrySet()) {
            String key = e.getKey();
            if (key.startsWith("_")) {
                continue;
            }
            Object v = e.getValue();
            if (v instanceof List) {
                for (Object o : (List<?>) v) {
                    if (o instanceof Map) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> r = (Map<String, Object>) o;
                        t(key).add(r);
                    } else if (o instanceof String) {
                        t(key).add(rec("value", o));
                    }
                }
            } else {
                settings.put(key, v);
            }
        }
        for (String ik : idKeys) {
            String[] p = ik.split(":");
            for (Map<String, Object> r : t(p[0])) {
                bumpSeq(p[0], s(r, p[1]));
            }
        }
        // nested ids (class sessions, lessons) share the counters of their tables
        for (Map<String, Object> c : t("classes")) {
            for (Map<String, Object> ct : list(c, "classtime")) {
                bumpSeq("ctid", s(ct, "ctid"));
            }
        }
        for (Map<String, Object> c : t("publicweek")) {
            bumpSeq("ctid", s(c, "ctid"));
        }
        for (Map<String, Object> u : t("users")) {
            if (s(u, "balance").isEmpty()) {
                u.put("balance", "0.00");
            }
            if (s(u, "score").isEmpty()) {
                u.put("score", "0");
            }
        }
    }

    /** Reads the app's region list (src/main/res/raw/region): provinces, their citys, their zone. */
    void loadRegions(File f) throws IOException {
        String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        for (Map<String, Object> p : list(rec("l", plain(JsonParser.parseString(text))), "l")) {
            regionNames.put(s(p, "pid"), s(p, "pname"));
            for (Map<String, Object> c : list(p, "citys")) {
                regionNames.put(s(c, "cid"), s(c, "cname"));
                for (Map<String, Object> z : list(c, "zone")) {
                    regionNames.put(s(z, "zid"), s(z, "zname"));
                }
            }
        }
    }

    private static final Pattern TODAY = Pattern.compile("@today([+-]\\d+)?");
    private static final Pattern NOW = Pattern.compile("@now(?:([+-]\\d+)d)?");

    /** Seed values "@today+N" become yyyy-MM-dd and "@now+Nd" become epoch ms, relative to now. */
    static String resolveTime(String v) {
        Matcher m = TODAY.matcher(v);
        if (m.matches()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                    .format(new Date(System.currentTimeMillis() + days * 86400000L));
        }
        m = NOW.matcher(v);
        if (m.matches()) {
            long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
            return String.valueOf(System.currentTimeMillis() + days * 86400000L);
        }
        return v;
    }

    /** Parses a JSON object into maps, lists and Strings (numbers and booleans as their text). */
    static Map<String, Object> parseJsonObject(String text) {
        try {
            JsonElement el = JsonParser.parseString(text);
            if (!el.isJsonObject()) {
                return null;
            }
            @SuppressWarnings("unchecked")
            Map<String, Object> m = (Map<String, Object>) plain(el);
            return m;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Object plain(JsonElement el) {
        if (el == null || el.isJsonNull()) {
            return "";
        }
        if (el.isJsonObject()) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            JsonObject o = el.getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                m.put(e.getKey(), plain(e.getValue()));
            }
            return m;
        }
        if (el.isJsonArray()) {
            List<Object> l = new ArrayList<Object>();
            JsonArray a = el.getAsJsonArray();
            for (JsonElement e : a) {
                l.add(plain(e));
            }
            return l;
        }
        return resolveTime(el.getAsString());
    }
}
