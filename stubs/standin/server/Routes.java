// Part of the server stand-in (see ServerStandIn): the rules of the paths that the app calls, by
// area: which records each path reads or changes and the reply style that the app reads (bare:
// the payload itself; micro: {"error_code":0,"error_info":payload}; errors: {"error_code":N}).
package standin.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import standin.Json;
import standin.server.ServerStandIn.Call;
import standin.server.ServerStandIn.Reply;

@SuppressWarnings("unchecked")
final class Routes {
    /** The server's codes that the app knows (SErrCode). */
    static final int PASSWORD_WRONG = 3, NO_SUCH_USER = 4, OLD_PASSWORD_WRONG = 0x1000f, SESSION_OUT = 0x99998,
            STORY_MISSING = 0x30001;

    interface Rule {
        Reply answer(Call c) throws Exception;
    }

    private final ServerStandIn s;
    private final List<Object[]> table = new ArrayList<>();

    Routes(ServerStandIn s) {
        this.s = s;
        account();
        feed();
        follows();
        cloud();
        messages();
        sim();
        remote();
        repairs();
        updates();
        files();
        uploads();
    }

    /** A rule for the method and path; "{}" in the path stands for one segment. */
    private void on(String method, String path, Rule rule) {
        table.add(new Object[] {method, Pattern.compile(path.replace("{}", "([^/]+)")), rule});
    }

    Reply answer(Call c) throws Exception {
        for (Object[] r : table) {
            Matcher m = ((Pattern) r[1]).matcher(c.path);
            if (r[0].equals(c.method) && m.matches()) {
                for (int g = 1; g <= m.groupCount(); g++) {
                    c.args.add(m.group(g));
                }
                return ((Rule) r[2]).answer(c);
            }
        }
        return null;
    }

    // ---- the account ----

