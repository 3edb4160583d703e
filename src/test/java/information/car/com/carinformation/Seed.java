/*
 * Creates verified users and approved publications for tests by sending signed JSON through the
 * app's own HttpServiceClient, then approving each one on the backend. body() adds the signature
 * fields to a field map, ok() blocks on the call and throws on a non-zero state, and newest()
 * reads the id of the last stored publication. Each creator posts, calls newest() at once and
 * approves that id. This relies on no other publication being added between the post and the read.
 */
package information.car.com.carinformation;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Test glue: puts data into the backend stand-in through its API, signed and shaped as the app's forms send it.
 */
public class Seed {

    static String picture() {
        return picture(Color.GREEN);
    }

    /**
     * A solid 40×30 image compressed to JPEG at quality 80, then Base64 encoded without line
     * breaks. Compression is lossy, so pixel colours may differ slightly from the one given.
     */
    static String picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Adds Signature, Timestamp and Nonce to the map it is given, so the map must be mutable;
     * fields() returns a HashMap.
     */
    static RequestBody body(Map<String, Object> fields) {
        String time = HelpUtils.getTime();
        fields.put("Signature", HelpUtils.getSignature(time));
        fields.put("Timestamp", time);
        fields.put("Nonce", TApplication.RANDOM);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(fields));
    }

    /**
     * Waits for the first emitted Result. Any state other than 0 becomes an IllegalStateException
     * carrying the server's message.
     */
    static void ok(Observable<Result> call) {
        Result result = call.blockingFirst();
        if (result.getState() != 0) {
            throw new IllegalStateException(result.getMessage());
        }
    }

    /**
     * Reads alternating key and value arguments. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, a key that is not a String throws
     * ClassCastException, and a repeated key keeps its later value.
     */
    static Map<String, Object> fields(Object... keysAndValues) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /** Personal verification submitted and approved by the operator. */
    static void verify(String uid) throws Exception {
        ok(HttpServiceClient.getInstance().RealNameAuthen(body(fields("Uid", uid, "RealName", "测试", "IDCardNo", "110101199003070011",
                "IDCardFrontSide", picture(), "IDCardNegativeSide", picture(), "IDCardHand", picture()))));
        Host.backend().review("person", uid, true, null);
    }

    /** Company verification submitted and approved by the operator. */
    static void verifyCompany(String uid) throws Exception {
        ok(HttpServiceClient.getInstance().CompanyAuthen(body(fields("Uid", uid, "CompanyName", "测试车行", "RegistrationNumbe",
                "110000000000001", "JuridicalPerson", "测试", "JuridicalPersonIDCardNo", "110101199003070011", "BusinessLicence", picture()))));
        Host.backend().review("company", uid, true, null);
    }

    /** A logistics request from start to end with truck type 1 (小型货车), approved; returns its id. */
    static String logistics(String uid, String start, String end) throws Exception {
        ok(HttpServiceClient.getInstance().AddAndUpdateLogistics(body(fields("Id", "0", "Uid", uid, "Cid", "1",
                "StartLocation", start, "EndLocation", end, "Phone", "13312345678"))));
        // Read straight after the post, so it is the id of the request just created.
        String id = newest();
        Host.backend().publications.review(id, true, null);
        return id;
    }

    /** A business cooperation post, approved; returns its id. */
    static String commerce(String uid, String title) throws Exception {
        ok(HttpServiceClient.getInstance().AddAndUpdateCommerce(body(fields("id", 0, "CreateId", uid, "Title", title,
                "Phone", "13312345678", "Details", title + "的详情", "State", "0", "City", "北京"))));
        String id = newest();
        Host.backend().publications.review(id, true, null);
        return id;
    }

    /** The id of the newest publication. */
    static String newest() throws Exception {
        List<Map<String, Object>> items = Host.backend().publications.items;
        return (String) items.get(items.size() - 1).get("Id");
    }

    /** A car resource (or a wanted car) of an Audi A4L 2023 40 TFSI, approved; returns its id. */
    static String car(String uid, boolean wanted, String remarks) throws Exception {
        // 10 × 24 × 3600 × 1000 = 864,000,000 ms, so validity is the date ten days from now, which
        // PublishingTest expects to be later than today.
        String validity = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 10L * 24 * 3600 * 1000));
        RequestBody body = body(fields("Id", 0, "City", "北京", "RTypeId", "1001", "CreateUid", uid, "CarTypeID1", "1",
                "CarTypeID2", "11", "CarTypeID3", "111", "GuidePrice", "30", "Remarks", remarks, "CarColor", "白色",
                "ValidityTime", validity, "SalesTerritory", "华北", "LocationVehicle", "北京",
                "pictureLibraryModel", Arrays.asList(fields("ImgUrl", picture(Color.RED)), fields("ImgUrl", picture(Color.BLUE)))));
        ok(wanted ? HttpServiceClient.getInstance().sendFindCar(body) : HttpServiceClient.getInstance().sendCarResource(body));
        String id = newest();
        Host.backend().publications.review(id, true, null);
        return id;
    }

    /** A public-information post (or a channel recommendation), approved; returns its id. */
    static String info(String uid, boolean recommend, String title) throws Exception {
        // Default categories "2", "201" and "2001" with ManType "0".
        return info(uid, recommend, title, "2", "201", "2001", "0");
    }

    /** A public-information post in the given categories and role (ManType), approved; returns its id. */
    static String info(String uid, boolean recommend, String title, String type1, String type2, String type3, String manType) throws Exception {
        RequestBody body = body(fields("Id", 0, "City", "北京", "SourceType1", type1, "SourceType2", type2, "SourceType3", type3,
                "CreateId", uid, "Title", title, "Details", title + "的详情", "Phone", "13312345678", "ManType", manType,
                "PicList", Collections.singletonList(fields("Picture", picture()))));
        ok(recommend ? HttpServiceClient.getInstance().AddAndUpdateRecommend(body) : HttpServiceClient.getInstance().AddAndUpdatePublic(body));
        String id = newest();
        Host.backend().publications.review(id, true, null);
        return id;
    }
}
