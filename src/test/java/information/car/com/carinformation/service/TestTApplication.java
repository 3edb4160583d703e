package information.car.com.carinformation.service;

import com.facebook.soloader.SoLoader;

/**
 * Host glue: Robolectric runs this in place of TApplication; SoLoader has no native library folder here.
 */
public class TestTApplication extends TApplication {
    @Override
    public void onCreate() {
        // Set before super.onCreate(), so any SoLoader use there already runs in test mode.
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
