/*
 * Stand-in for SwipeBackLayout's SwipeBackActivity (the library is not served by any registry).
 * The app only uses it as the base class of its sub-screens; the edge-swipe gesture is not rebuilt.
 */
package me.imid.swipebacklayout.lib.app;

import android.support.v7.app.AppCompatActivity;

public class SwipeBackActivity extends AppCompatActivity {
}
