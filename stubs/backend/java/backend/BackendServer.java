/*
 * Stand-in for the app's backend web API (the real server can't be had): a small in-memory HTTP server on
 * 127.0.0.1 that answers the endpoints of HttpServiceClient.PSApiInterface the app calls, in the JSON shapes
 * of its model classes, and stores what is posted. The SMS gateway is not rebuilt: a code is kept here,
 * printed to the console and read by tests with codeFor(phone).
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class BackendServer extends Dispatcher {
    private final MockWebServer server = new MockWebServer();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    /** users by phone; each is the JSON object that RegisterResult.DataBean reads */
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** friend requests in the order sent: from, to, message, time, and whether accepted */
    private final List<Map<String, Object>> friendRequests = new ArrayList<>();
    private int nextId = 1;

    /** Starts on an ephemeral port of 127.0.0.1 and returns the API root URL. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return server.url("/").toString();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    /** The SMS code last issued for a phone, or null. */
    public synchronized String codeFor(String phone) {
        return codes.get(phone);
    }

    /** The stored user of a phone, or null. */
    public synchronized Map<String, Object> user(String phone) {
        return users.get(phone);
    }

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        Map<String, String> p = params(request, url);
        String time = p.get("timestamp");
        if (time == null || p.get("nonce") == null || !md5(time + p.get("nonce")).equals(p.get("signature"))) {
            return json(fail("签名错误"));
        }
        switch (path) {
            case "QuanAccount/Send":
                return json(send(p.get("phone")));
            case "QuanAccount/Register":
                return json(register(p.get("phone"), p.get("pwd"), p.get("vercode")));
            case "QuanAccount/Login":
                return json(login(p.get("phone"), p.get("pwd")));
            case "QuanAccount/FindPwd":
                return json(findPwd(p.get("phone"), p.get("pwd"), p.get("vercode")));
            case "QuanAccount/PhoneLogin":
                return json(phoneLogin(p.get("phone"), p.get("yzm")));
            case "QuanAccount/GetUserById":
                return json(userById(p.get("uid")));
            case "QFriends/AddFriend":
                return json(addFriend(p.get("uid"), p.get("uid1"), p.get("message")));
            case "QFriends/UserRelationship":
                return json(ok(relationships(p.get("uid"))));
            case "QFriends/AgreeFriends":
                return json(agreeFriend(p.get("uid"), p.get("friendid")));
            case "QFriends/FindUser":
                return json(findUser(p.get("phone")));
            default:
                return new MockResponse().setResponseCode(404);
        }
    }

    private Map<String, Object> send(String phone) {
        if (phone == null || !phone.matches("^1\\d{10}$")) {
            return fail("手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok(null);
    }

    private Map<String, Object> register(String phone, String pwd, String code) {
        if (users.containsKey(phone)) {
            return fail("该手机号已注册");
        }
        if (!useCode(phone, code)) {
            return fail("验证码错误");
        }
        if (pwd == null || pwd.isEmpty()) {
            return fail("密码不能为空");
        }
        Map<String, Object> user = newUser(phone);
        passwords.put(phone, pwd.toLowerCase());
        return ok(user);
    }

    private Map<String, Object> login(String phone, String pwd) {
        Map<String, Object> user = users.get(phone);
        if (user == null) {
            return fail("用户不存在");
        }
        if (pwd == null || !pwd.equalsIgnoreCase(passwords.get(phone))) {
            return fail("密码错误");
        }
        return ok(user);
    }

    private Map<String, Object> findPwd(String phone, String pwd, String code) {
        if (!users.containsKey(phone)) {
            return fail("用户不存在");
        }
        if (!useCode(phone, code)) {
            return fail("验证码错误");
        }
        passwords.put(phone, pwd.toLowerCase());
        return ok(null);
    }

    private Map<String, Object> phoneLogin(String phone, String code) {
        if (!useCode(phone, code)) {
            return fail("验证码错误");
        }
        Map<String, Object> user = users.get(phone);
        return ok(user != null ? user : newUser(phone));
    }

    private Map<String, Object> userById(String uid) {
        Map<String, Object> user = byId(uid);
        return user != null ? ok(user) : fail("用户不存在");
    }

    private Map<String, Object> byId(String id) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("ID").equals(id)) {
                return user;
            }
        }
        return null;
    }

    private Map<String, Object> request(String a, String b) {
        for (Map<String, Object> r : friendRequests) {
            if ((r.get("from").equals(a) && r.get("to").equals(b)) || (r.get("from").equals(b) && r.get("to").equals(a))) {
                return r;
            }
        }
        return null;
    }

    private Map<String, Object> addFriend(String uid, String friendId, String message) {
        if (byId(uid) == null || byId(friendId) == null) {
            return fail("用户不存在");
        }
        if (uid.equals(friendId)) {
            return fail("不能添加自己为好友");
        }
        Map<String, Object> r = request(uid, friendId);
        if (r != null && (Boolean) r.get("accepted")) {
            return fail("你们已经是好友");
        }
        if (r == null) {
            r = new HashMap<>();
            friendRequests.add(r);
        }
        r.put("from", uid);
        r.put("to", friendId);
        r.put("message", message);
        r.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.put("accepted", false);
        return ok(null);
    }

    /** The user's friendships and requests: State 20 friends, 11 a request to the user, 10 one from the user. */
    private List<Map<String, Object>> relationships(String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : friendRequests) {
            boolean incoming = r.get("to").equals(uid);
            if (!incoming && !r.get("from").equals(uid)) {
                continue;
            }
            Map<String, Object> other = byId((String) r.get(incoming ? "from" : "to"));
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("Id", other.get("ID"));
            bean.put("Name", displayName(other));
            bean.put("Icon", other.get("HeadSculpture"));
            bean.put("NoteName", "");
            bean.put("Message", r.get("message"));
            bean.put("State", (Boolean) r.get("accepted") ? 20 : incoming ? 11 : 10);
            bean.put("CreateDate", r.get("time"));
            list.add(bean);
        }
        return list;
    }

    private Map<String, Object> agreeFriend(String uid, String friendId) {
        Map<String, Object> r = request(uid, friendId);
        if (r == null || !r.get("to").equals(uid)) {
            return fail("好友请求不存在");
        }
        r.put("accepted", true);
        return ok(null);
    }

    private Map<String, Object> findUser(String phone) {
        Map<String, Object> user = users.get(phone);
        if (user == null) {
            return fail("用户不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("Id", user.get("ID"));
        data.put("Name", displayName(user));
        data.put("Icon", user.get("HeadSculpture"));
        return ok(data);
    }

    private static Object displayName(Map<String, Object> user) {
        return "".equals(user.get("UNickName")) ? user.get("UAccount") : user.get("UNickName");
    }

    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    private Map<String, Object> newUser(String phone) {
        String id = String.valueOf(nextId++);
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("ID", id);
        user.put("UAccount", phone);
        user.put("UNickName", "");
        user.put("HeadSculpture", "");
        user.put("USex", "");
        user.put("Age", "");
        user.put("ULevel", "0");
        user.put("RegisterTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        user.put("RealNameAuthentication", "0");
        user.put("CompanyAuthentication", "0");
        user.put("PersonalitySignature", "");
        user.put("Wallet", "0.00");
        user.put("RongToken", "{\"code\":200,\"userId\":\"" + id + "\",\"token\":\"" + id + "@" + md5(id + "@rong") + "\"}");
        users.put(phone, user);
        return user;
    }

    /** Query, form and JSON body parameters together, under lower-case names. */
    private Map<String, String> params(RecordedRequest request, HttpUrl url) {
        Map<String, String> p = new HashMap<>();
        for (String name : url.queryParameterNames()) {
            p.put(name.toLowerCase(), url.queryParameter(name));
        }
        String body = request.getBody().readUtf8();
        String type = request.getHeader("Content-Type");
        try {
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                for (String pair : body.split("&")) {
                    String[] kv = pair.split("=", 2);
                    if (kv.length == 2) {
                        p.put(URLDecoder.decode(kv[0], "UTF-8").toLowerCase(), URLDecoder.decode(kv[1], "UTF-8"));
                    }
                }
            } else if (type != null && type.startsWith("application/json")) {
                JsonObject o = new JsonParser().parse(body).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                    p.put(e.getKey().toLowerCase(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return p;
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", true);
        m.put("Message", "成功");
        m.put("State", 0);
        m.put("Data", data);
        return m;
    }

    private static Map<String, Object> fail(String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", false);
        m.put("Message", message);
        m.put("State", 1);
        return m;
    }

    private MockResponse json(Map<String, Object> body) {
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(body));
    }

    static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
