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

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import okio.Buffer;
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
    /** uploaded pictures; the n-th is served at /img/n.jpg */
    private final List<byte[]> images = new ArrayList<>();
    /** verification requests by user id: "person" and "company" */
    private final Map<String, Map<String, Object>> personAuth = new HashMap<>();
    private final Map<String, Map<String, Object>> companyAuth = new HashMap<>();
    /** recharge orders, recharge records, notices and feedback, in the order made */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private final List<Map<String, Object>> recharges = new ArrayList<>();
    private final List<Map<String, Object>> notices = new ArrayList<>();
    public final List<Map<String, Object>> feedback = new ArrayList<>();
    /** the request line (method, path and query) of each call, in the order received */
    public final List<String> requestLines = new ArrayList<>();
    /** while set, every call fails with HTTP 500, as a server that is down */
    public volatile boolean failing;
    /** fixed catalogues that no endpoint writes */
    public final JsonObject catalog = new JsonParser().parse(new InputStreamReader(
            BackendServer.class.getResourceAsStream("/catalog.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    private String root;
    /** the endpoints of the other parts of the API, each answering its own paths */
    private final List<Part> parts = new ArrayList<>();
    private int nextId = 1;
    private int nextRecord = 1;

    /** The endpoints of one part of the API: answer() returns null for a path that is not its own. */
    interface Part {
        Map<String, Object> answer(String path, Map<String, String> p);
    }

    /** publications of every kind, with their review and price hooks for tests */
    public final Publications publications = new Publications(this);

    public BackendServer() {
        parts.add(publications);
        parts.add(new HomeFeeds(this));
        parts.add(new FriendCircle(this));
    }

    /** Starts on an ephemeral port of 127.0.0.1 and returns the API root URL. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        root = "http://127.0.0.1:" + server.getPort() + "/";
        return root;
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
        requestLines.add(request.getRequestLine());
        if (failing) {
            return new MockResponse().setResponseCode(500);
        }
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        if (path.startsWith("img/")) {
            int n = Integer.parseInt(path.substring(4, path.indexOf('.')));
            return n < images.size() ? new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(images.get(n)))
                    : new MockResponse().setResponseCode(404);
        }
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
            case "QAccount/UpdateUser":
                return json(updateUser(p));
            case "QAccount/RealNameAuthen":
                return json(submitAuth(personAuth, "RealNameAuthentication", p, "IDCardNo", "RealName", "IDCardFrontSide", "IDCardNegativeSide", "IDCardHand"));
            case "QAccount/RealNameAuthenDetail":
                return json(ok(authDetail(personAuth, p.get("uid"), "IDCardNo", "RealName", "IDCardFrontSide", "IDCardNegativeSide", "IDCardHand", "State1", "Remark1")));
            case "QAccount/CompanyAuthen":
                return json(submitAuth(companyAuth, "CompanyAuthentication", p, "CompanyName", "RegistrationNumbe", "JuridicalPerson", "JuridicalPersonIDCardNo", "BusinessLicence"));
            case "QAccount/CompanyAuthenDetail":
                return json(ok(authDetail(companyAuth, p.get("uid"), "CompanyName", "RegistrationNumbe", "JuridicalPerson", "JuridicalPersonIDCardNo", "BusinessLicence", "State2", "Remark2")));
            case "QPublic/RechargMeal":
                return json(ok(catalog.get("RechargMeal")));
            case "QOrder/RechargeOrder":
                return json(rechargeOrder(p));
            case "QPublic/RechargeRecord":
                return json(ok(page(mine(recharges, p.get("uid")), p)));
            case "QPublic/Message":
                return json(ok(page(mine(notices, p.get("uid")), p)));
            case "QPublic/Feedback":
                return json(addFeedback(p.get("uid"), p.get("feedbackcontent")));
            default:
                for (Part part : parts) {
                    Map<String, Object> answer = part.answer(path, p);
                    if (answer != null) {
                        return json(answer);
                    }
                }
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

    Map<String, Object> byId(String id) {
        for (Map<String, Object> user : users.values()) {
            if (user.get("ID").equals(id)) {
                return user;
            }
        }
        return null;
    }

    Map<String, Object> request(String a, String b) {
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

    static Object displayName(Map<String, Object> user) {
        return "".equals(user.get("UNickName")) ? user.get("UAccount") : user.get("UNickName");
    }

    private Map<String, Object> updateUser(Map<String, String> p) {
        Map<String, Object> user = byId(p.get("uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        String img = p.get("strimg"), nick = p.get("unickname"), sex = p.get("usex"), age = p.get("age");
        if (!isEmpty(img)) {
            String url = storeImage(img);
            if (url == null) {
                return fail("图片格式不正确");
            }
            user.put("HeadSculpture", url);
        }
        if (!isEmpty(nick)) {
            user.put("UNickName", nick);
        }
        if (!isEmpty(sex)) {
            user.put("USex", "0".equals(sex) ? "男" : "女");
        }
        if (!isEmpty(age)) {
            user.put("Age", age);
        }
        if (!isEmpty(p.get("personalitysignature")) || (isEmpty(img) && isEmpty(nick) && isEmpty(sex) && isEmpty(age))) {
            user.put("PersonalitySignature", p.get("personalitysignature") == null ? "" : p.get("personalitysignature"));
        }
        return ok(null);
    }

    /** Stores a verification request (keys: id number or name fields first, pictures last) and puts it in review. */
    private Map<String, Object> submitAuth(Map<String, Map<String, Object>> store, String flag, Map<String, String> p, String... keys) {
        Map<String, Object> user = byId(p.get("uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        if ("1".equals(user.get(flag)) || "3".equals(user.get(flag))) {
            return fail("1".equals(user.get(flag)) ? "已认证，无需重复提交" : "认证审核中，请耐心等待");
        }
        Map<String, Object> request = new LinkedHashMap<>();
        for (String key : keys) {
            String value = p.get(key.toLowerCase());
            if (isEmpty(value)) {
                return fail("请填写完整的认证信息");
            }
            if ((key.endsWith("IDCardNo") || key.equals("RegistrationNumbe")) && value.length() != 15 && value.length() != 18) {
                return fail("证件号码格式不正确");
            }
            if (key.startsWith("IDCard") && !key.equals("IDCardNo") || key.equals("BusinessLicence")) {
                value = storeImage(value);
                if (value == null) {
                    return fail("图片格式不正确");
                }
            }
            request.put(key, value);
        }
        store.put((String) user.get("ID"), request);
        user.put(flag, "3");
        return ok(null);
    }

    /** The verified company name of a user, or "". */
    String companyName(String uid) {
        Map<String, Object> request = companyAuth.get(uid);
        return request == null ? "" : (String) request.get("CompanyName");
    }

    private Map<String, Object> authDetail(Map<String, Map<String, Object>> store, String uid, String... keys) {
        Map<String, Object> detail = new LinkedHashMap<>();
        for (String key : keys) {
            Object value = store.containsKey(uid) ? store.get(uid).get(key) : null;
            detail.put(key, value == null ? "" : value);
        }
        return detail;
    }

    /** Operator review of a personal ("person") or company ("company") verification: approve, or reject with a reason. */
    public synchronized void review(String kind, String uid, boolean approve, String reason) {
        boolean person = kind.equals("person");
        Map<String, Object> request = (person ? personAuth : companyAuth).get(uid);
        request.put(person ? "State1" : "State2", approve ? "1" : "2");
        request.put(person ? "Remark1" : "Remark2", approve ? "" : reason);
        byId(uid).put(person ? "RealNameAuthentication" : "CompanyAuthentication", approve ? "1" : "2");
        addNotice(uid, (person ? "实名认证" : "企业认证") + (approve ? "已通过" : "未通过"), approve ? "" : reason);
    }

    private Map<String, Object> rechargeOrder(Map<String, String> p) {
        if (byId(p.get("uid")) == null) {
            return fail("用户不存在");
        }
        for (JsonElement meal : catalog.getAsJsonArray("RechargMeal")) {
            if (meal.getAsJsonObject().get("ID").getAsString().equals(p.get("rechargeid"))) {
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("OrderNo", "CZ" + System.currentTimeMillis() + orders.size());
                order.put("Uid", p.get("uid"));
                order.put("RechargeID", p.get("rechargeid"));
                order.put("RechargePrice", meal.getAsJsonObject().get("RechargePrice").getAsString());
                order.put("State", "0");
                orders.add(order);
                return ok(order);
            }
        }
        return fail("充值套餐不存在");
    }

    /** Payment is not rebuilt: a test's call credits a wallet and records the recharge. */
    public synchronized void credit(String uid, String amount) {
        Map<String, Object> user = byId(uid);
        user.put("Wallet", String.format("%.2f", Double.parseDouble((String) user.get("Wallet")) + Double.parseDouble(amount)));
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("ID", String.valueOf(nextRecord++));
        record.put("Uid", uid);
        record.put("RechargeName", "账户充值");
        record.put("RechargePrice", amount);
        record.put("CreateTime", now());
        recharges.add(0, record);
    }

    void addNotice(String uid, String title, String content) {
        Map<String, Object> notice = new LinkedHashMap<>();
        notice.put("ID", String.valueOf(nextRecord++));
        notice.put("Uid", uid);
        notice.put("Title", title);
        notice.put("Content", content);
        notice.put("CreateTime", now());
        notices.add(0, notice);
    }

    private Map<String, Object> addFeedback(String uid, String content) {
        if (byId(uid) == null) {
            return fail("用户不存在");
        }
        if (isEmpty(content)) {
            return fail("反馈内容不能为空");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("Uid", uid);
        item.put("FeedbackContent", content);
        item.put("CreateTime", now());
        feedback.add(item);
        return ok(null);
    }

    /** Decodes a base64 picture and keeps it; returns its URL, or null when it is no image. */
    String storeImage(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64.replaceFirst("^data:image/\\w+;base64,", ""));
            if (ImageIO.read(new ByteArrayInputStream(bytes)) == null) {
                return null;
            }
            images.add(bytes);
            return root + "img/" + (images.size() - 1) + ".jpg";
        } catch (Exception e) {
            return null;
        }
    }

    static List<Map<String, Object>> mine(List<Map<String, Object>> items, String uid) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (item.get("Uid").equals(uid)) {
                list.add(item);
            }
        }
        return list;
    }

    /** One page of a list, by PageIndex (from 1) and PageSize. */
    static <T> List<T> page(List<T> list, Map<String, String> p) {
        int size = Integer.parseInt(p.get("pagesize"));
        int from = (Integer.parseInt(p.get("pageindex")) - 1) * size;
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + size));
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private boolean useCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /** The next id of the one sequence that users and publications share. */
    synchronized String nextId() {
        return String.valueOf(nextId++);
    }

    private Map<String, Object> newUser(String phone) {
        String id = nextId();
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("ID", id);
        user.put("UAccount", phone);
        user.put("UNickName", "");
        user.put("HeadSculpture", "");
        user.put("USex", "");
        user.put("Age", "");
        user.put("ULevel", "0");
        user.put("RegisterTime", now());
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

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Success", true);
        m.put("Message", "成功");
        m.put("State", 0);
        m.put("Data", data);
        return m;
    }

    static Map<String, Object> fail(String message) {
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
