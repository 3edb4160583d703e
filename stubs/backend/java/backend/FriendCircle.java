/*
 * Stand-in for the friend-circle part of the backend API (QFriends moods, likes, comments, follows and fans,
 * Car/QFriendDetail): moods are kept in memory, newest first, with their pictures, likes and comments.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendServer.displayName;
import static backend.BackendServer.fail;
import static backend.BackendServer.isEmpty;
import static backend.BackendServer.now;
import static backend.BackendServer.ok;
import static backend.BackendServer.page;

class FriendCircle implements BackendServer.Part {
    private final BackendServer server;
    /** moods, newest first: Id, CreateId, Content (URL-encoded as sent), City, PhoneType, Pictures, CreateTime, Views, Likes (uids), Comments (newest first) */
    private final List<Map<String, Object>> moods = new ArrayList<>();
    /** follows in the order made: follower, followee */
    private final List<String[]> follows = new ArrayList<>();
    private int nextMood = 1;

    FriendCircle(BackendServer server) {
        this.server = server;
    }

    @Override
    public Map<String, Object> answer(String path, Map<String, String> p) {
        switch (path) {
            case "QFriends/FriendsList1":
                return feed(p);
            case "QFriends/AddFriends":
                return addMood(p);
            case "QFriends/DelFriends":
                return moods.remove(mood(p.get("id"))) ? ok(null) : fail("动态不存在");
            case "QFriends/AddFabulous":
                return like(mood(p.get("sourceid")), p.get("uid"));
            case "QFriends/AddComments":
                return comment(mood(p.get("fid")), p.get("cid"), p.get("content"));
            case "QFriends/FriendDetail":
                return view(mood(p.get("id")));
            case "QFriends/Focus":
                return focus(p.get("uid"), p.get("id"));
            case "QFriends/FollowList":
                return server.byId(p.get("uid")) == null ? fail("用户不存在") : ok(people(p.get("uid"), 0));
            case "QFriends/FansList":
                return server.byId(p.get("uid")) == null ? fail("用户不存在") : ok(people(p.get("uid"), 1));
            case "QFriends/FansNumber":
                return server.byId(p.get("uid")) == null ? fail("用户不存在")
                        : ok(Arrays.asList(people(p.get("uid"), 0).size(), people(p.get("uid"), 1).size()));
            case "Car/QFriendDetail":
                return detail(mood(p.get("id")), p.get("uid"));
            default:
                return null;
        }
    }

    private Map<String, Object> mood(String id) {
        for (Map<String, Object> mood : moods) {
            if (String.valueOf(mood.get("Id")).equals(id)) {
                return mood;
            }
        }
        return null;
    }

    private boolean follows(String uid, String other) {
        for (String[] f : follows) {
            if (f[0].equals(uid) && f[1].equals(other)) {
                return true;
            }
        }
        return false;
    }

    private boolean friends(String uid, String other) {
        Map<String, Object> r = server.request(uid, other);
        return r != null && (Boolean) r.get("accepted");
    }

    /** By puid (id "1"), or by tab: 0 all, 1 people the viewer neither follows nor is friends with, 2 the viewer and those. */
    private Map<String, Object> feed(Map<String, String> p) {
        String uid = p.get("uid");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> mood : moods) {
            String author = (String) mood.get("CreateId");
            boolean inner = author.equals(uid) || follows(uid, author) || friends(uid, author);
            if ("1".equals(p.get("id")) ? author.equals(p.get("puid")) : "0".equals(p.get("state")) || "2".equals(p.get("state")) == inner) {
                list.add(row(mood, uid));
            }
        }
        return ok(page(list, p));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> row(Map<String, Object> mood, String uid) {
        String author = (String) mood.get("CreateId");
        Map<String, Object> user = server.byId(author);
        List<String> likes = (List<String>) mood.get("Likes");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("Id", mood.get("Id"));
        row.put("Content", mood.get("Content"));
        row.put("CreateId", author);
        row.put("Name", displayName(user));
        row.put("Icon", user.get("HeadSculpture"));
        row.put("Phone", user.get("UAccount"));
        row.put("CreateTime", mood.get("CreateTime"));
        row.put("City", mood.get("City"));
        row.put("PhoneType", mood.get("PhoneType"));
        row.put("Views", String.valueOf(mood.get("Views")));
        row.put("FriendRelation", friends(uid, author) ? "1" : "0");
        row.put("FocusRelation", follows(uid, author) ? "1" : "0");
        row.put("FabulousType", likes.contains(uid) ? "0" : "1");
        row.put("Num", String.valueOf(likes.size()));
        List<Map<String, Object>> pictures = new ArrayList<>(), comments = new ArrayList<>(), likers = new ArrayList<>();
        for (String url : (List<String>) mood.get("Pictures")) {
            pictures.add(item("ImgUrl", url));
        }
        for (Map<String, Object> c : (List<Map<String, Object>>) mood.get("Comments")) {
            Map<String, Object> by = server.byId((String) c.get("Uid"));
            Map<String, Object> comment = item("Id", c.get("Uid"));
            comment.put("PName", displayName(by));
            comment.put("Content", c.get("Content"));
            comment.put("Icon", by.get("HeadSculpture"));
            comment.put("CreateTime", c.get("CreateTime"));
            comment.put("Phone", by.get("UAccount"));
            comments.add(comment);
        }
        for (String liker : likes) {
            likers.add(item("FabulousName", displayName(server.byId(liker))));
        }
        row.put("PictureLibraryModelList", pictures);
        row.put("CommentsModelList", comments);
        row.put("FabulousModelList", likers);
        return row;
    }

    private static Map<String, Object> item(String key, Object value) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put(key, value);
        return m;
    }

    /** A mood: its author exists and it has text or pictures; pictures come as base64 and are stored. */
    private Map<String, Object> addMood(Map<String, String> p) {
        if (server.byId(p.get("createid")) == null) {
            return fail("用户不存在");
        }
        List<String> pictures = new ArrayList<>();
        if (!isEmpty(p.get("picturelibrarymodellist"))) {
            for (JsonElement e : new JsonParser().parse(p.get("picturelibrarymodellist")).getAsJsonArray()) {
                String url = server.storeImage(e.getAsJsonObject().get("ImgUrl").getAsString());
                if (url == null) {
                    return fail("图片格式不正确");
                }
                pictures.add(url);
            }
        }
        if (isEmpty(p.get("content")) && pictures.isEmpty()) {
            return fail("请输入要发表的内容");
        }
        Map<String, Object> mood = item("Id", nextMood++);
        mood.put("CreateId", p.get("createid"));
        mood.put("Content", p.get("content") == null ? "" : p.get("content"));
        mood.put("City", p.get("city") == null ? "" : p.get("city"));
        mood.put("PhoneType", p.get("phonetype") == null ? "" : p.get("phonetype"));
        mood.put("Pictures", pictures);
        mood.put("CreateTime", now());
        mood.put("Views", 0);
        mood.put("Likes", new ArrayList<String>());
        mood.put("Comments", new ArrayList<Map<String, Object>>());
        moods.add(0, mood);
        return ok(null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> like(Map<String, Object> mood, String uid) {
        if (mood == null || server.byId(uid) == null) {
            return fail(mood == null ? "动态不存在" : "用户不存在");
        }
        List<String> likes = (List<String>) mood.get("Likes");
        if (!likes.remove(uid)) {
            likes.add(uid);
        }
        return ok(null);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> comment(Map<String, Object> mood, String uid, String content) {
        if (mood == null || server.byId(uid) == null) {
            return fail(mood == null ? "动态不存在" : "用户不存在");
        }
        if (isEmpty(content)) {
            return fail("评论内容不能为空");
        }
        Map<String, Object> comment = item("Uid", uid);
        comment.put("Content", content);
        comment.put("CreateTime", now());
        ((List<Map<String, Object>>) mood.get("Comments")).add(0, comment);
        return ok(null);
    }

    private Map<String, Object> view(Map<String, Object> mood) {
        if (mood == null) {
            return fail("动态不存在");
        }
        mood.put("Views", (Integer) mood.get("Views") + 1);
        return ok(null);
    }

    /** Follows or, when already followed, unfollows a user. */
    private Map<String, Object> focus(String uid, String other) {
        if (server.byId(uid) == null || server.byId(other) == null) {
            return fail("用户不存在");
        }
        if (uid.equals(other)) {
            return fail("不能关注自己");
        }
        for (String[] f : follows) {
            if (f[0].equals(uid) && f[1].equals(other)) {
                follows.remove(f);
                return ok(null);
            }
        }
        follows.add(new String[]{uid, other});
        return ok(null);
    }

    /** The users uid follows (side 0) or the users following uid (side 1). */
    private List<Map<String, Object>> people(String uid, int side) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String[] f : follows) {
            if (f[side].equals(uid)) {
                Map<String, Object> user = server.byId(f[1 - side]);
                Map<String, Object> person = item("ID", user.get("ID"));
                person.put("UNickName", displayName(user));
                person.put("HeadSculpture", user.get("HeadSculpture"));
                person.put("UAccount", user.get("UAccount"));
                list.add(person);
            }
        }
        return list;
    }

    /** One mood with its likes, pictures and comments, and the viewer's relations to its author. */
    @SuppressWarnings("unchecked")
    private Map<String, Object> detail(Map<String, Object> mood, String uid) {
        if (mood == null) {
            return fail("动态不存在");
        }
        String author = (String) mood.get("CreateId");
        Map<String, Object> user = server.byId(author);
        Map<String, Object> data = item("IsFllow", follows(uid, author) ? "1" : "0");
        data.put("IsFriend", friends(uid, author) ? "1" : "0");
        data.put("IsFabulous", ((List<String>) mood.get("Likes")).contains(uid) ? "1" : "0");
        data.put("UserPhoto", user.get("HeadSculpture"));
        data.put("UserNickName", displayName(user));
        data.put("Content", mood.get("Content"));
        data.put("CreateTime", mood.get("CreateTime"));
        data.put("PhoneType", mood.get("PhoneType"));
        data.put("City", mood.get("City"));
        List<Map<String, Object>> likers = new ArrayList<>(), pictures = new ArrayList<>(), comments = new ArrayList<>();
        for (String liker : (List<String>) mood.get("Likes")) {
            likers.add(item("UserNickName", displayName(server.byId(liker))));
        }
        for (String url : (List<String>) mood.get("Pictures")) {
            pictures.add(item("ImgUrl", url));
        }
        for (Map<String, Object> c : (List<Map<String, Object>>) mood.get("Comments")) {
            Map<String, Object> by = server.byId((String) c.get("Uid"));
            Map<String, Object> comment = item("UserPhoto", by.get("HeadSculpture"));
            comment.put("CommentContent", c.get("Content"));
            comment.put("UserNickName", displayName(by));
            comment.put("CreateDate", c.get("CreateTime"));
            comments.add(comment);
        }
        data.put("QFabulous", likers);
        data.put("QPictureLibrarys", pictures);
        data.put("QComments", comments);
        return ok(data);
    }
}
