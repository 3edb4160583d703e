package information.car.com.carinformation;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yalantis.ucrop.UCropActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.concurrent.Callable;

import android.content.Context;

import backend.BackendServer;
import information.car.com.carinformation.model.Contacts;
import information.car.com.carinformation.model.RegisterResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.NMD5Util;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test glue: one backend stand-in for the whole run, with the app pointed at it before its first call.
 */
public class Host {
    /**
     * Created on the first backend() call and kept for the rest of the JVM, so every test class
     * shares one server and its data.
     */
    public static BackendServer server;

    /**
     * Synchronized so two callers cannot start two servers. URLRoot is set before the first
     * return, so client calls made after backend() go to this server.
     */
    public static synchronized BackendServer backend() throws Exception {
        if (server == null) {
            server = new BackendServer();
            HttpServiceClient.URLRoot = server.start();
        }
        return server;
    }

    /** Registers a user at the API, as the register screen does, and returns the user's id. */
    public static String register(String phone, String pwd) throws Exception {
        // One timestamp and its signature serve both calls below.
        String t = HelpUtils.getTime();
        // getNum runs first so the server holds a code for this phone by the time codeFor is asked
        // for it.
        HttpServiceClient.getInstance().getNum(phone, HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
        // The password is sent as its MD5 hash, never as typed.
        RegisterResult r = HttpServiceClient.getInstance().register(phone, NMD5Util.MD5(pwd), backend().codeFor(phone),
                HelpUtils.getSignature(t), t, TApplication.RANDOM).blockingFirst();
        // Any state other than 0 is a failure, and the server's message becomes the exception
        // text.
        if (r.getState() != 0) {
            throw new IllegalStateException(r.getMessage());
        }
        return r.getData().getID();
    }

    /** Stores a logged-in user as the login screens do. */
    public static void logIn(Context context, String id, String phone) {
        HelpUtils.setValue("userinfo", "islogin", "1", context);
        HelpUtils.setValue("userinfo", "id", id, context);
        HelpUtils.setValue("userinfo", "username", phone, context);
    }

    /** Taps a view as a user does; ButterKnife takes the next tap only once the main looper has run. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the topmost shown view under root whose text is the given one. */
    public static boolean clickText(View root, String text) {
        // Only a shown view whose whole text equals the given one matches. isShown also requires
        // every ancestor to be visible.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            // A row inside an AdapterView goes through performItemClick with its position, so the
            // list's item listener fires.
            if (root.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) root.getParent();
                list.performItemClick(root, list.getPositionForView(root), 0);
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                View target = root;
                // Climbs to the nearest ancestor that has a click listener. If there is none, the
                // text view itself is tapped.
                while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                click(target.hasOnClickListeners() ? target : root);
            }
            return true;
        }
        if (root instanceof ViewGroup) {
            // Children are walked last to first, so the one drawn on top wins when several match.
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The content of the dialog shown last. */
    public static View dialog() {
        // A dialog must have been shown already, or getLatestDialog gives null.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Picks a photo as a user does: taps the view, chooses 相册, picks a JPEG from the gallery and lets it be cropped. */
    public static void pickImage(Activity activity, View tap) throws Exception {
        // Granted up front so permission checks pass and no request comes between the tap and the
        // chooser.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(tap);
        clickText(dialog(), "相册");
        // This is the gallery intent started by 相册. Its result is fed back below.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // A real 60×40 JPEG in the cache dir, so the cropper has a decodable image.
        File photo = File.createTempFile("photo", ".jpg", activity.getCacheDir());
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The result handler started the crop activity. It is run through setup, and its own
        // result code and data are handed back to the caller.
        Intent crop = shadowOf(activity).getNextStartedActivity();
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** In the picker the activity started last, taps the row with that text, as a user does. */
    public static void choose(Activity starter, String text) throws Exception {
        Intent intent = shadowOf(starter).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Activity picker = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.listview);
        // Rows may arrive only after a server reply, so this waits up to ten seconds before
        // failing.
        if (!idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0)) {
            throw new AssertionError("empty picker");
        }
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Contacts rows match on their name; any other item matches on its toString.
            String name = item instanceof Contacts ? ((Contacts) item).getName() : String.valueOf(item);
            if (name.equals(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(text + " not in picker");
    }

    /** Taps a view by touch, as a finger does; unlike performClick, a disabled view takes no tap. */
    public static void tap(View view) {
        // Down at 0 ms and up at 50 ms, both at (1,1) inside the view, so the pair counts as a tap
        // and not a long press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulls the refresh layout as a finger does: down (positive) or up (negative) by dy pixels. */
    public static void pull(View layout, float dy) {
        // The gesture starts at the centre. The up event lands where the move ended, so the layout
        // sees a finished drag of dy.
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // Each round advances the looper by 10 ms and then really sleeps 10 ms, so replies from
        // other threads can be posted. It gives false on timeout rather than throwing, and callers
        // assert on that.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.call()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