    private void account() {
        on("POST", "/login", c -> {
            Map<String, Object> user = find("users", "username", aes(str(in(c, "username")), false));
            if (user == null) {
                return error(401, NO_SUCH_USER);
            }
            if (!Objects.equals(user.get("password"), aes(str(in(c, "password")), false))) {
                return error(401, PASSWORD_WRONG);
            }
            return micro(map("user_id", user.get("id"), "session", s.openSession(user), "session_timeout", "1800",
                    "system_time", System.currentTimeMillis()));
        });
        // Sign-up and reset: the code made for a number is kept ("verifyCodes") and printed, where the
        // SMS would bring it; the registration or the reset that it fits uses it up. The codes
        // (SErrCode): a wrong code, a number taken, no such account.
        int codeWrong = 0x10003, numberTaken = 0x10008, noAccount = 0x10004;
        on("POST", "/account/api/v1/account/verify/sendPhoneVerifyCode", c -> {
            String phone = str(aes(str(in(c, "phone")), false));
            boolean taken = find("users", "username", phone) != null;
            // a reset (type 2) is for a user's number, a registration for a new one
            if (phone.isEmpty() || taken != (num(in(c, "type")) == 2)) {
                return error(400, taken ? numberTaken : noAccount);
            }
            String code = String.format("%04d", new SecureRandom().nextInt(10000));
            s.records("verifyCodes").removeIf(r -> same(r.get("phone"), phone));
            s.records("verifyCodes").add(map("phone", phone, "code", code));
            System.out.println("server stand-in: SMS to " + phone + ": verification code " + code);
            return micro(null);
        });
        on("POST", "/account/api/v3/account/check/verifyCode", c ->
                code(aes(str(in(c, "phone")), false), in(c, "verifyCode")) == null ? error(400, codeWrong) : micro(null));
        on("POST", "/account/api/v3/account/register/phone", c -> {
            String name = aes(str(in(c, "username")), false);
            Map<String, Object> code = code(name, in(c, "verifyCode"));
            if (code == null || find("users", "username", name) != null) {
                return error(400, code == null ? codeWrong : numberTaken);
            }
            s.records("verifyCodes").remove(code);
            Map<String, Object> u = map("username", name, "password", aes(str(in(c, "password")), false),
                    "nickname", aes(str(in(c, "nickname")), false), "whatsup", "", "location", "", "sex", 0,
                    "avatar", "", "phoneNo", name);
            add("users", u);
            return bare(map("id", u.get("id"), "username", name, "nickname", u.get("nickname")));
        });
        on("POST", "/account/api/v3/account/resetPassword/phone", c -> {
            String name = aes(str(in(c, "username")), false);
            Map<String, Object> u = find("users", "username", name), code = code(name, in(c, "verifyCode"));
            if (u == null || code == null) {
                return error(400, u == null ? noAccount : codeWrong);
            }
            s.records("verifyCodes").remove(code);
            u.put("password", aes(str(in(c, "password")), false));
            return ok();
        });
        on("GET", "/account/api/v3/account/destroy", c -> {
            Map<String, Object> u = me(c);
            if (u == null) {
                return sessionOut();
            }
            s.records("users").remove(u);
            return ok();
        });
        on("GET", "/logout", c -> {
            s.closeSession(c.session);
            return ok();
        });
        on("GET", "/account/api/v3/usermgr/queryUserInfo", c -> {
            Map<String, Object> u = me(c);
            return u == null ? sessionOut() : micro(map("id", u.get("id"), "nickname", aes(str(u.get("nickname")), true),
                    "username", aes(str(u.get("username")), true), "avatar", u.get("avatar"), "whatsup", u.get("whatsup"),
                    "location", u.get("location"), "sex", u.get("sex")));
        });
        on("PUT", "/account/api/v3/usermgr/updateUserInfo", c -> {
            Map<String, Object> u = me(c);
            if (u == null) {
                return sessionOut();
            }
            Map<String, Object> b = (Map<String, Object>) c.body;
            for (String k : new String[] {"nickname", "whatsup", "location", "sex", "avatar", "backgroundPath"}) {
                if (b.containsKey(k)) {
                    u.put(k, b.get(k));
                }
            }
            return ok();
        });
        on("POST", "/account/api/v3/account/resetPassword/oldpwd", c -> {
            Map<String, Object> u = me(c);
            if (u == null) {
                return sessionOut();
            }
            if (!Objects.equals(u.get("password"), in(c, "oldpwd"))) {
                return error(200, OLD_PASSWORD_WRONG);
            }
            u.put("password", in(c, "password"));
            return micro(null);
        });
        on("GET", "/api/v1/account/user/{}", c -> {
            Map<String, Object> u = find("users", "id", c.args.get(0));
            return u == null ? error(404, NO_SUCH_USER) : bare(userPage(c, u));
        });
        on("GET", "/account/api/v3/account/querySecrecy", c -> me(c) == null ? sessionOut()
                : me(c).get("secrecy") == null ? notFound() : bare(me(c).get("secrecy")));
        // the version of the terms of a product ("terms"), which the app keeps when the user agrees
        on("GET", "/account/api/v3/account/termVersion", c -> {
            Map<String, Object> terms = find("terms", "pcode", in(c, "pcode"));
            return terms == null ? notFound() : micro(map("version", terms.get("version")));
        });
        on("POST", "/account/api/v3/account/updateSecrecy", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            me(c).put("secrecy", c.body);
            return ok();
        });
    }

    /** The code kept for the number, if it is the one given. */
    private Map<String, Object> code(String phone, Object code) {
        Map<String, Object> kept = find("verifyCodes", "phone", phone);
        return kept != null && same(kept.get("code"), code) ? kept : null;
    }

    /** A user's page as another one (the session's) sees it. */
    private Map<String, Object> userPage(Call c, Map<String, Object> u) {
        Object me = s.sessionUser(c.session);
        return map("id", u.get("id"), "name", u.get("nickname"), "loginName", u.get("username"), "coverPath", u.get("avatar"),
                "location", u.get("location"), "sex", u.get("sex"), "des", u.get("whatsup"), "phoneNo", u.get("phoneNo"),
                "points", u.get("points"), "attentionType", me == null || !isFollowing(me, u.get("id")) ? 0
                        : attention(me, u.get("id")).get("attentionType"));
    }

    // ---- the on-road feed: stories ("stories", each of a user and a category "typeId"), their
    // comments, likes ("favs") and favourites ("enshrines") ----

    private void feed() {
        on("POST", "/api/v1/storage/res/category", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> cat : s.records("categories")) {
                Map<String, Object> v = new LinkedHashMap<>(cat);
                v.put("topResFrag", stories(c, where("stories", r -> same(r.get("typeId"), cat.get("type")))));
                out.add(v);
            }
            return bare(out);
        });
        on("POST", "/api/v1/storage/res/category/fragments",
                c -> bare(page(c, stories(c, where("stories", r -> same(r.get("typeId"), in(c, "category_id")))))));
        // a user's page names him (user_id); the hot feed names none (-1)
        on("POST", "/api/v1/storage/res/hot/fragments", c -> bare(page(c, stories(c,
                where("stories", r -> num(in(c, "user_id")) <= 0 || same(r.get("userId"), in(c, "user_id")))))));
        on("GET", "/api/v1/storage/res/fragment/{}", c -> {
            Map<String, Object> r = find("stories", "id", c.args.get(0));
            return r == null ? error(404, STORY_MISSING) : bare(story(c, r));
        });
        on("GET", "/api/v1/storage/res/fragment/{}/exist",
                c -> find("stories", "id", c.args.get(0)) == null ? error(404, STORY_MISSING) : ok());
        on("DELETE", "/api/v1/storage/res/fragment/{}", c -> {
            Map<String, Object> r = find("stories", "id", c.args.get(0));
            if (r == null) {
                return error(404, STORY_MISSING);
            }
            if (!same(r.get("userId"), s.sessionUser(c.session))) {
                return sessionOut();
            }
            s.records("stories").remove(r);
            return ok();
        });
        on("POST", "/api/v1/storage/res/fragment/{}/comments", c -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : where("comments", r -> same(r.get("fragId"), c.args.get(0)))) {
                Map<String, Object> v = new LinkedHashMap<>(r);
                v.put("user", userView(v.remove("userId")));
                v.put("replyToUser", userView(v.remove("replyToUserId")));
                out.add(0, v);
            }
            return bare(page(c, out));
        });
        on("POST", "/api/v1/storage/res/comment", c -> {
            Map<String, Object> b = (Map<String, Object>) c.body;
            Object me = s.sessionUser(c.session);
            if (me == null) {
                return sessionOut();
            }
            Map<String, Object> reply = (Map<String, Object>) b.get("replyToUser");
            add("comments", map("fragId", b.get("fragId"), "comment", b.get("comment"), "commitDate", b.get("commitDate"),
                    "userId", me, "replyToUserId", reply == null ? null : reply.get("id")));
            return ok();
        });
        on("DELETE", "/api/v1/storage/res/comment/{}", c -> remove("comments", c, "id"));
        for (String[] k : new String[][] {{"resfav", "fav", "favs"}, {"enshrine", "enshrine", "enshrines"}}) {
            on("POST", "/api/v1/storage/res/" + k[0], c -> {
                Object me = s.sessionUser(c.session);
                if (me == null) {
                    return sessionOut();
                }
                Object frag = in(c, "fragId");
                if (find("stories", "id", frag) == null) {
                    return error(404, STORY_MISSING);
                }
                Map<String, Object> r = map("fragId", frag, "userId", me, "createTime", System.currentTimeMillis());
                s.records(k[2]).removeIf(o -> same(o.get("fragId"), frag) && same(o.get("userId"), me));
                add(k[2], r);
                return bare(r);
            });
            on("DELETE", "/api/v1/storage/res/" + k[0] + "/{}", c -> remove(k[2], c, "fragId"));
            on("GET", "/api/v1/storage/res/" + k[1] + "/{}/fragment", c -> {
                List<Map<String, Object>> mine = where(k[2], r -> same(r.get("fragId"), c.args.get(0))
                        && same(r.get("userId"), s.sessionUser(c.session)));
                return mine.isEmpty() ? notFound() : bare(mine.get(0));
            });
        }
        on("POST", "/api/v1/storage/res/resfav/user", c -> {
            List<Object> users = new ArrayList<>();
            for (Map<String, Object> f : where("favs", r -> same(r.get("fragId"), in(c, "fragId")))) {
                users.add(0, userView(f.get("userId")));
            }
            return bare(page(c, users));
        });
    }

    private List<Object> stories(Call c, List<Map<String, Object>> records) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> r : records) {
            out.add(story(c, r));
        }
        return out;
    }

    /** A story as the app reads it: with its user, and its counts and marks as they stand now. */
    private Map<String, Object> story(Call c, Map<String, Object> r) {
        Map<String, Object> v = new LinkedHashMap<>(r);
        Object me = s.sessionUser(c.session), id = r.get("id");
        v.put("user", userView(v.remove("userId")));
        for (String[] k : new String[][] {{"favs", "favCount", "favByMe"}, {"enshrines", "enshrineCount", "enshrineByMe"}}) {
            List<Map<String, Object>> all = where(k[0], o -> same(o.get("fragId"), id));
            v.put(k[1], all.size());
            v.put(k[2], all.stream().anyMatch(o -> same(o.get("userId"), me)));
        }
        v.put("commentCount", where("comments", o -> same(o.get("fragId"), id)).size());
        return v;
    }

    // ---- follows ("follows": a follower follows a user) ----

    private void follows() {
        on("POST", "/api/v1/attention/add", c -> {
            if (s.sessionUser(c.session) == null) {
                return sessionOut();
            }
            if (!isFollowing(in(c, "atentionId"), in(c, "byAttentionId"))) {
                add("follows", map("follower", in(c, "atentionId"), "user", in(c, "byAttentionId"),
                        "attentionTime", System.currentTimeMillis()));
            }
            return ok();
        });
        on("POST", "/api/v1/attention/cancel", c -> {
            if (s.sessionUser(c.session) == null) {
                return sessionOut();
            }
            s.records("follows").removeIf(f -> same(f.get("follower"), in(c, "atentionId")) && same(f.get("user"), in(c, "byAttentionId")));
            return ok();
        });
        on("POST", "/api/v1/attention/already", c -> {
            Object me = in(c, "atentionId"), other = in(c, "byAttentionId");
            return bare(isFollowing(me, other) ? List.of(attention(me, other)) : List.of());
        });
        // the stories of the users that the user follows
        on("POST", "/api/v1/attention/share", c -> bare(page(c, stories(c,
                where("stories", r -> isFollowing(in(c, "userId"), r.get("userId")))))));
        // the drivers recommended to the user: the others that he doesn't follow yet
        on("POST", "/api/v1/attention/referrer", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> u : where("users", u -> !same(u.get("id"), in(c, "userId")) && !isFollowing(in(c, "userId"), u.get("id")))) {
                out.add(userPage(c, u));
            }
            return bare(out);
        });
        on("POST", "/api/v1/attention/count", c -> bare(map(
                "fans", where("follows", f -> same(f.get("user"), in(c, "userId"))).size(),
                "attention", where("follows", f -> same(f.get("follower"), in(c, "userId"))).size())));
        for (String[] k : new String[][] {{"fans", "user", "follower"}, {"follow", "follower", "user"}}) {
            on("POST", "/api/v1/attention/" + k[0], c -> {
                List<Object> out = new ArrayList<>();
                for (Map<String, Object> f : where("follows", f -> same(f.get(k[1]), in(c, "userId")))) {
                    out.add(attention(in(c, "userId"), f.get(k[2])));
                }
                return bare(page(c, out));
            });
        }
    }

    private boolean isFollowing(Object follower, Object user) {
        return !where("follows", f -> same(f.get("follower"), follower) && same(f.get("user"), user)).isEmpty();
    }

    /** Another user as seen by one (Attention): 1 one of them follows the other, 2 both do, 0 none. */
    private Map<String, Object> attention(Object by, Object other) {
        Map<String, Object> u = find("users", "id", other);
        int type = (isFollowing(by, other) ? 1 : 0) + (isFollowing(other, by) ? 1 : 0);
        return map("id", other, "name", u == null ? "" : u.get("nickname"), "coverPath", u == null ? "" : u.get("avatar"),
                "des", u == null ? "" : u.get("whatsup"), "sex", u == null ? 0 : u.get("sex"), "attentionType", type);
    }

    // ---- the cloud album of a camera ("cloudItems": its snapshots and videos, of an alarmType) ----

    private void cloud() {
        on("POST", "/api/v2/device2c/queryCloudSpaceList", c -> {
            List<Map<String, Object>> items = where("cloudItems", r -> same(r.get("uuid"), in(c, "uuid"))
                    && same(r.get("alarmType"), in(c, "alarmType")));
            items.sort((a, b) -> Long.compare(num(b.get("reportTime")), num(a.get("reportTime"))));
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : page(c, items)) {
                r.put("read", true);
                out.add(map("id", r.get("id"), "reportTime", r.get("reportTime"), "commitDate", r.get("reportTime"),
                        "content", Json.write(map("url", r.get("url"), "thumbUrl", r.get("thumbUrl"), "resType", r.get("resType"),
                                "latitude", r.get("latitude"), "longitude", r.get("longitude")))));
            }
            return micro(map("data", out));
        });
        on("POST", "/api/v2/device2c/countCloudSpaceList", c -> micro(map("unReadCount",
                where("cloudItems", r -> same(r.get("uuid"), in(c, "uuid")) && !Boolean.TRUE.equals(r.get("read"))).size())));
        // a camera alarm's record ("collisionAlarms", by infoId) with its extend: places, pictures, videos
        on("POST", "/api/v2/msg/queryCloudSpaceMsgById", c -> {
            Map<String, Object> r = find("collisionAlarms", "infoId", in(c, "infoId"));
            return r == null ? notFound() : micro(map("commitDate", r.get("commitDate"), "reportTime", r.get("reportTime"),
                    "content", Json.write(map("extend", Json.write(r.get("extend"))))));
        });
        on("POST", "/api/v2/device2c/deleteCloudSpaceMsg", c -> {
            if (s.sessionUser(c.session) == null) {
                return sessionOut();
            }
            List<Object> ids = (List<Object>) in(c, "ids");
            s.records("cloudItems").removeIf(r -> ids.stream().anyMatch(id -> same(id, r.get("id"))));
            return micro(null);
        });
    }

    // ---- messages to a user ("messages", read or not) and his message switch ----

    private void messages() {
        on("POST", "/msg/api/v2/msg/all/new", c -> {
            Object me = s.sessionUser(c.session);
            if (me == null) {
                return sessionOut();
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> m : where("messages", m -> same(m.get("userId"), me) && same(m.get("type"), in(c, "type"))
                    && !Boolean.TRUE.equals(m.get("read")))) {
                out.add(map("id", m.get("id"), "type", m.get("type"), "msg", m.get("msg"), "extend", m.get("extend"),
                        "commitDate", m.get("commitDate"), "isNew", true));
            }
            return bare(out);
        });
        on("POST", "/msg/api/v2/msg/readStatus", c -> {
            Map<String, Object> m = find("messages", "id", in(c, "id"));
            if (m == null || !same(m.get("userId"), s.sessionUser(c.session))) {
                return notFound();
            }
            m.put("read", true);
            return ok();
        });
        on("GET", "/account/api/v3/usermgr/queryMsgSwitch", c -> me(c) == null ? sessionOut()
                : micro(map("msgSwitch", me(c).getOrDefault("msgSwitch", 1))));
        on("POST", "/account/api/v3/usermgr/updateMsgSwitch", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            me(c).put("msgSwitch", in(c, "msgSwitch"));
            return micro(null);
        });
    }

    // ---- SIM cards of cameras ("simCards"), their data plans ("ratePlans": a package with its
    // renewals), orders ("simOrders", unpaid until a payment, which the sources can't complete) and
    // the data used month by month ("simMonths") ----

    private void sim() {
        on("POST", "/api/v1/sim/checkStatus", c -> {
            Map<String, Object> card = find("simCards", "iccid", in(c, "iccid"));
            return card == null ? notFound() : micro(card);
        });
        on("POST", "/api/v1/sim/querySalesRatePlan", c -> {
            Map<String, Object> card = find("simCards", "iccid", in(c, "iccid"));
            return card == null ? notFound() : micro(map("category", card.get("category"), "ratePlans", s.records("ratePlans")));
        });
        on("POST", "/api/v1/sim/createOrder", c -> {
            Map<String, Object> plan = null;
            for (Map<String, Object> p : s.records("ratePlans")) {
                for (Map<String, Object> r : (List<Map<String, Object>>) p.get("renewals")) {
                    plan = same(r.get("ratePlanCode"), in(c, "ratePlanCode")) ? r : plan;
                }
            }
            if (me(c) == null || plan == null || find("simCards", "iccid", in(c, "iccid")) == null) {
                return me(c) == null ? sessionOut() : notFound();
            }
            Map<String, Object> order = map("tradeId", "T" + System.nanoTime(), "iccid", in(c, "iccid"), "userId", me(c).get("id"),
                    "ratePlanCode", plan.get("ratePlanCode"), "packageName", plan.get("packageName"), "totalFee", plan.get("price"),
                    "ratePlanDate", System.currentTimeMillis(), "paid", false);
            add("simOrders", order);
            return micro(map("tradeId", order.get("tradeId"), "title", plan.get("packageName"), "totalFee", plan.get("price"), "amount", 1));
        });
        on("POST", "/api/v1/sim/orderEnsure", c -> {
            Map<String, Object> order = find("simOrders", "tradeId", in(c, "tradeId"));
            return order == null ? notFound() : micro(map("auditStatus", Boolean.TRUE.equals(order.get("paid")) ? 1 : 0));
        });
        on("POST", "/api/v1/sim/queryOrderPageByIccid", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> o : where("simOrders", o -> same(o.get("iccid"), in(c, "iccid")) && Boolean.TRUE.equals(o.get("paid")))) {
                out.add(map("packageName", o.get("packageName"), "packageAmount", o.get("totalFee"), "ratePlanDate", o.get("ratePlanDate")));
            }
            return micro(map("data", page(c, out)));
        });
        on("POST", "/api/v1/sim/perMonthFlow", c -> micro(where("simMonths", m -> same(m.get("iccid"), in(c, "iccid")))));
    }

    // ---- 4G cameras ("cameras": each with its SIM's iccid, the users that bound it ("userIds"),
    // the account authorised on it ("bindUsername"), its state as the camera last told it (mqtt 1
    // online; status 1 driving, 2 standby, 3 parked, 4 offline), its last places and its live URL),
    // their events ("cameraEvents") and fences ("fences", by the camera's uuid as "code"), the MQTT
    // broker of a server type ("brokers") and the users' WeChat service binds ("wechatBinds") ----

    /** The fields of a camera that the device list hands out. */
    private static final String[] PULLED = {"uuid", "name", "macAddr", "ssid", "bssid", "productName", "sn", "version",
            "iccid", "imei", "simState", "category", "devConfig", "bindTime", "lastUseDate"};
    /** The fields of a camera that its status hands out. */
    private static final String[] STATE = {"mqtt", "status", "currLatitude", "currLongitude", "currGpsType", "currTime",
            "imageLatitude", "imageLongitude", "imageGpsType", "imagePath", "imageTime", "bindUsername", "bindNickname",
            "awakenPower"};

    private void remote() {
        on("POST", "/staticData/api/v1/cloud/mgr/getServerAddress", c -> {
            Map<String, Object> broker = find("brokers", "serverType", in(c, "serverType"));
            return me(c) == null ? sessionOut() : broker == null ? notFound() : micro(broker);
        });
        on("GET", "/device/api/v2/termdev/authorityMgr/queryUserDevs", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> cam : where("cameras", r -> ((List<Object>) r.get("userIds")).stream().anyMatch(u -> same(u, me(c).get("id"))))) {
                out.add(fields(cam, PULLED));
            }
            return micro(out);
        });
        on("POST", "/device/api/v2/termdev/authorityMgr/bindDevs", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            for (Object d : (List<Object>) in(c, "devList")) {
                Map<String, Object> dev = (Map<String, Object>) d;
                Map<String, Object> cam = find("cameras", "uuid", dev.get("uuid"));
                if (cam == null) {
                    cam = map("uuid", dev.get("uuid"), "userIds", new ArrayList<>());
                    s.records("cameras").add(cam);
                }
                // the app sends a camera under other names than the device list reads
                cam.putAll(fields(dev, "sn", "version", "bssid", "ssid", "macAddr"));
                cam.put("productName", dev.get("model"));
                cam.put("lastUseDate", dev.get("lastAccessDate"));
                List<Object> users = (List<Object>) cam.get("userIds");
                if (users.stream().noneMatch(u -> same(u, me(c).get("id")))) {
                    users.add(me(c).get("id"));
                    cam.put("bindTime", System.currentTimeMillis());
                }
            }
            return micro(null);
        });
        on("POST", "/device/api/v2/termdev/authorityMgr/deleteDevs", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            for (Object d : (List<Object>) in(c, "uuids")) {
                Map<String, Object> cam = find("cameras", "uuid", ((Map<String, Object>) d).get("uuid"));
                if (cam != null) {
                    ((List<Object>) cam.get("userIds")).removeIf(u -> same(u, me(c).get("id")));
                }
            }
            return micro(null);
        });
        on("POST", "/device/api/v2/termdev/authorityMgr/userAndDevAuthorization", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            for (Object a : (List<Object>) in(c, "uuids")) {
                Map<String, Object> auth = (Map<String, Object>) a;
                Map<String, Object> cam = find("cameras", "uuid", auth.get("uuid"));
                Map<String, Object> user = find("users", "username", auth.get("username"));
                if (cam == null || user == null) {
                    return notFound();
                }
                cam.put("bindUsername", user.get("username"));
                cam.put("bindNickname", user.get("nickname"));
            }
            return micro(null);
        });
        on("POST", "/device/api/v2/device2c/checkDevnetStatus", c -> {
            Map<String, Object> cam = find("cameras", "uuid", in(c, "uuid"));
            return me(c) == null ? sessionOut() : cam == null ? notFound() : micro(fields(cam, STATE));
        });
        on("GET", "/api/v2/device2c/zhibo/playUrl/{}", c -> {
            Map<String, Object> cam = find("cameras", "uuid", c.args.get(0));
            return me(c) == null ? sessionOut() : cam == null ? notFound() : micro(map("playUrl", cam.get("playUrl")));
        });
        on("POST", "/device/api/v2/device2c/queryDeviceEventByUuid", c -> {
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> e : where("cameraEvents", e -> same(e.get("uuid"), in(c, "uuid")))) {
                out.add(fields(e, "recordType", "eventType", "time"));
            }
            return me(c) == null ? sessionOut() : micro(map("eventAndStatusList", out));
        });
        on("POST", "/api/v2/device2c/getPoint", c -> me(c) == null ? sessionOut()
                : bare(where("fences", f -> same(f.get("code"), in(c, "code")))));
        on("POST", "/api/v2/device2c/setPoint", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            add("fences", fields((Map<String, Object>) c.body, "code", "scope", "type", "startTime", "endTime", "gpsData", "name",
                    "triggerMode"));
            return micro(null);
        });
        on("POST", "/api/v2/device2c/updatePoint", c -> {
            Map<String, Object> fence = find("fences", "id", in(c, "id"));
            if (me(c) == null || fence == null) {
                return me(c) == null ? sessionOut() : notFound();
            }
            fence.putAll(fields((Map<String, Object>) c.body, Boolean.TRUE.equals(in(c, "isEditGps"))
                    ? new String[] {"name", "triggerMode", "gpsData"} : new String[] {"name", "triggerMode"}));
            return micro(null);
        });
        on("GET", "/api/v2/device2c/deletePoint/{}", c -> me(c) == null ? sessionOut()
                : s.records("fences").removeIf(f -> same(f.get("id"), c.args.get(0))) ? micro(null) : notFound());
        // a user with no bind yet is handed a bind code, kept as his bind record (not bound yet)
        on("GET", "/account/api/v3/enterprise/wechat/getBindToken", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            Map<String, Object> bind = find("wechatBinds", "userId", me(c).get("id"));
            if (bind == null) {
                SecureRandom random = new SecureRandom();
                bind = map("userId", me(c).get("id"), "token", String.format("WX-%04d-%04d", random.nextInt(10000), random.nextInt(10000)),
                        "indate", 600, "bindStatus", 0);
                s.records("wechatBinds").add(bind);
            }
            return micro(fields(bind, "token", "wechat", "indate"));
        });
        on("GET", "/account/api/v3/enterprise/wechat/queryBindStatus", c -> {
            Map<String, Object> bind = me(c) == null ? null : find("wechatBinds", "userId", me(c).get("id"));
            return me(c) == null ? sessionOut() : micro(map("bindStatus", bind == null ? 0 : bind.get("bindStatus")));
        });
    }

    /** The fields of the record that it holds, of those named. */
    static Map<String, Object> fields(Map<String, Object> record, String... names) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (String k : names) {
            if (record.containsKey(k)) {
                m.put(k, record.get(k));
            }
        }
        return m;
    }

    // ---- repairs: a user's cameras that can be repaired ("repairs") and the repairs applied for
    // ("repairApplications"), the last of a camera shown with it ----

    private void repairs() {
        on("GET", "/api/v2/quality/list", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> r : where("repairs", r -> same(r.get("userId"), me(c).get("id")))) {
                Map<String, Object> v = new LinkedHashMap<>(r);
                for (Map<String, Object> a : where("repairApplications", a -> same(a.get("uuid"), r.get("uuid")))) {
                    v.put("quality", map("id", a.get("id"), "status", a.get("status"), "time", a.get("time"), "reason", a.get("faultDes")));
                }
                out.add(v);
            }
            return bare(out);
        });
        on("POST", "/api/v2/quality/save", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            for (Object d : (List<Object>) in(c, "qualityDevice")) {
                Map<String, Object> dev = (Map<String, Object>) d;
                add("repairApplications", map("userId", me(c).get("id"), "uuid", dev.get("uuid"), "model", dev.get("model"),
                        "faultDes", dev.get("faultDes"), "realname", in(c, "realname"), "phone", in(c, "phone"),
                        "devSource", in(c, "devSource"), "time", System.currentTimeMillis(), "status", 0));
            }
            return micro(null);
        });
    }

    // ---- files that the server hands out ("files": a name and its text) ----

    private void files() {
        on("GET", "/files/{}", c -> {
            Map<String, Object> f = find("files", "name", c.args.get(0));
            if (f == null) {
                return notFound();
            }
            byte[] bytes = str(f.get("text")).getBytes(StandardCharsets.UTF_8);
            if (c.range == null || !c.range.matches("bytes=\\d+-\\d*")) {
                return new Reply(200, null, bytes);
            }
            String[] r = c.range.substring(6).split("-", -1);
            int from = Integer.parseInt(r[0]), to = r[1].isEmpty() ? bytes.length - 1 : Math.min(Integer.parseInt(r[1]), bytes.length - 1);
            return new Reply(206, null, Arrays.copyOfRange(bytes, Math.min(from, to + 1), to + 1));
        });
    }

    // ---- a story published: the upload tokens that the session is handed ("upTokens"), the
    // stories' files kept where the app's Aliyun OSS endpoint setting points ("{server}/oss",
    // bucket and key in the path: "uploads"), and the story that names them ----

    private void uploads() {
        on("GET", "/api/v1/storage/qiniuuptoken", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            String token = newToken(c, "qiniu").get("token").toString();
            return bare(map("other_uptoken", token, "video_uptoken", token));
        });
        on("POST", "/api/v1/storage/uptoken", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            Map<String, Object> t = newToken(c, "sts");
            // The Expiration handed out is one hour ahead, but the upload rule never reads it, so
            // in this stub the token goes on opening uploads after that time, unlike OSS, which
            // refuses requests made with expired STS credentials.
            return bare(map("AccessKeyId", t.get("keyId"), "AccessKeySecret", t.get("secret"), "SecurityToken", t.get("token"),
                    "Expiration", java.time.Instant.now().plusSeconds(3600).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()));
        });
        // Only the x-oss-security-token header is matched against a kept "sts" token here; Alibaba
        // Cloud OSS also verifies the request's signature in the Authorization header, computed
        // with the AccessKeySecret. This stub does not, so any PUT that carries a token handed out
        // by the rule above is stored, whatever it is signed with.
        on("PUT", "/oss/{}/(.+)", c -> {
            String token = c.headers.getFirst("x-oss-security-token");
            if (token == null || where("upTokens", t -> same(t.get("token"), token) && same(t.get("kind"), "sts")).isEmpty()) {
                return new Reply(403, null);
            }
            s.records("uploads").removeIf(u -> same(u.get("bucket"), c.args.get(0)) && same(u.get("key"), c.args.get(1)));
            add("uploads", map("bucket", c.args.get(0), "key", c.args.get(1), "size", c.bytes.length, "bytes", c.bytes));
            return ok();
        });
        on("GET", "/oss/{}/(.+)", c -> {
            List<Map<String, Object>> u = where("uploads", r -> same(r.get("bucket"), c.args.get(0)) && same(r.get("key"), c.args.get(1)));
            return u.isEmpty() ? notFound() : new Reply(200, null, (byte[]) u.get(0).get("bytes"));
        });
        on("POST", "/api/v1/storage/res/fragment", c -> {
            Object me = s.sessionUser(c.session);
            if (me == null) {
                return sessionOut();
            }
            Map<String, Object> story = new LinkedHashMap<>((Map<String, Object>) c.body);
            story.remove("id");
            story.remove("user");
            story.put("userId", me);
            return bare(map("id", add("stories", story)));
        });
    }

    /** A token of the kind for the session's user, kept in "upTokens". */
    private Map<String, Object> newToken(Call c, String kind) {
        SecureRandom random = new SecureRandom();
        String[] v = new String[3];
        for (int i = 0; i < v.length; i++) {
            byte[] b = new byte[18];
            random.nextBytes(b);
            v[i] = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        }
        Map<String, Object> t = map("kind", kind, "userId", s.sessionUser(c.session), "keyId", v[0], "secret", v[1], "token", v[2]);
        add("upTokens", t);
        return t;
    }

    // ---- updates of the app and of cameras ("updates": the newest version of a model, its file
    // and that file's md5) ----

    private void updates() {
        on("POST", "/version/api/v2/version/checkVersion", c -> {
            List<Object> out = new ArrayList<>();
            for (Object asked : (List<Object>) in(c, "data")) {
                out.addAll(where("updates", u -> same(u.get("model"), ((Map<String, Object>) asked).get("model"))));
            }
            return bare(map("data", out));
        });
    }

    // ---- helpers of the rules ----

    /** A user as the app's User reads him in other records. */
    Map<String, Object> userView(Object id) {
        Map<String, Object> u = id == null ? null : find("users", "id", id);
        return u == null ? null : map("id", u.get("id"), "nickname", u.get("nickname"), "avatar", u.get("avatar"),
                "whatsup", u.get("whatsup"), "sex", u.get("sex"), "location", u.get("location"));
    }

    /** The page that page_num or pageNum (from 1) and page_size or pageSize ask for, or all. */
    static <T> List<T> page(Call c, List<T> all) {
        long size = num(in(c, "page_size")) + num(in(c, "pageSize"));
        long from = (Math.max(num(in(c, "page_num")) + num(in(c, "pageNum")), 1) - 1) * size;
        return size <= 0 ? all : all.subList((int) Math.min(from, all.size()), (int) Math.min(from + size, all.size()));
    }

    /** Removes the session user's records of the kind whose field is the path's argument. */
    Reply remove(String kind, Call c, String field) {
        Object me = s.sessionUser(c.session);
        if (me == null) {
            return sessionOut();
        }
        boolean gone = s.records(kind).removeIf(r -> same(r.get(field), c.args.get(0)) && same(r.get("userId"), me));
        return gone ? ok() : notFound();
    }

    private Map<String, Object> me(Call c) {
        Object id = s.sessionUser(c.session);
        return id == null ? null : find("users", "id", id);
    }

    Map<String, Object> find(String kind, String key, Object value) {
        for (Map<String, Object> r : s.records(kind)) {
            if (same(r.get(key), value)) {
                return r;
            }
        }
        return null;
    }

    List<Map<String, Object>> where(String kind, Predicate<Map<String, Object>> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> r : s.records(kind)) {
            if (p.test(r)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Adds the record with the next free id, which it gives back. */
    long add(String kind, Map<String, Object> record) {
        long id = 1;
        for (Map<String, Object> r : s.records(kind)) {
            id = Math.max(id, num(r.get("id")) + 1);
        }
        record.put("id", id);
        s.records(kind).add(record);
        return id;
    }

    /** Values equal as text, so that 7, 7.0 and "7" name the same record. */
    static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
    }

    static long num(Object o) {
        if (o instanceof Number) {
            return ((Number) o).longValue();
        }
        try {
            return o == null ? 0 : Long.parseLong(String.valueOf(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A field of the body (JSON or form), else of the query. */
    static Object in(Call c, String key) {
        if (c.body instanceof Map && ((Map<?, ?>) c.body).containsKey(key)) {
            return ((Map<?, ?>) c.body).get(key);
        }
        return c.query.get(key);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Reply bare(Object payload) {
        return new Reply(200, Json.write(payload));
    }

    static Reply micro(Object payload) {
        return new Reply(200, Json.write(map("error_code", 0, "error_info", payload == null ? "" : payload)));
    }

    static Reply ok() {
        return new Reply(200, null);
    }

    static Reply notFound() {
        return new Reply(404, null);
    }

    static Reply error(int status, int code) {
        return new Reply(status, Json.write(map("error_code", code)));
    }

    static Reply sessionOut() {
        return error(401, SESSION_OUT);
    }

    /** The account texts' AES (the app's AESCrypt: Base64 of IV and AES-128-CBC, key from the passphrase). */
    String aes(String text, boolean encrypt) {
        try {
            byte[] key = Arrays.copyOf(MessageDigest.getInstance("SHA-256")
                    .digest(str(s.setting("passphrase")).getBytes(StandardCharsets.UTF_8)), 16);
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            if (encrypt) {
                byte[] iv = new byte[16];
                new SecureRandom().nextBytes(iv);
                c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
                byte[] out = Arrays.copyOf(iv, 16 + enc.length);
                System.arraycopy(enc, 0, out, 16, enc.length);
                return Base64.getEncoder().encodeToString(out);
            }
            byte[] in = Base64.getDecoder().decode(text);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(c.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
