/*
 * Robolectric shadow whose check reports every intent as not being an SDK sandbox activity intent,
 * so such starts take the ordinary activity path.
 */
package information.car.com.carinformation;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host glue: lets ActivityGroup's LocalActivityManager start child activities under Robolectric.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
