/*
 * Runs one screen of the app under Robolectric with native graphics. It takes the screen from the
 * screen system property, or, when that is empty, from the launcher activity that the package
 * manager resolves for this package. It then builds and sets up that activity and lets pending
 * work run. Finally it walks the window's view tree to print visible text and renders the decor
 * view to a PNG. The backend is obtained before anything else, ahead of any activity being
 * created.
 */
package information.car.com.carinformation;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: mvn test -Dtest=LaunchApp [-Dscreen=ClassName]. Starts the backend stand-in, launches the
 * manifest's launcher activity (or the named screen), prints its visible texts and writes a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Host.backend();
        // The default is the empty string, which means the launcher activity. A short name such as
        // Foo becomes information.car.com.carinformation.Foo, and a name that already carries that
        // prefix is used as given.
        String screen = System.getProperty("screen", "");
        if (screen.isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The resolved launcher entry's activityInfo.name is already fully qualified, so this
            // branch needs no prefix.
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            screen = info.activityInfo.name;
        } else if (!screen.startsWith("information.car.com.carinformation.")) {
            screen = "information.car.com.carinformation." + screen;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(screen);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // The condition can never hold, so idleUntil keeps idling for as long as it allows. This
        // gives loads started during setup a chance to finish before the views are read.
        Host.idleUntil(() -> false);
        View decor = activity.getWindow().getDecorView();
        System.out.println("== " + screen);
        print(decor);
        // The bitmap takes the decor's laid-out size, so the window must have been measured by
        // setup(). A zero width or height makes createBitmap throw. Native graphics mode is what
        // makes draw produce real pixels.
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        // Without screenshot.dir the folder is target/screenshots. mkdirs does nothing if it
        // already exists. The file is named after the activity's simple class name, so a later run
        // of the same screen overwrites it.
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /**
     * Depth-first walk that prints each visible TextView's text, or its hint in parentheses when
     * the text is empty. A view that is not VISIBLE is skipped together with all its children. A
     * TextView with neither text nor hint prints nothing.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().length() > 0 ? t.getText().toString() : (t.getHint() == null ? "" : "(" + t.getHint() + ")");
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
