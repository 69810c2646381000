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

import standin.server.ServerStandIn.Call;
import standin.server.ServerStandIn.Reply;

@SuppressWarnings("unchecked")
final class Routes {
    /** The server's codes that the app knows (SErrCode). */
    static final int PASSWORD_WRONG = 3, NO_SUCH_USER = 4, OLD_PASSWORD_WRONG = 0x1000f, SESSION_OUT = 0x99998;

    interface Rule {
        Reply answer(Call c) throws Exception;
    }

    private final ServerStandIn s;
    private final List<Object[]> table = new ArrayList<>();

    Routes(ServerStandIn s) {
        this.s = s;
        account();
    }

    /** A rule for the method ("*" for any) and path; "{}" in the path stands for one segment. */
    private void on(String method, String path, Rule rule) {
        table.add(new Object[] {method, Pattern.compile(path.replace("{}", "([^/]+)")), rule});
    }

    Reply answer(Call c) throws Exception {
        for (Object[] r : table) {
            Matcher m = ((Pattern) r[1]).matcher(c.path);
            if ((r[0].equals("*") || r[0].equals(c.method)) && m.matches()) {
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
        on("GET", "/account/api/v3/account/querySecrecy", c -> me(c) == null ? sessionOut()
                : me(c).get("secrecy") == null ? notFound() : bare(me(c).get("secrecy")));
        on("POST", "/account/api/v3/account/updateSecrecy", c -> {
            if (me(c) == null) {
                return sessionOut();
            }
            me(c).put("secrecy", c.body);
            return ok();
        });
    }

    // ---- helpers of the rules ----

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
