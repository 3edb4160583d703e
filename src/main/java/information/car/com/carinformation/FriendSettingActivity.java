/*
 * Inflates the activity_friend_setting layout and otherwise relies on SwipeBackActivity for
 * swipe-back navigation, with no logic of its own.
 */
package information.car.com.carinformation;

import android.os.Bundle;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public class FriendSettingActivity extends SwipeBackActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_setting);
    }
}
