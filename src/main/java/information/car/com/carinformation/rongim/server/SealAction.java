/*
 * Sends blocking GET requests about friends and decodes the JSON replies with Gson. Each public
 * method names a server path and its query parameters. The shared get helper adds the signature,
 * timestamp and nonce, runs the call on the caller's thread and turns every failure inside the
 * request into an HttpException. SealUserInfoManager calls it from a background thread.
 */
package information.car.com.carinformation.rongim.server;

import android.content.Context;

import com.google.gson.Gson;

import information.car.com.carinformation.rongim.server.network.http.HttpException;
import information.car.com.carinformation.rongim.server.response.AgreeFriendsResponse;
import information.car.com.carinformation.rongim.server.response.GetUserInfoByIdResponse;
import information.car.com.carinformation.rongim.server.response.UserRelationshipResponse;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 好友关系的同步请求，在后台线程中调用
 */
public class SealAction {
    /**
     * One static OkHttpClient is shared by every instance, so connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    /**
     * The Context is not kept.
     */
    public SealAction(Context context) {
    }

    /**
     * 当前用户的全部好友关系：收到的、发出的请求和已是好友的
     */
    public UserRelationshipResponse getAllUserRelationship(Context context) throws HttpException {
        return get(UserRelationshipResponse.class, "QFriends/UserRelationship", "uid", HelpUtils.getId(context));
    }

    /**
     * 同意好友请求
     */
    public AgreeFriendsResponse agreeFriends(String friendId, String uid) throws HttpException {
        return get(AgreeFriendsResponse.class, "QFriends/AgreeFriends", "uid", uid, "friendId", friendId);
    }

    /**
     * 按手机号查找用户
     */
    public GetUserInfoByIdResponse findUserByPhone(String phone) throws HttpException {
        return get(GetUserInfoByIdResponse.class, "QFriends/FindUser", "phone", phone);
    }

    /**
     * params alternates names and values, so its length must be even; an odd count runs past the
     * end of the array before any request is made.
     */
    private <T> T get(Class<T> cls, String path, String... params) throws HttpException {
        String time = HelpUtils.getTime();
        HttpUrl.Builder url = HttpUrl.get(HttpServiceClient.URLRoot + path).newBuilder();
        for (int i = 0; i < params.length; i += 2) {
            url.addQueryParameter(params[i], params[i + 1]);
        }
        // Example: get(cls, "QFriends/FindUser", "phone", "123") requests URLRoot +
        // QFriends/FindUser?phone=123&Signature=…&Timestamp=…&Nonce=…, with the signature computed
        // from the same time string.
        url.addQueryParameter("Signature", HelpUtils.getSignature(time))
                .addQueryParameter("Timestamp", time)
                .addQueryParameter("Nonce", TApplication.RANDOM);
        Request request = new Request.Builder().url(url.build()).header("Accept", "application/json").build();
        // try-with-resources closes the response, and with it the body, on every path.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new HttpException("HTTP " + response.code());
            }
            return gson.fromJson(response.body().string(), cls);
        } catch (HttpException e) {
            throw e;
        } catch (Exception e) {
            throw new HttpException(e);
        }
    }
}
