/*
 * Reuses the parent form as the needs page, changing only the ManType sent, the city picker state
 * and the static instance it registers.
 */
package information.car.com.carinformation.send.systemdo;

/**
 * 发布需求（ManType "1"）：与发布渠道同一表单
 */
public class SystemSend2Fragment extends SystemSend1Fragment {
    public static SystemSend2Fragment getInstence = null;

    public SystemSend2Fragment() {
        manType = "1";
        cityState = 14;
    }

    @Override
    void onBound() {
        getInstence = this;
    }
}
