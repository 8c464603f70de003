/*
 * Part of the stand-in for the app's backend (see BackendServer): one handler per path the app's
 * code calls, answering from the Store. Replies follow what the app's code parses: the envelope
 * {"ok":"true"|"false","msg":...,"map":...,"list":...}, bare arrays or plain text where the
 * callers read those. All values go out as strings, which Gson accepts for String, int, long,
 * double and boolean fields alike; numeric fields never get "".
 */
package backend;

import backend.BackendServer.Req;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Routes {

    interface H {
        Object run(Req r);
    }

    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    /** A plain-text reply body. */
    static final class Text {
        final String s;

        Text(String s) {
            this.s = s;
        }
    }

    private static final String[] ACTIVE = {"7", "4", "2", "5", "3", "6"};
    private final Store st;
    private final Map<String, H> routes = new HashMap<String, H>();
    private final SecureRandom random = new SecureRandom();

    Routes(Store st) {
        this.st = st;
        register();
    }

    Reply handle(Req r) {
        H h = routes.get(r.path.toLowerCase(Locale.ROOT));
        if (h == null) {
            return null;
        }
        Object out = h.run(r);
        if (out instanceof Reply) {
            return (Reply) out;
        }
        if (out instanceof Text) {
            return new Reply(200, "text/plain; charset=utf-8", ((Text) out).s.getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "application/json; charset=utf-8",
                Store.GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void on(String path, H h) {
        routes.put(path.toLowerCase(Locale.ROOT), h);
    }

    // ---- envelopes ----

    static Map<String, Object> env(boolean ok, String msg, Object map) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("ok", ok ? "true" : "false");
        m.put("msg", msg);
        m.put("map", map == null ? new LinkedHashMap<String, Object>() : map);
        return m;
    }

    static Map<String, Object> ok(String msg) {
        return env(true, msg, null);
    }

    static Map<String, Object> fail(String msg) {
        return env(false, msg, null);
    }

    static Map<String, Object> okMap(String msg, Map<String, Object> map) {
        return env(true, msg, map);
    }

    /** The list reply both readers accept: top-level "list" and "map.list". */
    static Map<String, Object> okList(List<Map<String, Object>> l) {
        Map<String, Object> m = env(true, "成功", Store.rec("list", l));
        m.put("list", l);
        return m;
    }

    static Text text(String s) {
        return new Text(s);
    }

    static String s(Map<String, Object> r, String k) {
        return Store.s(r, k);
    }

    static Map<String, Object> rec(Object... kv) {
        return Store.rec(kv);
    }

    static List<Map<String, Object>> newList() {
        return new ArrayList<Map<String, Object>>();
    }

    static String now() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** One page of rows: pageNow/PageNow (1-based) and pageSize/PageSize; no size means all. */
    static List<Map<String, Object>> page(Req r, List<Map<String, Object>> rows) {
        String pn = r.s("pageNow").isEmpty() ? r.s("PageNow") : r.s("pageNow");
        String ps = r.s("pageSize").isEmpty() ? r.s("PageSize") : r.s("pageSize");
        int size = Store.toInt(ps);
        if (size <= 0) {
            return rows;
        }
        int pageNow = Math.max(1, Store.toInt(pn));
        int from = (pageNow - 1) * size;
        if (from >= rows.size()) {
            return newList();
        }
        return new ArrayList<Map<String, Object>>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static void sortByNumber(List<Map<String, Object>> rows, final String key, final boolean desc) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                double x = Store.toDouble(s(a, key));
                double y = Store.toDouble(s(b, key));
                return desc ? Double.compare(y, x) : Double.compare(x, y);
            }
        });
    }

    /** Sorts by a distance column where "" (unknown) goes last. */
    static void sortByDistance(List<Map<String, Object>> rows) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                double x = s(a, "distance").isEmpty() ? Double.MAX_VALUE : Store.toDouble(s(a, "distance"));
                double y = s(b, "distance").isEmpty() ? Double.MAX_VALUE : Store.toDouble(s(b, "distance"));
                return Double.compare(x, y);
            }
        });
    }

    /** Sorts by a price column, rows without a price ("") last either way. */
    static void sortByPrice(List<Map<String, Object>> rows, final boolean desc) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                if (s(a, "price").isEmpty() || s(b, "price").isEmpty()) {
                    return Boolean.compare(s(a, "price").isEmpty(), s(b, "price").isEmpty());
                }
                double x = Store.toDouble(s(a, "price"));
                double y = Store.toDouble(s(b, "price"));
                return desc ? Double.compare(y, x) : Double.compare(x, y);
            }
        });
    }

    static boolean contains(String hay, String needle) {
        return needle.isEmpty() || hay.toLowerCase(Locale.ROOT).contains(needle.toLowerCase(Locale.ROOT));
    }

    static String dist(String lat1, String lng1, String lat2, String lng2) {
        double d = Store.distanceKm(lat1, lng1, lat2, lng2);
        return d < 0 ? "" : String.format(Locale.ROOT, "%.2f", d);
    }

    // ---- row builders ----

    private Map<String, Object> userInfo(Map<String, Object> u) {
        return rec("uid", s(u, "uid"), "userid", s(u, "userid"), "mobile", s(u, "mobile"),
                "uname", s(u, "uname"), "sex", s(u, "sex"), "photo", s(u, "photo"),
                "introduction", s(u, "introduction"), "roleid", s(u, "roleid"), "pid", s(u, "pid"),
                "cid", s(u, "cid"), "cname", s(u, "cname"), "zid", s(u, "zid"),
                "playpass", s(u, "playpass").isEmpty() ? "0" : s(u, "playpass"),
                "ifAuthorization", s(u, "ifAuthorization").isEmpty() ? "0" : s(u, "ifAuthorization"),
                "ryToken", s(u, "ryToken"));
    }

    /** Fields every person row carries (CoachBean, HomeVenueCoach, Myfocus, MyFansBean, StudentBean...). */
    private Map<String, Object> person(Map<String, Object> u, String viewer) {
        String uid = s(u, "uid");
        return rec("uid", uid, "userid", s(u, "userid"), "uname", s(u, "uname"), "photo", s(u, "photo"),
                "introduction", s(u, "introduction"), "roleid", s(u, "roleid"), "mobile", s(u, "mobile"),
                "sex", s(u, "sex"), "focuscount", String.valueOf(st.fansOf(uid)),
                "myfocuscount", String.valueOf(st.followingOf(uid)),
                "isfocus", st.follows(viewer, uid) ? "1" : "0");
    }

    private Map<String, Object> venueRow(Map<String, Object> v, String viewer, String lat, String lng) {
        Map<String, Object> m = person(v, viewer);
        for (String k : new String[]{"address", "alldeal", "mdeal", "star", "vmobile", "authentification",
                "ischecked", "venuecontext", "mouthvideoprice", "lat", "lng", "cid", "zid", "pid"}) {
            m.put(k, s(v, k));
        }
        m.put("distance", dist(lat, lng, s(v, "lat"), s(v, "lng")));
        return m;
    }

    private boolean signedWithVenue(String coachuid) {
        for (Map<String, Object> g : st.all("signs", "coachuid", coachuid)) {
            if ("2".equals(s(g, "result"))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> infos(Map<String, Object> u, String viewer) {
        Map<String, Object> m = person(u, viewer);
        m.put("cname", s(u, "cname"));
        m.put("pname", s(u, "pname"));
        m.put("zname", s(u, "zname"));
        m.put("isofficial", s(u, "isofficial").isEmpty() ? "0" : s(u, "isofficial"));
        m.put("isvenue", signedWithVenue(s(u, "uid")) ? "true" : "false");
        if (!"true".equals(s(u, "sex")) && !"false".equals(s(u, "sex"))) {
            m.remove("sex");
        }
        return m;
    }

    private String ftname(String ftid) {
        return s(st.find("flowtypes", "ftid", ftid), "ftname");
    }

    private boolean closed(Map<String, Object> q) {
        return "true".equals(s(q, "closed"));
    }

    /**
     * The side of a request that is not the course's publisher: the student who books a coach's
     * course, or the coach who takes a course a student published.
     */
    private String applicant(Map<String, Object> q) {
        Map<String, Object> c = st.find("courses", "cftid", s(q, "cftid"));
        return s(c, "uid").equals(s(q, "uid")) ? s(q, "coachuid") : s(q, "uid");
    }

    private Map<String, Object> courseRow(Map<String, Object> c, String viewer) {
        Map<String, Object> owner = st.user(s(c, "uid"));
        String mystatus = "";
        boolean sold = false;
        for (Map<String, Object> q : st.all("prequests", "cftid", s(c, "cftid"))) {
            if (closed(q)) {
                continue;
            }
            if (applicant(q).equals(viewer)) {
                mystatus = s(q, "status");
            } else if (isActive(s(q, "status"))) {
                sold = true;
            }
        }
        return rec("cftid", s(c, "cftid"), "uid", s(c, "uid"), "coachuid", s(c, "uid"), "releaseid", s(c, "uid"),
                "uname", s(owner, "uname"), "photo", s(owner, "photo"), "mobile", s(owner, "mobile"),
                "weeksday", s(c, "weeksday"), "weektime", s(c, "weeksday"), "begintime", s(c, "begintime"),
                "endtime", s(c, "endtime"), "price", s(c, "price"), "flowtype", s(c, "flowtype"),
                "ftname", ftname(s(c, "flowtype")), "introduction", s(c, "introduction"),
                "privatename", s(c, "privatename"), "isdelete", "true".equals(s(c, "isdelete")) ? "true" : "false",
                "overdue", "false", "sold", sold ? "true" : "false", "mystatus", mystatus,
                "lat", s(c, "lat"), "lng", s(c, "lng"), "classstatus", "");
    }

    private static boolean isActive(String status) {
        for (String a : ACTIVE) {
            if (a.equals(status)) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> requestRow(Map<String, Object> q, String viewer) {
        Map<String, Object> c = st.find("courses", "cftid", s(q, "cftid"));
        Map<String, Object> m = courseRow(c == null ? rec() : c, applicant(q));
        Map<String, Object> student = st.user(s(q, "uid"));
        Map<String, Object> coach = st.user(s(q, "coachuid"));
        Map<String, Object> other = viewer.equals(s(q, "uid")) ? coach : student;
        Map<String, Object> order = st.find("orders", "oid", s(q, "oid"));
        m.put("pdid", s(q, "pdid"));
        m.put("status", s(q, "status"));
        m.put("mystatus", s(q, "status"));
        m.put("oid", s(q, "oid"));
        m.put("orderid", s(q, "oid"));
        m.put("createtime", s(order, "createtime"));
        m.put("requesttime", s(q, "requesttime"));
        m.put("classmoney", s(q, "classmoney"));
        m.put("uid", s(q, "uid"));
        m.put("uname", s(student, "uname"));
        m.put("photo", s(student, "photo"));
        m.put("mobile", s(student, "mobile"));
        m.put("touname", s(other, "uname"));
        m.put("tophoto", s(other, "photo"));
        m.put("tomobile", s(other, "mobile"));
        m.put("coachuid", s(q, "coachuid"));
        return m;
    }

    private Map<String, Object> yogaRow(Map<String, Object> q) {
        Map<String, Object> u = st.user(applicant(q));
        return rec("pdid", s(q, "pdid"), "cftid", s(q, "cftid"), "classmoney", s(q, "classmoney"),
                "coachuid", s(q, "coachuid"), "uid", s(q, "uid"), "uname", s(u, "uname"),
                "photo", s(u, "photo"), "mobile", s(u, "mobile"), "requesttime", s(q, "requesttime"),
                "status", s(q, "status"));
    }

    private Map<String, Object> dynamicRow(Map<String, Object> d, String viewer) {
        Map<String, Object> u = st.user(s(d, "uid"));
        String msid = s(d, "msid");
        List<Map<String, Object>> photos = newList();
        for (String p : s(d, "photos").split(",")) {
            if (!p.trim().isEmpty()) {
                photos.add(rec("msgphoto", p.trim()));
            }
        }
        boolean good = false;
        int goods = 0;
        for (Map<String, Object> l : st.all("dlikes", "msid", msid)) {
            goods++;
            if (s(l, "uid").equals(viewer)) {
                good = true;
            }
        }
        int comments = st.all("comments", "msid", msid).size();
        return rec("msid", msid, "uid", s(d, "uid"), "uname", s(u, "uname"), "photo", s(u, "photo"),
                "roleid", s(u, "roleid"), "dynamics", s(d, "content"), "messagephoto", photos,
                "msgphoto", photos.isEmpty() ? "" : s(photos.get(0), "msgphoto"), "msgtime", s(d, "msgtime"),
                "lat", s(d, "lat"), "lng", s(d, "lng"), "cid", s(d, "cid"),
                "good", good ? "true" : "false", "goods", String.valueOf(goods), "comments", String.valueOf(comments),
                "isfocus", st.follows(viewer, s(d, "uid")) ? "true" : "false",
                "isvenue", signedWithVenue(s(d, "uid")) ? "true" : "false",
                "ischecked", "true", "isdelete", "false", "msgtype", "1", "myuid", viewer, "close", "0");
    }

    private Map<String, Object> commentRow(Map<String, Object> c, boolean withReplies) {
        Map<String, Object> u = st.user(s(c, "uid"));
        Map<String, Object> to = st.user(s(c, "replyuid"));
        Map<String, Object> m = rec("mrid", s(c, "mrid"), "msid", s(c, "msid"), "uid", s(c, "uid"),
                "uname", s(u, "uname"), "photo", s(u, "photo"), "roleid", s(u, "roleid"),
                "replycontext", s(c, "replycontext"), "replytime", s(c, "replytime"),
                "replyuid", s(c, "replyuid"), "toname", s(to, "uname"), "subset", s(c, "subset"),
                "isdelete", "0", "isready", "0");
        if (withReplies) {
            List<Map<String, Object>> replies = newList();
            for (Map<String, Object> r : st.t("comments")) {
                if (s(r, "subset").equals(s(c, "mrid"))) {
                    replies.add(commentRow(r, false));
                }
            }
            m.put("replyinfo", replies);
        }
        return m;
    }

    private List<Map<String, Object>> commentsOf(String msid) {
        List<Map<String, Object>> out = newList();
        for (Map<String, Object> c : st.all("comments", "msid", msid)) {
            if ("0".equals(s(c, "subset")) || s(c, "subset").isEmpty()) {
                out.add(commentRow(c, true));
            }
        }
        return out;
    }

    private Map<String, Object> orderRow(Map<String, Object> o) {
        Map<String, Object> payer = st.user(s(o, "paymentuid"));
        Map<String, Object> payee = st.user(s(o, "gatheruid"));
        return rec("oid", s(o, "oid"), "urlid", s(o, "urlid"), "paymentuid", s(o, "paymentuid"),
                "gatheruid", s(o, "gatheruid"), "payuname", s(payer, "uname"), "gatuname", s(payee, "uname"),
                "mobile", s(payer, "mobile"), "ordername", s(o, "ordername"), "orderesc", s(o, "orderesc"),
                "orderimage", s(o, "orderimage"), "paymoney", s(o, "paymoney"), "states", s(o, "states"),
                "createtime", s(o, "createtime"), "paymenttime", s(o, "paymenttime"), "dealtime", s(o, "dealtime"),
                "tradingkey", s(o, "tradingkey"), "isdelete", "0");
    }

    private Map<String, Object> classRow(Map<String, Object> c) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : c.entrySet()) {
            if (!(e.getValue() instanceof List) && !(e.getValue() instanceof Map)) {
                m.put(e.getKey(), s(c, e.getKey()));
            }
        }
        Map<String, Object> coach = st.user(s(c, "coachuid"));
        Map<String, Object> venue = st.user(s(c, "venueuid"));
        m.put("id", s(c, "classid"));
        m.put("uname", s(coach, "uname"));
        m.put("teacher", s(coach, "uname"));
        m.put("vname", s(venue, "uname"));
        m.put("buyenroll", String.valueOf(Store.toInt(s(c, "buyenroll"))));
        m.put("plays", String.valueOf(Store.toInt(s(c, "plays"))));
        int likes = 0;
        List<Map<String, Object>> times = newList();
        for (Map<String, Object> ct : Store.list(c, "classtime")) {
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ct.entrySet()) {
                t.put(e.getKey(), s(ct, e.getKey()));
            }
            t.put("classid", s(c, "classid"));
            t.put("coachuid", s(c, "coachuid"));
            times.add(t);
            likes += likesOn(s(ct, "ctid"));
        }
        m.put("givelike", String.valueOf(likes));
        m.put("classtime", times);
        if (!times.isEmpty()) {
            m.put("ctid", s(times.get(0), "ctid"));
            m.put("DAY", s(times.get(0), "DAY"));
            m.put("begintime", s(times.get(0), "begintime"));
            m.put("endtime", s(times.get(0), "endtime"));
        }
        return m;
    }

    private int likesOn(String foreignkey) {
        return st.all("livelikes", "foreignkey", foreignkey).size();
    }

    private Map<String, Object> vcourseRow(Map<String, Object> v) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> e : v.entrySet()) {
            if (!(e.getValue() instanceof List)) {
                m.put(e.getKey(), s(v, e.getKey()));
            }
        }
        m.put("uname", s(st.user(s(v, "videovenue")), "uname"));
        int buyers = 0;
        for (Map<String, Object> o : st.t("orders")) {
            if ("8".equals(s(o, "urlid")) && "1".equals(s(o, "states")) && s(o, "tradingkey").equals(s(v, "id"))) {
                buyers++;
            }
        }
        m.put("studynumber", String.valueOf(buyers));
        List<Map<String, Object>> lessons = newList();
        for (Map<String, Object> l : Store.list(v, "yogaVideotime")) {
            Map<String, Object> t = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : l.entrySet()) {
                t.put(e.getKey(), s(l, e.getKey()));
            }
            t.put("videoweekid", s(v, "id"));
            lessons.add(t);
        }
        m.put("yogaVideotime", lessons);
        return m;
    }

    private Map<String, Object> replaceRow(Map<String, Object> offer, String viewer) {
        Map<String, Object> v = st.user(s(offer, "venueuid"));
        String mystatus = "";
        for (Map<String, Object> q : st.all("rrequests", "replaceid", s(offer, "id"))) {
            if (s(q, "uid").equals(viewer)) {
                mystatus = s(q, "mystatus");
            }
        }
        return rec("id", s(offer, "id"), "replaceid", s(offer, "id"), "venueuid", s(offer, "venueuid"),
                "vname", s(v, "uname"), "uname", s(v, "uname"), "photo", s(v, "photo"),
                "ftname", s(offer, "ftname"), "price", s(offer, "price"), "starttime", s(offer, "starttime"),
                "endtime", s(offer, "endtime"), "dateWeek", s(offer, "dateWeek"), "desr", s(offer, "desr"),
                "status", s(offer, "status"), "mystatus", mystatus, "lat", s(v, "lat"), "lng", s(v, "lng"));
    }

    /** A Sign row showing the other side of the contract to the viewer. */
    private Map<String, Object> signRow(Map<String, Object> g, String viewer) {
        String otherUid = viewer.equals(s(g, "venueuid")) ? s(g, "coachuid") : s(g, "venueuid");
        Map<String, Object> other = st.user(otherUid);
        Map<String, Object> venue = st.user(s(g, "venueuid"));
        return rec("signid", s(g, "signid"), "senduid", s(g, "senduid"), "coachuid", s(g, "coachuid"),
                "venueuid", s(g, "venueuid"), "result", s(g, "result"), "senddate", s(g, "senddate"),
                "answerdate", s(g, "answerdate"), "sendreson", s(g, "sendreson"), "classmoney", s(g, "classmoney"),
                "uid", otherUid, "uname", s(other, "uname"), "photo", s(other, "photo"), "mobile", s(other, "mobile"),
                "zname", s(other, "zname"), "vname", s(venue, "uname"), "myclose", "0",
                "isvenue", "2".equals(s(other, "roleid")) ? "true" : "false",
                "isofficial", s(other, "isofficial").isEmpty() ? "0" : s(other, "isofficial"));
    }

    private boolean paidOrder(String payer, String urlid, String tradingkey, String payee) {
        for (Map<String, Object> o : st.t("orders")) {
            if (s(o, "paymentuid").equals(payer) && s(o, "urlid").equals(urlid) && "1".equals(s(o, "states"))
                    && (tradingkey == null || s(o, "tradingkey").equals(tradingkey))
                    && (payee == null || s(o, "gatheruid").equals(payee))) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> paidOrderRec(String payer, String tradingkey, String... urlids) {
        for (Map<String, Object> o : st.t("orders")) {
            if (!s(o, "paymentuid").equals(payer) || !"1".equals(s(o, "states"))
                    || !s(o, "tradingkey").equals(tradingkey)) {
                continue;
            }
            for (String u : urlids) {
                if (u.equals(s(o, "urlid"))) {
                    return o;
                }
            }
        }
        return null;
    }

    // ---- routes ----

    private void register() {
        registerUser();
        registerHome();
        registerVenue();
        registerCoach();
        registerPrivate();
        registerClasses();
        registerVideoCourses();
        registerCommunity();
        registerOrders();
        registerWallet();
        registerSignAndReplace();
    }

    // A user/account

    private String issueCode(String mobile) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        st.sms.put(mobile, code);
        return code;
    }

    private boolean codeOk(String mobile, String code) {
        return !code.isEmpty() && code.equals(st.sms.get(mobile));
    }

    private void registerUser() {
        on("App/login.do", r -> {
            Map<String, Object> u = st.userByMobile(r.s("mobile"));
            if (u == null) {
                return fail("该手机号未注册");
            }
            if (!s(u, "upass").equalsIgnoreCase(r.s("upass"))) {
                return fail("密码错误");
            }
            if (Store.isNumber(r.s("mylat")) && Store.isNumber(r.s("mylng"))) {
                u.put("lat", r.s("mylat"));
                u.put("lng", r.s("mylng"));
            }
            return okMap("登录成功", userInfo(u));
        });
        on("App/Register.do", r -> {
            String mobile = r.s("mobile");
            String role = r.s("roleid");
            if (mobile.isEmpty() || r.s("upass").isEmpty()) {
                return fail("请填写完整注册信息");
            }
            if (!"3".equals(role) && !"4".equals(role)) {
                return fail("请选择身份");
            }
            if (st.userByMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!codeOk(mobile, r.s("code"))) {
                return fail("验证码错误");
            }
            String uid = st.nextId("users");
            Map<String, Object> city = st.nearestCity(r.s("lat"), r.s("lng"));
            Map<String, Object> u = st.add("users", "uid", rec("uid", uid, "userid", uid, "mobile", mobile,
                    "upass", r.s("upass"), "roleid", role,
                    "uname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "sex", "", "photo", "",
                    "introduction", "", "lng", r.s("lng"), "lat", r.s("lat"),
                    "pid", s(city, "pid"), "pname", s(city, "pname"), "cid", s(city, "cid"), "cname", s(city, "cname"),
                    "zid", "", "zname", "", "paypass", "", "playpass", "0", "ifAuthorization", "0",
                    "ryToken", "rytoken-" + uid, "balance", "0.00", "score", "0", "certification", "0",
                    "isofficial", "0"));
            return okMap("注册成功", userInfo(u));
        });
        on("sendSms.do", r -> {
            String mobile = r.s("mobile");
            if (!mobile.matches("\\d{11}")) {
                return fail("手机号格式不正确");
            }
            issueCode(mobile);
            return ok("发送成功");
        });
        on("checkMobile.do", r -> st.userByMobile(r.s("mobile")) == null
                ? ok("该手机号可以注册") : fail("该手机号已注册"));
        on("App/my/updatepwd.do", r -> {
            Map<String, Object> u = st.userByMobile(r.s("mobile"));
            if (u == null) {
                u = st.user(r.s("uid"));
            }
            if (u == null) {
                return fail("用户不存在");
            }
            if (!codeOk(s(u, "mobile"), r.s("code")) && !codeOk(r.s("mobile"), r.s("code"))) {
                return fail("验证码错误");
            }
            if (r.s("upass").isEmpty()) {
                return fail("请输入新密码");
            }
            u.put("upass", Store.md5(r.s("upass")));
            return ok("密码修改成功");
        });
        on("updatemobile.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            String newmobile = r.s("newmobile");
            if (u == null) {
                return fail("用户不存在");
            }
            if (!codeOk(r.s("oldmobile"), r.s("Code")) && !codeOk(newmobile, r.s("Code"))) {
                return fail("验证码错误");
            }
            if (!newmobile.matches("\\d{11}")) {
                return fail("手机号格式不正确");
            }
            Map<String, Object> other = st.userByMobile(newmobile);
            if (other != null && other != u) {
                return fail("该手机号已注册");
            }
            u.put("mobile", newmobile);
            return ok("手机号修改成功");
        });
        on("App/updateUserinfo.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            boolean any = false;
            for (String k : new String[]{"sex", "uname", "introduction"}) {
                if (r.has(k)) {
                    u.put(k, r.s(k));
                    any = true;
                }
            }
            return any ? ok("修改成功") : fail("没有要修改的内容");
        });
        on("information.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (r.s("pid").isEmpty() || r.s("cid").isEmpty()) {
                return fail("请选择地区");
            }
            // names come from the app's region list, the one its picker shows
            u.put("pid", r.s("pid"));
            u.put("cid", r.s("cid"));
            u.put("zid", r.s("zid"));
            u.put("pname", s(st.regionNames, r.s("pid")));
            u.put("cname", s(st.regionNames, r.s("cid")));
            u.put("zname", s(st.regionNames, r.s("zid")));
            return ok("修改成功");
        });
        on("App/upload.do", r -> {
            String uid = r.s("uid");
            if (r.fileBytes == null || r.fileBytes.length == 0) {
                return fail("没有收到文件");
            }
            String name = r.fileName == null ? "upload" : r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String location = r.s("location").isEmpty() ? "uploadimages/photo" : r.s("location");
            location = location.replaceAll("\\.\\.", "").replaceAll("^/+|/+$", "");
            String path = location + "/" + (uid.isEmpty() ? "anon" : uid) + "_" + now() + "_" + name;
            st.files.put(path, r.fileBytes);
            Map<String, Object> u = st.user(uid);
            if (u != null && location.endsWith("photo")) {
                u.put("photo", path);
            }
            return ok(path);
        });
        on("my/getInformationonly.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            return okMap("成功", rec("id", s(u, "uid"), "uid", s(u, "uid"), "uname", s(u, "uname"),
                    "photo", s(u, "photo")));
        });
        on("selectStudentsByuid.do", r -> {
            Map<String, Object> u = st.user(r.s("otherid"));
            if (u == null) {
                return fail("用户不存在");
            }
            return okMap("成功", rec("info", person(u, r.s("uid"))));
        });
        on("my/getToken.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (s(u, "ryToken").isEmpty()) {
                u.put("ryToken", "rytoken-" + s(u, "uid"));
            }
            return okMap("成功", rec("token", s(u, "ryToken")));
        });
        on("IDcardinfo/getIDcardByuserid.do", r -> {
            String c = s(st.user(r.s("userid")), "certification");
            return text(c.isEmpty() ? "0" : c);
        });
    }

    // B home, geo, misc

    private void registerHome() {
        on("getIndexImage.do", r -> {
            List<String> l = new ArrayList<String>();
            for (Map<String, Object> b : st.t("banners")) {
                l.add(s(b, "value"));
            }
            return l;
        });
        on("indexInformation.do", r -> {
            String viewer = r.s("uid");
            List<Map<String, Object>> coaches = newList();
            List<Map<String, Object>> venues = newList();
            for (Map<String, Object> u : st.t("users")) {
                Map<String, Object> row = person(u, viewer);
                row.put("distance", dist(r.s("mylat"), r.s("mylng"), s(u, "lat"), s(u, "lng")));
                if ("3".equals(s(u, "roleid"))) {
                    coaches.add(row);
                } else if ("2".equals(s(u, "roleid"))) {
                    venues.add(row);
                }
            }
            sortByDistance(coaches);
            sortByDistance(venues);
            Map<String, Object> m = rec("ok", "true", "msg", "成功");
            m.put("coach", coaches.size() > 10 ? coaches.subList(0, 10) : coaches);
            m.put("venue", venues.size() > 10 ? venues.subList(0, 10) : venues);
            return m;
        });
        on("Selectlatlngpcz.do", r -> {
            Map<String, Object> g = st.nearestCity(r.s("mylat"), r.s("mylng"));
            List<Map<String, Object>> l = newList();
            if (g != null) {
                l.add(rec("pid", s(g, "pid"), "pname", s(g, "pname"), "cid", s(g, "cid"), "cname", s(g, "cname")));
            }
            return okList(l);
        });
        on("nearInfos.do", r -> {
            // people of one role nearest the given point first; the app reads "ok" and the "list"
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> u : st.t("users")) {
                if (s(u, "roleid").equals(r.s("roleid"))) {
                    Map<String, Object> row = person(u, "");
                    row.put("distance", dist(r.s("lat"), r.s("lng"), s(u, "lat"), s(u, "lng")));
                    l.add(row);
                }
            }
            sortByDistance(l);
            return okList(page(r, l));
        });
        on("H5/extensioner/index.jsp", r -> new Reply(200, "text/html; charset=utf-8",
                ("<html><body><p>邀请好友加入，赚取积分。</p>"
                        + "<a href=\"https://www.fitness-app.example/scorepromotion.do\">分享给好友</a></body></html>")
                        .getBytes(StandardCharsets.UTF_8)));
        on("soft/getVesion.do", r -> okMap("成功", rec("yogasoft", rec(
                "version", String.valueOf(st.settings.containsKey("version") ? st.settings.get("version") : "1.0"),
                "messageInfo", String.valueOf(st.settings.containsKey("messageInfo") ? st.settings.get("messageInfo") : "")))));
        on("savesuggestion.do", r -> {
            if (r.s("details").isEmpty()) {
                return fail("请填写内容");
            }
            st.add("feedback", "id", rec("uid", r.s("uid"), "details", r.s("details"),
                    "reasontype", r.s("reasontype"), "time", now()));
            return ok("提交成功，感谢您的反馈");
        });
        on("my/addlivereport.do", r -> {
            Map<String, Object> rep = st.add("reports", "rid", new LinkedHashMap<String, Object>(r.p));
            rep.put("time", now());
            return ok("举报成功");
        });
        on("my/getEvidence.do", r -> {
            String p = r.s("upFilePath");
            String base = p.substring(p.lastIndexOf('/') + 1);
            return text("uploadimages/report/" + (base.isEmpty() ? "evidence" : base));
        });
    }

    // C venue

    private void registerVenue() {
        on("selectVenue.do", r -> {
            String viewer = r.s("uid");
            List<Map<String, Object>> l = newList();
            double maxKm = Store.isNumber(r.s("distance")) ? Store.toDouble(r.s("distance")) : -1;
            for (Map<String, Object> v : st.t("users")) {
                if (!"2".equals(s(v, "roleid"))) {
                    continue;
                }
                if (!contains(s(v, "uname") + " " + s(v, "address"), r.s("like"))) {
                    continue;
                }
                if (!r.s("myzid").isEmpty() && !r.s("myzid").equals(s(v, "zid"))) {
                    continue;
                }
                if (!r.s("mycid").isEmpty() && !r.s("mycid").equals(s(v, "cid"))) {
                    continue;
                }
                if ("1".equals(r.s("coachclass")) && st.all("classes", "venueuid", s(v, "uid")).isEmpty()) {
                    continue;
                }
                Map<String, Object> row = venueRow(v, viewer, r.s("mylat"), r.s("mylng"));
                if (maxKm > 0 && !s(row, "distance").isEmpty() && Store.toDouble(s(row, "distance")) > maxKm) {
                    continue;
                }
                l.add(row);
            }
            if ("2".equals(r.s("order"))) {
                sortByNumber(l, "focuscount", true);
            } else if ("3".equals(r.s("order"))) {
                sortByNumber(l, "star", true);
            } else {
                sortByDistance(l);
            }
            return okList(page(r, l));
        });
        on("selectVenueinfoByuid.do", r -> {
            Map<String, Object> v = st.user(r.s("otherid"));
            if (v == null) {
                return fail("场馆不存在");
            }
            String viewer = r.s("uid");
            List<Map<String, Object>> coaches = newList();
            String issign = "5";
            for (Map<String, Object> g : st.all("signs", "venueuid", s(v, "uid"))) {
                if ("2".equals(s(g, "result"))) {
                    Map<String, Object> c = st.user(s(g, "coachuid"));
                    if (c != null) {
                        coaches.add(person(c, viewer));
                    }
                }
                if (s(g, "coachuid").equals(viewer)) {
                    issign = s(g, "result");
                }
            }
            Map<String, Object> m = rec("ok", "true", "msg", "成功");
            m.put("info", venueRow(v, viewer, s(st.user(viewer), "lat"), s(st.user(viewer), "lng")));
            m.put("sign", coaches);
            m.put("issign", issign);
            return m;
        });
        on("selectMessageByuid.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> d : st.t("dynamics")) {
                if (s(d, "uid").equals(r.s("otherid")) && !"true".equals(s(d, "isdelete"))) {
                    l.add(dynamicRow(d, ""));
                }
            }
            sortByNumber(l, "msgtime", true);
            return okList(page(r, l));
        });
        on("venue/select/venueweek.do", r -> {
            String viewer = r.s("uid");
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.t("vclasses")) {
                if (!r.s("venueuid").isEmpty() && !r.s("venueuid").equals(s(c, "venueuid"))) {
                    continue;
                }
                if (!r.s("coachuid").isEmpty() && !r.s("coachuid").equals(s(c, "coachuid"))) {
                    continue;
                }
                if (!r.s("week").isEmpty() && !r.s("week").equals(s(c, "weektime"))) {
                    continue;
                }
                l.add(venueClassRow(c, viewer));
            }
            sortByNumber(l, "weektime", false);
            List<Map<String, Object>> p = page(r, l);
            Map<String, Object> m = okMap("成功", rec("list", p));
            m.put("list", p);
            return m;
        });
        on("insertAppointWeek.do", r -> {
            Map<String, Object> c = st.find("vclasses", "venueclassid", r.s("venueclassid"));
            if (c == null || st.user(r.s("uid")) == null) {
                return fail("课程不存在");
            }
            if (appointment(r.s("uid"), r.s("venueclassid")) != null) {
                return fail("您已预约该课程");
            }
            st.add("appoints", "appointid", rec("uid", r.s("uid"), "venueclassid", r.s("venueclassid"),
                    "time", now()));
            return ok("预约成功");
        });
        on("removeAppointWeek.do", r -> {
            Map<String, Object> a = st.find("appoints", "appointid", r.s("appointid"));
            if (a == null) {
                return fail("预约不存在");
            }
            st.t("appoints").remove(a);
            return ok("取消预约成功");
        });
        on("venue/ifvenuevip.do", r -> paidOrder(r.s("uid"), "2", null, r.s("venueuid"))
                ? ok("您是该场馆会员") : fail("您还不是该场馆会员"));
        on("selectVenuevipbyuid.do", r -> {
            List<Map<String, Object>> l = newList();
            List<String> seen = new ArrayList<String>();
            for (Map<String, Object> o : st.t("orders")) {
                if (s(o, "paymentuid").equals(r.s("uid")) && "2".equals(s(o, "urlid")) && "1".equals(s(o, "states"))
                        && !seen.contains(s(o, "gatheruid"))) {
                    seen.add(s(o, "gatheruid"));
                    Map<String, Object> v = st.user(s(o, "gatheruid"));
                    l.add(rec("venueuid", s(v, "uid"), "uid", s(v, "uid"), "uname", s(v, "uname"),
                            "photo", s(v, "photo"), "mobile", s(v, "vmobile"), "zname", s(v, "zname"),
                            "signid", "", "result", "", "senduid", r.s("uid"), "coachuid", "", "isvenue", "true",
                            "myclose", "0", "isofficial", "0", "senddate", s(o, "paymenttime")));
                }
            }
            return okList(page(r, l));
        });
        on("app/selectlikevenuerental.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> x : st.t("rentals")) {
                if (!r.s("uid").isEmpty() && !r.s("uid").equals(s(x, "venueuid"))) {
                    continue;
                }
                Map<String, Object> v = st.user(s(x, "venueuid"));
                if (!contains(s(x, "name") + " " + s(x, "address") + " " + s(v, "uname"), r.s("like"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (String k : x.keySet()) {
                    row.put(k, s(x, k));
                }
                row.put("uname", s(v, "uname"));
                row.put("distance", dist(r.s("mylat"), r.s("mylng"), s(v, "lat"), s(v, "lng")));
                l.add(row);
            }
            sortByDistance(l);
            return okList(page(r, l));
        });
        on("venuevideo/getvideo.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> x : st.all("vvideos", "venueid", r.s("venueid"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (String k : x.keySet()) {
                    row.put(k, s(x, k));
                }
                row.put("uname", s(st.user(s(x, "venueid")), "uname"));
                row.put("plays", String.valueOf(Store.toInt(s(x, "plays"))));
                l.add(row);
            }
            return okList(page(r, l));
        });
        on("venuevideo/ifbuyvideo.do", r -> paidOrder(r.s("uid"), "9", null, r.s("venueid"))
                ? ok("已购买") : fail("未购买"));
        on("venuevideo/updatePlays.do", r -> {
            Map<String, Object> x = st.find("vvideos", "id", r.s("id"));
            if (x == null) {
                return fail("视频不存在");
            }
            x.put("plays", String.valueOf(Store.toInt(s(x, "plays")) + 1));
            return ok("成功");
        });
        on("venue/card/selectcardByuid.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.all("vipcards", "uid", r.s("uid"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (String k : c.keySet()) {
                    row.put(k, s(c, k));
                }
                int bought = 0;
                for (Map<String, Object> o : st.t("orders")) {
                    if ("2".equals(s(o, "urlid")) && "1".equals(s(o, "states")) && s(o, "tradingkey").equals(s(c, "baseid"))) {
                        bought++;
                    }
                }
                row.put("buycount", String.valueOf(bought));
                row.put("isbuy", "0");
                row.put("isdelete", "0");
                l.add(row);
            }
            return okList(page(r, l));
        });
    }

    private Map<String, Object> appointment(String uid, String venueclassid) {
        for (Map<String, Object> a : st.t("appoints")) {
            if (s(a, "uid").equals(uid) && s(a, "venueclassid").equals(venueclassid)) {
                return a;
            }
        }
        return null;
    }

    /** Venuecourse row for the venue timetable, also readable as UserApplyPricateCourseBean. */
    private Map<String, Object> venueClassRow(Map<String, Object> c, String viewer) {
        Map<String, Object> coach = st.user(s(c, "coachuid"));
        Map<String, Object> a = appointment(viewer, s(c, "venueclassid"));
        return rec("id", a == null ? "0" : s(a, "appointid"), "COUNT", a == null ? "0" : "1",
                "venueclassid", s(c, "venueclassid"), "classid", s(c, "venueclassid"),
                "venueuid", s(c, "venueuid"), "coachuid", s(c, "coachuid"), "uid", s(c, "coachuid"),
                "uname", s(coach, "uname"), "photo", s(coach, "photo"), "weekname", s(c, "weekname"),
                "privatename", s(c, "weekname"), "weektime", s(c, "weektime"), "weeksday", s(c, "weektime"),
                "starttime", s(c, "starttime"), "stoptime", s(c, "stoptime"), "begintime", s(c, "starttime"),
                "endtime", s(c, "stoptime"), "tags", s(c, "tags").isEmpty() ? "0" : s(c, "tags"),
                "price", s(c, "price").isEmpty() ? "0" : s(c, "price"), "introduction", s(c, "introduction"),
                "sold", "false", "mystatus", "");
    }

    // D coach, E schools

    private void registerCoach() {
        on("selectCoach.do", r -> {
            String viewer = r.s("uid");
            double maxKm = Store.isNumber(r.s("distance")) ? Store.toDouble(r.s("distance")) : -1;
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.t("users")) {
                if (!"3".equals(s(c, "roleid")) || !contains(s(c, "uname"), r.s("like"))) {
                    continue;
                }
                if (!r.s("myzid").isEmpty() && !r.s("myzid").equals(s(c, "zid"))) {
                    continue;
                }
                if (!r.s("mycid").isEmpty() && !r.s("mycid").equals(s(c, "cid"))) {
                    continue;
                }
                if ("1".equals(r.s("privateweek")) && liveCourses(s(c, "uid")).isEmpty()) {
                    continue;
                }
                Map<String, Object> row = person(c, viewer);
                row.put("distance", dist(r.s("mylat"), r.s("mylng"), s(c, "lat"), s(c, "lng")));
                if (maxKm > 0 && !s(row, "distance").isEmpty() && Store.toDouble(s(row, "distance")) > maxKm) {
                    continue;
                }
                row.put("praise", String.valueOf(goodReviews(s(c, "uid"))));
                row.put("price", lowestPrice(s(c, "uid")));
                l.add(row);
            }
            if ("2".equals(r.s("order"))) {
                sortByNumber(l, "focuscount", true);
            } else if ("3".equals(r.s("order"))) {
                sortByNumber(l, "praise", true);
            } else if ("4".equals(r.s("order")) || "5".equals(r.s("order"))) {
                sortByPrice(l, "5".equals(r.s("order")));
            } else {
                sortByDistance(l);
            }
            return okList(page(r, l));
        });
        on("selectCoachinfoByuid.do", r -> {
            Map<String, Object> c = st.user(r.s("otherid"));
            if (c == null) {
                return fail("教练不存在");
            }
            List<Map<String, Object>> flows = newList();
            for (Map<String, Object> f : st.all("coachflows", "uid", s(c, "uid"))) {
                flows.add(rec("ftid", s(f, "ftid"), "ftname", ftname(s(f, "ftid"))));
            }
            List<Map<String, Object>> signs = newList();
            for (Map<String, Object> g : st.all("signs", "coachuid", s(c, "uid"))) {
                if ("2".equals(s(g, "result"))) {
                    signs.add(signRow(g, s(c, "uid")));
                }
            }
            return okMap("成功", rec("coachflow", flows, "sign", signs, "info", infos(c, r.s("uid"))));
        });
        on("coach/selectoneeveal.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> e : st.all("evals", "target", r.s("uid"))) {
                if (!s(e, "urlid").equals(r.s("urlid"))) {
                    continue;
                }
                Map<String, Object> u = st.user(s(e, "uid"));
                l.add(rec("uid", s(e, "uid"), "userid", s(e, "uid"), "uname", s(u, "uname"), "photo", s(u, "photo"),
                        "roleid", s(u, "roleid"), "evaluatevalue", s(e, "evaluatevalue"), "dres", s(e, "dres"),
                        "date", s(e, "date"), "evealuettime", s(e, "date"), "ctid", s(e, "ctid"),
                        "classphoto", s(e, "classphoto"), "liveealute", s(e, "evaluatevalue")));
            }
            sortByNumber(l, "date", true);
            return okList(l);
        });
        on("APP/selecAllflowtype.do", r -> {
            List<Map<String, Object>> all = newList();
            for (Map<String, Object> f : st.t("flowtypes")) {
                all.add(rec("ftid", s(f, "ftid"), "ftname", s(f, "ftname"), "ftdescribe", s(f, "ftdescribe")));
            }
            List<Map<String, Object>> mine = newList();
            for (Map<String, Object> f : st.all("coachflows", "uid", r.s("uid"))) {
                mine.add(rec("ftid", s(f, "ftid"), "ftname", ftname(s(f, "ftid"))));
            }
            return okMap("成功", rec("list", all, "coachlist", mine));
        });
        on("App/updateflowtype.do", r -> {
            if (st.user(r.s("uid")) == null) {
                return fail("用户不存在");
            }
            List<String> ids = new ArrayList<String>();
            for (String id : r.s("flowlist").split(",")) {
                if (st.find("flowtypes", "ftid", id.trim()) != null && !ids.contains(id.trim())) {
                    ids.add(id.trim());
                }
            }
            if (ids.isEmpty()) {
                return fail("请至少选择一个流派");
            }
            st.t("coachflows").removeAll(st.all("coachflows", "uid", r.s("uid")));
            for (String id : ids) {
                st.add("coachflows", null, rec("uid", r.s("uid"), "ftid", id));
            }
            return ok("修改成功");
        });
        on("App/licationflowtype.do", r -> {
            if (r.s("ftname").isEmpty()) {
                return fail("请输入流派名称");
            }
            st.add("flowapps", "id", rec("uid", r.s("uid"), "ftname", r.s("ftname"),
                    "ftdescribe", r.s("ftdescribe"), "time", now(), "state", "0"));
            return ok("申请已提交，等待审核");
        });
    }

    private int goodReviews(String coachuid) {
        int n = 0;
        for (Map<String, Object> e : st.all("evals", "target", coachuid)) {
            if ("1".equals(s(e, "evaluatevalue"))) {
                n++;
            }
        }
        return n;
    }

    /** The lowest price of the coach's courses, "" when the coach has none. */
    private String lowestPrice(String coachuid) {
        String low = "";
        for (Map<String, Object> c : liveCourses(coachuid)) {
            if (low.isEmpty() || Store.toDouble(s(c, "price")) < Store.toDouble(low)) {
                low = s(c, "price");
            }
        }
        return low;
    }

    private List<Map<String, Object>> liveCourses(String owner) {
        List<Map<String, Object>> l = newList();
        for (Map<String, Object> c : st.all("courses", "uid", owner)) {
            if (!"true".equals(s(c, "isdelete"))) {
                l.add(c);
            }
        }
        return l;
    }

    // F private course (1-to-1)

    private String courseFieldsError(Req r) {
        if (!r.s("weeksday").matches("[0-6]")) {
            return "请选择上课日期";
        }
        if (r.s("begintime").isEmpty() || r.s("endtime").isEmpty()) {
            return "请选择上课时间";
        }
        if (!Store.isNumber(r.s("price"))) {
            return "请输入课程价格";
        }
        if (r.s("privatename").isEmpty()) {
            return "请输入课程名称";
        }
        return null;
    }

    private void putCourseFields(Map<String, Object> c, Req r) {
        for (String k : new String[]{"weeksday", "begintime", "endtime", "price", "flowtype", "introduction",
                "privatename"}) {
            c.put(k, r.s(k));
        }
    }

    private Map<String, Object> request(String pdid) {
        return st.find("prequests", "pdid", pdid);
    }

    private void registerPrivate() {
        on("my/addcoachtime.do", r -> {
            if (st.user(r.s("uid")) == null) {
                return fail("用户不存在");
            }
            String err = courseFieldsError(r);
            if (err != null) {
                return fail(err);
            }
            Map<String, Object> c = rec("uid", r.s("uid"), "roleid", r.s("roleid"), "lng", r.s("mylng"),
                    "lat", r.s("mylat"), "isdelete", "false", "createtime", now());
            putCourseFields(c, r);
            st.add("courses", "cftid", c);
            return ok("发布成功");
        });
        on("App/updatetcoachtime.do", r -> {
            Map<String, Object> c = st.find("courses", "cftid", r.s("cftid"));
            if (c == null || !s(c, "uid").equals(r.s("uid"))) {
                return fail("课程不存在");
            }
            String err = courseFieldsError(r);
            if (err != null) {
                return fail(err);
            }
            putCourseFields(c, r);
            return ok("修改成功");
        });
        on("App/deleteprivate.do", r -> {
            Map<String, Object> c = st.find("courses", "cftid", r.s("zzid"));
            if (c == null || !s(c, "uid").equals(r.s("uid"))) {
                return fail("课程不存在");
            }
            c.put("isdelete", "true");
            return ok("删除成功");
        });
        on("my/selectallcoachtime.do", r -> {
            String viewer = r.s("uid");
            Map<String, Object> me = st.user(viewer);
            String lat = r.s("mylat").isEmpty() ? s(me, "lat") : r.s("mylat");
            String lng = r.s("mylng").isEmpty() ? s(me, "lng") : r.s("mylng");
            List<Map<String, Object>> l = newList();
            // students see what coaches publish; coaches ("用户课程") see what students publish
            String wanted = "3".equals(r.s("role")) ? "4" : "3";
            for (Map<String, Object> c : st.t("courses")) {
                if ("true".equals(s(c, "isdelete"))) {
                    continue;
                }
                String publisher = s(c, "roleid").isEmpty() ? s(st.user(s(c, "uid")), "roleid") : s(c, "roleid");
                if (!wanted.equals(publisher)) {
                    continue;
                }
                if (!r.s("week").isEmpty() && !r.s("week").equals(s(c, "weeksday"))) {
                    continue;
                }
                Map<String, Object> row = courseRow(c, viewer);
                row.put("distance", dist(lat, lng, s(c, "lat"), s(c, "lng")));
                l.add(row);
            }
            if ("2".equals(r.s("order"))) {
                sortByNumber(l, "price", false);
            } else if ("3".equals(r.s("order"))) {
                sortByNumber(l, "price", true);
            } else {
                sortByDistance(l);
            }
            return okList(page(r, l));
        });
        on("my/selectcoachtime.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : liveCourses(r.s("coachuid"))) {
                l.add(courseRow(c, r.s("uid")));
            }
            sortByNumber(l, "weeksday", false);
            return okList(page(r, l));
        });
        on("my/ifselectcoachsignvenue.do", r -> signedWithVenue(r.s("coachuid"))
                ? ok("已签约场馆") : fail("未签约场馆"));
        on("App/privaterequest.do", r -> {
            // uid is the student and coachuid the coach; one of them published the course and
            // the other is the applicant
            Map<String, Object> c = st.find("courses", "cftid", r.s("cftid"));
            String uid = r.s("uid");
            String coachuid = r.s("coachuid");
            if (c == null || "true".equals(s(c, "isdelete"))) {
                return fail("课程不存在");
            }
            if (st.user(uid) == null || st.user(coachuid) == null) {
                return fail("请先登录");
            }
            if (uid.equals(coachuid) || (!s(c, "uid").equals(uid) && !s(c, "uid").equals(coachuid))) {
                return fail("不能预约自己的课程");
            }
            String applicant = s(c, "uid").equals(uid) ? coachuid : uid;
            for (Map<String, Object> q : st.all("prequests", "cftid", s(c, "cftid"))) {
                if (closed(q) || "9".equals(s(q, "status"))) {
                    continue;
                }
                if (applicant(q).equals(applicant)) {
                    return fail("您已预约该课程");
                }
                if (isActive(s(q, "status"))) {
                    return fail("该课程已被预约");
                }
            }
            st.add("prequests", "pdid", rec("cftid", s(c, "cftid"), "uid", uid, "coachuid", coachuid,
                    "classmoney", s(c, "price"), "status", "1", "role", r.s("role"), "requesttime", now(),
                    "oid", "", "closed", "false"));
            return ok("预约成功，等待对方同意");
        });
        on("App/selectallprivaterequest.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.all("courses", "uid", r.s("uid"))) {
                List<Map<String, Object>> reqs = newList();
                for (Map<String, Object> q : st.all("prequests", "cftid", s(c, "cftid"))) {
                    if (!closed(q) && "1".equals(s(q, "status"))) {
                        reqs.add(yogaRow(q));
                    }
                }
                if (!reqs.isEmpty()) {
                    Map<String, Object> row = courseRow(c, "");
                    row.put("yogaPrivaterequest", reqs);
                    l.add(row);
                }
            }
            return okList(page(r, l));
        });
        on("app/selectmyrequest.do", r -> {
            String viewer = r.s("uid");
            boolean coachSide = "3".equals(r.s("role"));
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> q : st.t("prequests")) {
                if (closed(q)) {
                    continue;
                }
                if (!(coachSide ? s(q, "coachuid") : s(q, "uid")).equals(viewer)) {
                    continue;
                }
                boolean pending = "1".equals(s(q, "status"));
                // a student's "2" list (我的预约) shows their pending bookings too (已预约)
                if ("1".equals(r.s("order")) != pending && !r.s("order").isEmpty() && (coachSide || !pending)) {
                    continue;
                }
                l.add(requestRow(q, viewer));
            }
            sortByNumber(l, "requesttime", true);
            return okList(page(r, l));
        });
        on("App/Guitarlessons.do", r -> {
            Map<String, Object> q = request(r.s("pdid"));
            String to = r.s("status");
            if (q == null || closed(q)) {
                return fail("预约不存在");
            }
            String from = s(q, "status");
            if (!("5".equals(to) && "2".equals(from)) && !("6".equals(to) && "3".equals(from))) {
                return fail("当前状态不能进行此操作");
            }
            q.put("status", to);
            return okMap("成功", rec("pdid", s(q, "pdid"), "status", to));
        });
        on("App/Guitarlessonstssj.do", r -> {
            Map<String, Object> q = request(r.s("pdid"));
            String to = r.s("status");
            if (q == null || closed(q)) {
                return fail("预约不存在");
            }
            String from = s(q, "status");
            if (!("2".equals(to) && "4".equals(from)) && !("3".equals(to) && "5".equals(from))) {
                return fail("当前状态不能进行此操作");
            }
            q.put("status", to);
            return okMap("成功", rec("pdid", s(q, "pdid"), "status", to));
        });
        on("App/ContinueorRefuse.do", r -> {
            Map<String, Object> q = request(r.s("pdid"));
            if (q == null || closed(q) || !"9".equals(s(q, "status"))) {
                return fail("当前状态不能再次预约");
            }
            Map<String, Object> c = st.find("courses", "cftid", s(q, "cftid"));
            if (c == null || "true".equals(s(c, "isdelete"))) {
                return fail("课程已下架");
            }
            if (!"true".equals(r.s("fooler"))) {
                q.put("closed", "true");
                return ok("已取消");
            }
            q.put("status", "1");
            q.put("oid", "");
            q.put("classmoney", s(c, "price"));
            q.put("requesttime", now());
            return ok("预约成功，等待对方同意");
        });
        on("App/ContinueorRefuse1.do", r -> {
            Map<String, Object> q = request(r.s("pdid"));
            if (q == null || closed(q)) {
                return fail("预约不存在");
            }
            Map<String, Object> c = st.find("courses", "cftid", s(q, "cftid"));
            if ("true".equals(r.s("fooler"))) {
                if (c == null || !s(c, "uid").equals(r.s("uid"))) {
                    return fail("只能重新发布自己的课程");
                }
                String err = courseFieldsError(r);
                if (err != null) {
                    return fail(err);
                }
                putCourseFields(c, r);
                c.put("isdelete", "false");
                q.put("closed", "true");
                return ok("发布成功");
            }
            q.put("closed", "true");
            if (c != null) {
                c.put("isdelete", "true");
            }
            return ok("已取消");
        });
        on("my/private/deletemyorder.do", r -> {
            Map<String, Object> q = st.find("prequests", "oid", r.s("oid"));
            if (q == null || closed(q)) {
                return fail("订单不存在");
            }
            q.put("closed", "true");
            Map<String, Object> o = st.find("orders", "oid", r.s("oid"));
            if (o != null && "0".equals(s(o, "states"))) {
                o.put("cancelled", "true");
            }
            return ok("取消成功");
        });
        on("App/my/privateEvaluate.do", r -> {
            Map<String, Object> q = st.find("prequests", "oid", r.s("orderid"));
            if (q == null || closed(q) || !"6".equals(s(q, "status"))) {
                return fail("当前状态不能评价");
            }
            String v = r.s("evaluatevalue");
            if (!v.matches("[123]")) {
                return fail("请选择评价");
            }
            st.add("evals", "id", rec("urlid", "1", "target", s(q, "coachuid"), "uid", s(q, "uid"),
                    "oid", s(q, "oid"), "pdid", s(q, "pdid"), "evaluatevalue", v, "dres", r.s("dres"),
                    "date", now()));
            q.put("status", "9");
            Map<String, Object> o = st.find("orders", "oid", s(q, "oid"));
            if (o != null && "true".equals(s(o, "held"))) {
                BigDecimal amount = Store.money(s(o, "paymoney"));
                BigDecimal share = amount.multiply(new BigDecimal("1".equals(v) ? "1" : "2".equals(v) ? "0.8" : "0.6"))
                        .setScale(2, RoundingMode.HALF_UP);
                st.walletMove(s(o, "gatheruid"), share, false, "收入", s(o, "ordername"), "3");
                if (amount.compareTo(share) > 0) {
                    st.walletMove(s(o, "paymentuid"), amount.subtract(share), false, "退款", s(o, "ordername"), "3");
                }
                o.put("held", "false");
            }
            return ok("评价成功");
        });
    }

    // G coach classes, live, videos

    private Map<String, Object> session(String classid, String ctid) {
        Map<String, Object> c = st.find("classes", "classid", classid);
        for (Map<String, Object> ct : Store.list(c, "classtime")) {
            if (s(ct, "ctid").equals(ctid)) {
                return ct;
            }
        }
        for (Map<String, Object> cl : st.t("classes")) {
            for (Map<String, Object> ct : Store.list(cl, "classtime")) {
                if (s(ct, "ctid").equals(ctid)) {
                    return ct;
                }
            }
        }
        return null;
    }

    private void registerClasses() {
        on("App/allcoachclass.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.t("classes")) {
                if (!r.s("livetype").isEmpty() && !r.s("livetype").equals(s(c, "livetype"))) {
                    continue;
                }
                if (!contains(s(c, "classname") + " " + s(c, "introduce"), r.s("like"))) {
                    continue;
                }
                l.add(classRow(c));
            }
            // the live list's sort: 1 price ascending, 0 price descending, 2 (or none) start time
            if ("1".equals(r.s("order"))) {
                sortByNumber(l, "classmoney", false);
            } else if ("0".equals(r.s("order"))) {
                sortByNumber(l, "classmoney", true);
            } else {
                sortByNumber(l, "vcstattime", true);
            }
            return okList(page(r, l));
        });
        on("App/venuecoachclass.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.all("classes", "venueuid", r.s("venueuid"))) {
                l.add(classRow(c));
            }
            return okList(page(r, l));
        });
        on("venue/selectmylive.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.t("classes")) {
                Map<String, Object> o = paidOrderRec(r.s("uid"), s(c, "classid"), "3", "7");
                if (o != null) {
                    Map<String, Object> row = classRow(c);
                    row.put("orderid", s(o, "oid"));
                    l.add(row);
                }
            }
            return okList(page(r, l));
        });
        on("venue/selectmycoachlive.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : st.t("classes")) {
                if (s(c, "ownUid").equals(r.s("uid")) || s(c, "coachuid").equals(r.s("uid"))) {
                    l.add(classRow(c));
                }
            }
            return okList(page(r, l));
        });
        on("my/useifbylive.do", r -> text(paidOrderRec(r.s("uid"), r.s("classid"), "3", "7") != null ? "1" : "0"));
        on("livenumberbyclassid.do", r -> {
            Map<String, Object> o = paidOrderRec(r.s("paymentuid"), r.s("tradingkey"), "3", "7");
            return text(o == null ? "0" : s(o, "oid"));
        });
        on("venue/Liveplaypath.do", r -> {
            Map<String, Object> ct = session(r.s("classid"), r.s("ctid"));
            String p = s(ct, "liveplaypath");
            if (p.isEmpty()) {
                p = "live/" + r.s("classid") + "_" + r.s("ctid") + ".m3u8";
            }
            return text(p.startsWith("http") ? p : st.baseUrl + p.replaceAll("^/+", ""));
        });
        on("venue/updateUserlistIn.do", r -> {
            if (st.user(r.s("uid")) == null) {
                return fail("用户不存在");
            }
            for (Map<String, Object> v : st.all("viewers", "playId", r.s("playId"))) {
                if (s(v, "uid").equals(r.s("uid"))) {
                    return ok("已在直播间");
                }
            }
            st.add("viewers", null, rec("playId", r.s("playId"), "uid", r.s("uid"), "time", now()));
            return ok("进入直播间");
        });
        on("venue/liveuselist.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> v : st.all("viewers", "playId", r.s("playId"))) {
                Map<String, Object> u = st.user(s(v, "uid"));
                if (u != null) {
                    l.add(rec("uid", s(u, "uid"), "uname", s(u, "uname"), "photo", s(u, "photo"),
                            "introduction", s(u, "introduction")));
                }
            }
            return l;
        });
        on("my/AddGroup.do", r -> {
            for (Map<String, Object> g : st.all("groups", "groupId", r.s("groupId"))) {
                if (s(g, "userId").equals(r.s("userId"))) {
                    return rec("code", "200", "msg", "已在群组");
                }
            }
            st.add("groups", null, rec("groupId", r.s("groupId"), "userId", r.s("userId"),
                    "groupName", r.s("groupName")));
            return rec("code", "200", "msg", "成功");
        });
        on("my/QuitGroup.do", r -> {
            for (Map<String, Object> g : st.all("groups", "groupId", r.s("groupId"))) {
                if (s(g, "userId").equals(r.s("userId"))) {
                    st.t("groups").remove(g);
                }
            }
            return rec("code", "200", "msg", "成功");
        });
        on("my/queryGroup.do", r -> {
            List<Map<String, Object>> users = newList();
            for (Map<String, Object> g : st.all("groups", "groupId", r.s("groupId"))) {
                users.add(rec("id", s(g, "userId")));
            }
            Map<String, Object> m = rec("code", "200");
            m.put("users", users);
            return m;
        });
        // the player asks for the "want live" like only while this answers ok: not liked yet
        on("video/videogoodbyuid.do", r -> liveLike(r.s("uid"), r.s("id"), r.s("type")) == null
                ? ok("未点赞") : fail("已点赞"));
        on("video/livegiveLike.do", r -> {
            if (st.user(r.s("uid")) == null) {
                return fail("请先登录");
            }
            Map<String, Object> like = liveLike(r.s("uid"), r.s("foreignkey"), r.s("type"));
            // flag "true" is the player's "want live" like; "false" takes it back
            if (!"true".equals(r.s("flag"))) {
                if (like != null) {
                    st.t("livelikes").remove(like);
                }
                return ok("已取消点赞");
            }
            if (like == null) {
                st.add("livelikes", null, rec("uid", r.s("uid"), "foreignkey", r.s("foreignkey"),
                        "type", r.s("type"), "time", now()));
            }
            return ok("点赞成功");
        });
        on("App/my/liveEvaluate.do", r -> {
            Map<String, Object> c = st.find("classes", "classid", r.s("classid"));
            if (c == null) {
                return fail("课程不存在");
            }
            if (!r.s("evaluatevalue").matches("[123]")) {
                return fail("请选择评价");
            }
            for (Map<String, Object> e : st.all("evals", "urlid", "7")) {
                if (s(e, "uid").equals(r.s("userid")) && s(e, "classid").equals(r.s("classid"))
                        && s(e, "ctid").equals(r.s("ctid"))) {
                    return fail("您已评价过");
                }
            }
            String target = s(c, "coachuid").isEmpty() ? s(c, "ownUid") : s(c, "coachuid");
            st.add("evals", "id", rec("urlid", "7", "target", target, "uid", r.s("userid"), "oid", r.s("oid"),
                    "classid", r.s("classid"), "ctid", r.s("ctid"), "classphoto", s(c, "classphoto"),
                    "evaluatevalue", r.s("evaluatevalue"), "dres", r.s("dres"), "date", now()));
            return ok("评价成功");
        });
        on("video/videos.do", r -> {
            String type = r.s("videoType");
            if ("2".equals(type)) {
                List<Map<String, Object>> l = newList();
                for (Map<String, Object> x : st.t("publicweek")) {
                    Map<String, Object> row = new LinkedHashMap<String, Object>();
                    for (String k : x.keySet()) {
                        row.put(k, s(x, k));
                    }
                    row.put("uname", s(st.user(s(x, "coachuid")), "uname"));
                    l.add(row);
                }
                return okMap("成功", rec("publicWeek", page(r, l)));
            }
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> x : st.t("videos")) {
                if (!s(x, "videoType").equals(type)) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (String k : x.keySet()) {
                    row.put(k, s(x, k));
                }
                row.put("plays", String.valueOf(Store.toInt(s(x, "plays"))));
                row.put("teacher", s(st.user(s(x, "userid")), "uname"));
                row.put("uname", s(st.user(s(x, "userid")), "uname"));
                row.put("roleid", s(st.user(s(x, "userid")), "roleid"));
                l.add(row);
            }
            List<Map<String, Object>> p = page(r, l);
            Map<String, Object> m = okMap("成功", rec("list", p));
            m.put("list", p);
            return m;
        });
        on("video/updatePlays.do", r -> {
            Map<String, Object> x = st.find("videos", "id", r.s("playId"));
            if (x == null) {
                x = st.find("classes", "classid", r.s("playId"));
            }
            if (x == null) {
                return fail("视频不存在");
            }
            x.put("plays", String.valueOf(Store.toInt(s(x, "plays")) + 1));
            return ok("成功");
        });
    }

    private Map<String, Object> liveLike(String uid, String key, String type) {
        for (Map<String, Object> l : st.all("livelikes", "foreignkey", key)) {
            if (s(l, "uid").equals(uid) && (type.isEmpty() || s(l, "type").equals(type))) {
                return l;
            }
        }
        return null;
    }

    // H video courses

    private Map<String, Object> videoEval(String videoweekid, String uid) {
        for (Map<String, Object> e : st.all("vevals", "videoweekid", videoweekid)) {
            if (s(e, "uid").equals(uid)) {
                return e;
            }
        }
        return null;
    }

    private void registerVideoCourses() {
        on("videoweeks.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> v : st.t("vcourses")) {
                if (!r.s("videotype").isEmpty() && !r.s("videotype").equals(s(v, "videotype"))) {
                    continue;
                }
                if (!r.s("status").isEmpty() && !s(v, "status").isEmpty() && !r.s("status").equals(s(v, "status"))) {
                    continue;
                }
                if (!contains(s(v, "videoname") + " " + s(v, "weekintroduce"), r.s("like"))) {
                    continue;
                }
                l.add(vcourseRow(v));
            }
            List<Map<String, Object>> p = page(r, l);
            Map<String, Object> m = okMap("成功", rec("list", p));
            m.put("list", p);
            return m;
        });
        on("selecteusebyvideoweek.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> v : st.t("vcourses")) {
                if (paidOrder(r.s("uid"), "8", s(v, "id"), null)) {
                    l.add(vcourseRow(v));
                }
            }
            return page(r, l);
        });
        on("selecteifvideoweek.do", r -> text(paidOrder(r.s("uid"), "8", r.s("videoweekid"), null) ? "true" : "false"));
        // "true": the course page may show its review box (bought, not reviewed yet)
        on("selecteifvaluatevideoweek.do", r -> text(paidOrder(r.s("uid"), "8", r.s("videoweekid"), null)
                && videoEval(r.s("videoweekid"), r.s("uid")) == null ? "true" : "false"));
        on("evaluatevideoweek.do", r -> {
            if (st.find("vcourses", "id", r.s("videoweekid")) == null) {
                return fail("课程不存在");
            }
            if (st.user(r.s("evealueuid")) == null) {
                return fail("请先登录");
            }
            if (videoEval(r.s("videoweekid"), r.s("evealueuid")) != null) {
                return fail("您已评价过");
            }
            if (r.s("evaluatevalue").isEmpty()) {
                return fail("请输入评价");
            }
            st.add("vevals", "id", rec("videoweekid", r.s("videoweekid"), "uid", r.s("evealueuid"),
                    "evaluatevalue", r.s("evaluatevalue"), "time", now()));
            return ok("评价成功");
        });
        on("selectevaluatevideoweek.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> e : st.all("vevals", "videoweekid", r.s("videoweekid"))) {
                Map<String, Object> u = st.user(s(e, "uid"));
                l.add(rec("uid", s(e, "uid"), "uname", s(u, "uname"), "photo", s(u, "photo"),
                        "roleid", s(u, "roleid"), "evaluateValue", s(e, "evaluatevalue"),
                        "replycontext", s(e, "evaluatevalue"), "evealuettime", s(e, "time"),
                        "replytime", s(e, "time"), "replyinfo", newList()));
            }
            sortByNumber(l, "evealuettime", true);
            return l;
        });
    }

    // I community, J follow, K chat

    private void registerCommunity() {
        on("App/selectAllMessage.do", r -> {
            String viewer = r.s("uid");
            boolean onlyFollowed = "true".equals(r.s("isfocus"));
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> d : st.t("dynamics")) {
                if ("true".equals(s(d, "isdelete"))) {
                    continue;
                }
                Map<String, Object> author = st.user(s(d, "uid"));
                if (!r.s("roleid").isEmpty() && !r.s("roleid").equals(s(author, "roleid"))) {
                    continue;
                }
                if (onlyFollowed && !st.follows(viewer, s(d, "uid"))) {
                    continue;
                }
                l.add(dynamicRow(d, viewer));
            }
            sortByNumber(l, "msgtime", true);
            return okList(page(r, l));
        });
        on("deleterMessageByuid.do", r -> {
            Map<String, Object> d = st.find("dynamics", "msid", r.s("msid"));
            if (d == null || "true".equals(s(d, "isdelete"))) {
                return fail("动态不存在");
            }
            d.put("isdelete", "true");
            return ok("删除成功");
        });
        on("uploadimgs.do", r -> {
            // one photo of a post per request; msg is the stored path that savemessage.do takes
            if (r.fileBytes == null || r.fileBytes.length == 0) {
                return fail("没有收到文件");
            }
            String name = r.fileName == null ? "photo" : r.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            String path = "uploadimages/dynamic/" + st.nextId("dynamicphotos") + "_" + name;
            st.files.put(path, r.fileBytes);
            return ok(path);
        });
        on("savemessage.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (r.s("content").isEmpty() && r.s("photos").isEmpty()) {
                return fail("请输入动态内容");
            }
            st.add("dynamics", "msid", rec("uid", r.s("uid"), "content", r.s("content"), "photos", r.s("photos"),
                    "msgtime", now(), "lat", s(u, "lat"), "lng", s(u, "lng"), "cid", s(u, "cid"),
                    "isdelete", "false"));
            return ok("发布成功");
        });
        on("selectMssggoodByuid.do", r -> {
            Map<String, Object> d = st.find("dynamics", "msid", r.s("msid"));
            if (d == null || st.user(r.s("uid")) == null) {
                return fail("动态不存在");
            }
            Map<String, Object> like = null;
            for (Map<String, Object> l : st.all("dlikes", "msid", r.s("msid"))) {
                if (s(l, "uid").equals(r.s("uid"))) {
                    like = l;
                }
            }
            if ("true".equals(r.s("flag"))) {
                if (like != null) {
                    st.t("dlikes").remove(like);
                }
                return ok("已取消点赞");
            }
            if (like == null) {
                st.add("dlikes", null, rec("msid", r.s("msid"), "uid", r.s("uid"), "time", now()));
            }
            return ok("点赞成功");
        });
        on("App/selectReplyMessageByid.do", r -> okList(commentsOf(r.s("msid"))));
        on("releasemsuid.do", r -> {
            Map<String, Object> d = st.find("dynamics", "msid", r.s("msid"));
            if (d == null || st.user(r.s("uid")) == null) {
                return fail("动态不存在");
            }
            if (r.s("replycontext").isEmpty()) {
                return fail("请输入评论");
            }
            String subset = r.s("subset").isEmpty() ? "0" : r.s("subset");
            String replyuid = r.s("replyid");
            Map<String, Object> parent = st.find("comments", "mrid", subset);
            if (parent != null) {
                replyuid = s(parent, "uid");
            } else {
                subset = "0";
            }
            st.add("comments", "mrid", rec("msid", r.s("msid"), "uid", r.s("uid"), "replyuid", replyuid,
                    "subset", subset, "replycontext", r.s("replycontext"), "replytime", now()));
            List<Map<String, Object>> l = commentsOf(r.s("msid"));
            return okMap("评论成功", rec("comments", String.valueOf(st.all("comments", "msid", r.s("msid")).size()),
                    "list", l));
        });
        on("selectreplygoodBymsid.do", r -> {
            String me = r.s("uid");
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> d : st.all("dynamics", "uid", me)) {
                Map<String, Object> post = dynamicRow(d, me);
                for (Map<String, Object> c : st.all("comments", "msid", s(d, "msid"))) {
                    if (s(c, "uid").equals(me)) {
                        continue;
                    }
                    l.add(pushRow(post, s(c, "uid"), s(c, "replycontext"), s(c, "replytime")));
                }
                for (Map<String, Object> k : st.all("dlikes", "msid", s(d, "msid"))) {
                    if (!s(k, "uid").equals(me)) {
                        l.add(pushRow(post, s(k, "uid"), "赞了你的动态", s(k, "time")));
                    }
                }
            }
            sortByNumber(l, "replytime", true);
            return okList(page(r, l));
        });
        on("my/myfocusOperaction.do", r -> {
            String uid = r.s("uid");
            String other = r.s("otherid");
            if (st.user(uid) == null || st.user(other) == null) {
                return fail("用户不存在");
            }
            if (uid.equals(other)) {
                return fail("不能关注自己");
            }
            if ("1".equals(r.s("isfocus"))) {
                if (!st.follows(uid, other)) {
                    st.add("follows", null, rec("uid", uid, "otherid", other, "time", now()));
                }
                return ok("关注成功");
            }
            for (Map<String, Object> f : st.all("follows", "uid", uid)) {
                if (s(f, "otherid").equals(other)) {
                    st.t("follows").remove(f);
                }
            }
            return ok("已取消关注");
        });
        on("my/getmyfocus.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> f : st.all("follows", "uid", r.s("uid"))) {
                Map<String, Object> u = st.user(s(f, "otherid"));
                if (u != null && (r.s("role").isEmpty() || r.s("role").equals(s(u, "roleid")))) {
                    l.add(person(u, r.s("uid")));
                }
            }
            return okList(page(r, l));
        });
        on("my/allfocusmy.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> f : st.all("follows", "otherid", r.s("touid"))) {
                Map<String, Object> u = st.user(s(f, "uid"));
                if (u != null) {
                    l.add(person(u, r.s("touid")));
                }
            }
            return okList(page(r, l));
        });
        on("my/findlastcontent.do", r -> {
            // the last message of each conversation of fromuid (nothing in the app writes chats yet)
            String me = r.s("fromuid");
            Map<String, Map<String, Object>> last = new LinkedHashMap<String, Map<String, Object>>();
            for (Map<String, Object> c : st.t("chats")) {
                String other = s(c, "fromuid").equals(me) ? s(c, "touid") : s(c, "touid").equals(me) ? s(c, "fromuid") : null;
                if (other != null) {
                    last.put(other, c);
                }
            }
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> c : last.values()) {
                Map<String, Object> from = st.user(s(c, "fromuid"));
                Map<String, Object> to = st.user(s(c, "touid"));
                l.add(rec("chatid", s(c, "chatid"), "chattime", s(c, "chattime"), "msg", s(c, "msg"),
                        "file", s(c, "file"), "isread", s(c, "isread").isEmpty() ? "false" : s(c, "isread"),
                        "fromuid", s(c, "fromuid"), "fromuname", s(from, "uname"), "fromphoto", s(from, "photo"),
                        "fromroleid", s(from, "roleid"), "toouid", s(c, "touid"), "touname", s(to, "uname"),
                        "tophoto", s(to, "photo"), "uname", s(from, "uname"), "photo", s(from, "photo")));
            }
            return okList(l);
        });
    }

    private Map<String, Object> pushRow(Map<String, Object> post, String fromUid, String text, String time) {
        Map<String, Object> from = st.user(fromUid);
        Map<String, Object> row = new LinkedHashMap<String, Object>(post);
        row.put("uid", fromUid);
        row.put("uname", s(from, "uname"));
        row.put("photo", s(from, "photo"));
        row.put("roleid", s(from, "roleid"));
        row.put("replycontext", text);
        row.put("replytime", time);
        return row;
    }

    // L orders, payment

    private String alipayString(Map<String, Object> o) {
        // The string has the shape of an Alipay app-pay order string, but its app_id and sign are
        // fixed text and not a signature made with a merchant key. Alipay rejects an order string
        // whose signature does not verify, so no payment can start from this reply.
        return "app_id=stub&method=alipay.trade.app.pay&charset=utf-8&biz_content={\"out_trade_no\":\""
                + s(o, "oid") + "\",\"total_amount\":\"" + s(o, "paymoney") + "\",\"subject\":\""
                + s(o, "ordername") + "\"}&sign=stub";
    }

    /** Shared by the pay/*selectOrderinformations endpoints: {ok, msg = Alipay order string}. */
    private Object alipayOrder(Req r) {
        Map<String, Object> o = st.find("orders", "oid", r.s("orderid"));
        if (o == null || "true".equals(s(o, "cancelled"))) {
            return fail("订单不存在");
        }
        if (!"0".equals(s(o, "states"))) {
            return fail("订单已支付");
        }
        return ok(alipayString(o));
    }

    /** Pays an order from the payer's wallet balance. */
    private Object payFromBalance(String oid, String uid) {
        Map<String, Object> o = st.find("orders", "oid", oid);
        if (o == null || "true".equals(s(o, "cancelled"))) {
            return fail("订单不存在");
        }
        if (!"0".equals(s(o, "states"))) {
            return fail("订单已支付");
        }
        String payer = s(o, "paymentuid");
        if (!uid.isEmpty() && !uid.equals(payer)) {
            return fail("无权支付该订单");
        }
        Map<String, Object> u = st.user(payer);
        if (u == null) {
            return fail("用户不存在");
        }
        if (!"1".equals(s(u, "playpass")) || s(u, "paypass").isEmpty()) {
            return fail("请先设置支付密码");
        }
        String limit = classLimit(o);
        if (limit != null) {
            return fail(limit);
        }
        if (st.balance(payer).compareTo(Store.money(s(o, "paymoney"))) < 0) {
            return fail("余额不足");
        }
        st.settleOrder(o, true);
        return ok("支付成功");
    }

    /** For coach/live classes: the text the app shows when the class can no longer be bought. */
    private String classLimit(Map<String, Object> o) {
        if (!"3".equals(s(o, "urlid")) && !"7".equals(s(o, "urlid"))) {
            return null;
        }
        Map<String, Object> c = st.find("classes", "classid", s(o, "tradingkey"));
        if (c == null) {
            return null;
        }
        int enroll = Store.toInt(s(c, "enroll"));
        if (enroll > 0 && Store.toInt(s(c, "buyenroll")) >= enroll) {
            return "该教练班已超过购买上限";
        }
        String lastDay = "";
        for (Map<String, Object> ct : Store.list(c, "classtime")) {
            if (s(ct, "DAY").compareTo(lastDay) > 0) {
                lastDay = s(ct, "DAY");
            }
        }
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        if ("3".equals(s(o, "urlid")) && !lastDay.isEmpty() && lastDay.compareTo(today) < 0) {
            return "该教练班已超过购买时间";
        }
        return null;
    }

    private void registerOrders() {
        on("pay/ordersSubmitOperate.do", r -> {
            String urlid = r.s("urlid");
            String payer = r.s("paymentuid").isEmpty() ? r.s("uid") : r.s("paymentuid");
            String key = r.s("tradingkey");
            String payee;
            String amount;
            String name = r.s("ordername");
            String image = r.s("orderimage");
            Map<String, Object> pq = null;
            if ("1".equals(urlid)) {
                pq = request(key);
                if (pq == null || closed(pq)) {
                    return fail("预约不存在");
                }
                if (!"1".equals(s(pq, "status"))) {
                    return fail("该预约已处理");
                }
                Map<String, Object> c = st.find("courses", "cftid", s(pq, "cftid"));
                payer = s(pq, "uid");
                payee = s(pq, "coachuid");
                amount = s(pq, "classmoney");
                if (name.isEmpty()) {
                    name = s(c, "privatename");
                }
            } else if ("2".equals(urlid)) {
                Map<String, Object> card = st.find("vipcards", "baseid", key);
                if (card == null) {
                    return fail("会员卡不存在");
                }
                payee = s(card, "uid");
                amount = s(card, "newmoney");
                image = image.isEmpty() ? s(card, "cardsrc") : image;
            } else if ("3".equals(urlid) || "7".equals(urlid)) {
                Map<String, Object> c = st.find("classes", "classid", key);
                if (c == null) {
                    return fail("课程不存在");
                }
                payee = "3".equals(urlid) ? s(c, "venueuid") : s(c, "ownUid");
                if (payee.isEmpty()) {
                    payee = s(c, "coachuid");
                }
                amount = s(c, "classmoney");
                image = image.isEmpty() ? s(c, "classphoto") : image;
            } else if ("4".equals(urlid)) {
                Map<String, Object> x = st.find("rentals", "id", key);
                if (x == null) {
                    return fail("场地不存在");
                }
                payee = s(x, "venueuid");
                amount = s(x, "price");
                image = image.isEmpty() ? s(x, "imageurls") : image;
            } else if ("8".equals(urlid)) {
                Map<String, Object> v = st.find("vcourses", "id", key);
                if (v == null) {
                    return fail("课程不存在");
                }
                payee = s(v, "videovenue");
                amount = s(v, "videoprice");
                image = image.isEmpty() ? s(v, "videoimage") : image;
            } else if ("9".equals(urlid)) {
                Map<String, Object> v = st.user(r.s("gatheruid"));
                if (v == null || !"2".equals(s(v, "roleid"))) {
                    return fail("场馆不存在");
                }
                payee = s(v, "uid");
                amount = s(v, "mouthvideoprice");
            } else {
                return fail("不支持的订单类型");
            }
            if (st.user(payer) == null) {
                return fail("请先登录");
            }
            if (!Store.isNumber(amount)) {
                return fail("价格有误");
            }
            if (!"1".equals(urlid) && !"2".equals(urlid) && !"4".equals(urlid)
                    && paidOrder(payer, urlid, "9".equals(urlid) ? null : key, "9".equals(urlid) ? payee : null)) {
                return fail("您已购买过");
            }
            Map<String, Object> o = null;
            if (!"1".equals(urlid)) {
                for (Map<String, Object> x : st.t("orders")) {
                    if (s(x, "paymentuid").equals(payer) && s(x, "urlid").equals(urlid) && s(x, "tradingkey").equals(key)
                            && s(x, "gatheruid").equals(payee) && "0".equals(s(x, "states"))
                            && !"true".equals(s(x, "cancelled"))) {
                        o = x;
                    }
                }
            }
            if (o == null) {
                o = st.add("orders", "oid", rec("oid", String.valueOf(100000 + Long.parseLong(st.nextId("orders"))),
                        "urlid", urlid, "paymentuid", payer, "gatheruid", payee, "tradingkey", key,
                        "paymoney", Store.fmt(Store.money(amount)), "ordername", name, "orderesc", r.s("orderesc"),
                        "orderimage", image, "paymentfd", r.s("paymentfd"), "role", r.s("role"), "states", "0",
                        "createtime", now(), "paymenttime", "", "dealtime", "", "paymentisdelete", "false",
                        "gatherisdelete", "false", "cancelled", "false"));
            }
            if (pq != null) {
                pq.put("status", "7");
                pq.put("oid", s(o, "oid"));
            }
            return okMap("下单成功", rec("orderid", s(o, "oid")));
        });
        // OrderAdapter would use this body as the Alipay string, UserApplyPrivateCourseAdapter
        // reads {ok,msg}; the JSON form serves the latter and the Alipay stand-in never pays anyway
        on("pay/privateselectOrderinformations.do", this::alipayOrder);
        on("pay/selectOrderinformations.do", this::alipayOrder);
        on("pay/rntalselectOrderinformations.do", this::alipayOrder);
        on("pay/cardselectOrderinformations.do", this::alipayOrder);
        on("pay/classselectOrderinformations.do", r -> {
            Map<String, Object> o = st.find("orders", "oid", r.s("orderid"));
            String limit = o == null ? null : classLimit(o);
            return limit != null ? text(limit) : alipayOrder(r);
        });
        on("balance/rntalselectOrderinformations.do", r -> payFromBalance(r.s("orderid"), r.s("uid")));
        on("balance/cardselectOrderinformations.do", r -> payFromBalance(r.s("orderid"), r.s("uid")));
        on("balance/classselectOrderinformations.do", r -> payFromBalance(r.s("orderid"), r.s("uid")));
        on("pay/smallchange.do", r -> payFromBalance(r.s("oid"), ""));
        on("pay/Cancelorder.do", r -> {
            Map<String, Object> o = st.find("orders", "oid", r.s("oid"));
            if (o == null || "true".equals(s(o, "cancelled"))) {
                return fail("订单不存在");
            }
            if (!"0".equals(s(o, "states"))) {
                return fail("订单已支付，不能取消");
            }
            o.put("cancelled", "true");
            if ("1".equals(s(o, "urlid"))) {
                Map<String, Object> q = request(s(o, "tradingkey"));
                if (q != null && "7".equals(s(q, "status"))) {
                    q.put("status", "9");
                }
            }
            return ok("订单已取消");
        });
        on("my/select/order.do", r -> {
            String uid = r.s("uid");
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> o : st.t("orders")) {
                if ("true".equals(s(o, "cancelled"))) {
                    continue;
                }
                boolean mine = (s(o, "paymentuid").equals(uid) && !"true".equals(s(o, "paymentisdelete")))
                        || (s(o, "gatheruid").equals(uid) && !"true".equals(s(o, "gatherisdelete")));
                if (!mine || (!r.s("states").isEmpty() && !r.s("states").equals(s(o, "states")))) {
                    continue;
                }
                l.add(orderRow(o));
            }
            sortByNumber(l, "createtime", true);
            return okList(page(r, l));
        });
        on("my/deleteorder.do", r -> {
            Map<String, Object> o = st.find("orders", "oid", r.s("oid"));
            if (o == null) {
                return fail("订单不存在");
            }
            if ("true".equals(r.s("paymentisdelete"))) {
                o.put("paymentisdelete", "true");
            } else if ("true".equals(r.s("gatherisdelete"))) {
                o.put("gatherisdelete", "true");
            } else {
                return fail("参数错误");
            }
            return ok("删除成功");
        });
    }

    // L wallet, points, pay password, Alipay binding

    private void registerWallet() {
        on("my/selectChange.do", r -> text(Store.fmt(st.balance(r.s("uid")))));
        on("my/mytradehistory.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> w : st.all("wallet", "uid", r.s("uid"))) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (String k : w.keySet()) {
                    row.put(k, s(w, k));
                }
                l.add(row);
            }
            sortByNumber(l, "trid", true);
            return okList(page(r, l));
        });
        on("App/my/setuppaypass.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            if (u == null) {
                return fail("用户不存在");
            }
            String pass = r.s("pass");
            if (!pass.matches("\\d{6}")) {
                return fail("支付密码为6位数字");
            }
            if (!s(u, "paypass").isEmpty() && !s(u, "paypass").equalsIgnoreCase(Store.md5(r.s("oldpass")))) {
                return fail(r.s("oldpass").isEmpty() ? "已设置支付密码，请输入原支付密码" : "原支付密码错误");
            }
            u.put("paypass", Store.md5(pass));
            u.put("playpass", "1");
            return ok("支付密码设置成功");
        });
        on("App/my/selectpaypass.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            boolean same = u != null && !s(u, "paypass").isEmpty()
                    && s(u, "paypass").equalsIgnoreCase(Store.md5(r.s("oldpass")));
            return text(same ? "true" : "false");
        });
        on("App/addWithdrawals.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            BigDecimal money = Store.money(r.s("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (money.signum() <= 0) {
                return fail("请输入提现金额");
            }
            if (r.s("account").isEmpty()) {
                return fail("请先绑定支付宝账号");
            }
            if (st.balance(r.s("uid")).compareTo(money) < 0) {
                return fail("余额不足");
            }
            st.walletMove(r.s("uid"), money, true, "6", "提现到支付宝 " + r.s("account"), "6");
            st.add("withdrawals", "id", rec("uid", r.s("uid"), "money", Store.fmt(money), "account", r.s("account"),
                    "channel", "1", "time", now()));
            return ok("提现申请已提交");
        });
        on("App/addScoreWithdrawals.do", r -> {
            Map<String, Object> u = st.user(r.s("uid"));
            BigDecimal money = Store.money(r.s("money"));
            if (u == null) {
                return fail("用户不存在");
            }
            if (money.signum() <= 0) {
                return fail("请输入兑换金额");
            }
            if (r.s("account").isEmpty()) {
                return fail("请先绑定支付宝账号");
            }
            int points = money.divide(new BigDecimal("0.02"), 0, RoundingMode.UP).intValue();
            if (st.score(r.s("uid")) < points) {
                return fail("积分不足");
            }
            st.scoreMove(r.s("uid"), -points, "6");
            st.add("withdrawals", "id", rec("uid", r.s("uid"), "money", Store.fmt(money), "account", r.s("account"),
                    "channel", r.s("channel").isEmpty() ? "2" : r.s("channel"), "points", String.valueOf(points),
                    "time", now()));
            return ok("兑换申请已提交");
        });
        on("selectuserinfoscore.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> x : st.all("scores", "uid", r.s("uid"))) {
                l.add(rec("id", s(x, "id"), "date", s(x, "date"), "type", s(x, "type"), "score", s(x, "score")));
            }
            sortByNumber(l, "id", true);
            return okMap("成功", rec("score", String.valueOf(st.score(r.s("uid"))), "list", page(r, l)));
        });
        on("App/my/zfbInformation.do", r -> {
            Map<String, Object> b = st.find("alipay", "uid", r.s("uid"));
            Map<String, Object> m = rec("ok", b == null ? "false" : "true", "msg", b == null ? "未绑定支付宝" : "成功",
                    "uname", s(b, "uname"), "unmber", s(b, "unmber"), "cardname", s(b, "cardname"),
                    "cardphoto", s(b, "cardphoto"), "cardnunmber", s(b, "cardnunmber"));
            return m;
        });
        // This auth-info string likewise carries fixed app_id, pid and sign values instead of a
        // signed request. Alipay's account-authorisation call would refuse it.
        on("pay/selectOrderinformation.do", r -> text("\"apiname=com.alipay.account.auth&app_id=stub"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get"
                + "&pid=stub&product_id=APP_FAST_LOGIN&scope=kuaijie&target_id=" + now() + "&sign=stub\""));
        // the auth_code would be checked with Alipay, which cannot be reached: never authorised here
        on("pay/analysisAuthorization.do", r -> fail("支付宝授权失败"));
    }

    // M sign, N replace class

    private void registerSignAndReplace() {
        on("my/sendsgin.do", r -> {
            String uid = r.s("uid");
            String other = r.s("otherid");
            Map<String, Object> me = st.user(uid);
            Map<String, Object> them = st.user(other);
            if (me == null || them == null) {
                return fail("用户不存在");
            }
            String coach = "2".equals(s(me, "roleid")) ? other : uid;
            String venue = "2".equals(s(me, "roleid")) ? uid : other;
            Map<String, Object> latest = null;
            for (Map<String, Object> g : st.all("signs", "coachuid", coach)) {
                if (s(g, "venueuid").equals(venue)) {
                    latest = g;
                }
            }
            if ("3".equals(r.s("resulte"))) {
                if (latest == null || !"2".equals(s(latest, "result"))) {
                    return fail("尚未签约");
                }
                latest.put("result", "3");
                latest.put("answerdate", now());
                return ok("已解约");
            }
            if (!"3".equals(s(st.user(coach), "roleid")) || !"2".equals(s(st.user(venue), "roleid"))) {
                return fail("只有教练和场馆之间可以签约");
            }
            if (latest != null && "0".equals(s(latest, "result"))) {
                return fail("已申请签约，等待对方同意");
            }
            if (latest != null && "2".equals(s(latest, "result"))) {
                return fail("已签约");
            }
            st.add("signs", "signid", rec("senduid", uid, "coachuid", coach, "venueuid", venue, "result", "0",
                    "senddate", now(), "answerdate", "", "sendreson", r.s("msg"), "classmoney", ""));
            return ok("签约申请已发送");
        });
        on("App/my/Signinginformation.do", r -> {
            String uid = r.s("uid");
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> g : st.t("signs")) {
                if ((s(g, "coachuid").equals(uid) || s(g, "venueuid").equals(uid)) && "2".equals(s(g, "result"))) {
                    l.add(signRow(g, uid));
                }
            }
            return okList(page(r, l));
        });
        on("venue/selectallreplaceInformation.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> offer : st.t("replaces")) {
                Map<String, Object> row = replaceRow(offer, r.s("uid"));
                row.put("distance", dist(r.s("mylat"), r.s("mylng"), s(row, "lat"), s(row, "lng")));
                l.add(row);
            }
            sortByNumber(l, "id", true);
            return okList(page(r, l));
        });
        on("App/coachselectreplacequest.do", r -> {
            List<Map<String, Object>> l = newList();
            for (Map<String, Object> q : st.all("rrequests", "uid", r.s("uid"))) {
                Map<String, Object> offer = st.find("replaces", "id", s(q, "replaceid"));
                if (offer == null) {
                    continue;
                }
                Map<String, Object> row = replaceRow(offer, r.s("uid"));
                row.put("id", s(q, "id"));
                row.put("replaceid", s(offer, "id"));
                row.put("status", s(q, "mystatus"));
                row.put("mystatus", s(q, "mystatus"));
                l.add(row);
            }
            sortByNumber(l, "id", true);
            return okList(page(r, l));
        });
        on("venue/requestreplace.do", r -> {
            Map<String, Object> offer = st.find("replaces", "id", r.s("replaceid"));
            Map<String, Object> u = st.user(r.s("uid"));
            if (offer == null || u == null) {
                return fail("代课信息不存在");
            }
            if (!"3".equals(s(u, "roleid"))) {
                return fail("只有教练可以申请代课");
            }
            if (!"1".equals(s(offer, "status"))) {
                return fail("该代课已被预约");
            }
            for (Map<String, Object> q : st.all("rrequests", "replaceid", s(offer, "id"))) {
                if (s(q, "uid").equals(r.s("uid")) && !"3".equals(s(q, "mystatus"))) {
                    return fail("您已申请该代课");
                }
            }
            st.add("rrequests", "id", rec("replaceid", s(offer, "id"), "uid", r.s("uid"), "mystatus", "1",
                    "time", now()));
            return ok("申请成功，等待场馆同意");
        });
        on("venue/updaterequestreplacebyid.do", r -> replaceStep(r, "2", "7"));
        on("App/replaceflowoperation.do", r -> replaceStep(r, "4", "5"));
    }

    private Object replaceStep(Req r, String from, String to) {
        Map<String, Object> q = st.find("rrequests", "id", r.s("id"));
        if (q == null) {
            return fail("代课请求不存在");
        }
        if (!to.equals(r.s("status")) || !from.equals(s(q, "mystatus"))) {
            return fail("当前状态不能进行此操作");
        }
        q.put("mystatus", to);
        return okMap("成功", rec("id", s(q, "id"), "status", to));
    }
}
