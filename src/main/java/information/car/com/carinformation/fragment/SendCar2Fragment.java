/*
 * Runs the car form in wanted mode with other selector states. onBound sets only this class's
 * getInstence, not the one in SendCar1Fragment.
 */
package information.car.com.carinformation.fragment;

/**
 * 发布寻车：与发布车源同一表单，没有类型和车源所在地，发到寻车接口
 */
public class SendCar2Fragment extends SendCar1Fragment {
    public static SendCar2Fragment getInstence = null;

    public SendCar2Fragment() {
        wanted = true;
        brandState = 3;
        sellCityState = 4;
        sendCityState = 12;
        vehicleState = "1";
    }

    @Override
    void onBound() {
        getInstence = this;
    }
}
