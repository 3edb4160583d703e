/*
 * Reuses the LocalMarketSendActivity publishing form to post business-cooperation entries. init
 * takes the publisher/demand state from the intent. When an existing post is loaded, loaded()
 * replaces that state with the post's own bus type. post() packs the title, details, phone, city,
 * state and every picture from imgAdapter into a signed Bus body and sends it to
 * AddAndUpdateCommerce.
 */
package information.car.com.carinformation;

import java.util.ArrayList;
import java.util.List;

import information.car.com.carinformation.model.PublicDetailsResult;
import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.Bus;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.Observable;

/**
 * 发布商务合作：state "0" 发布渠道（发布方），"1" 发布需求（需求方），未带时按发布渠道
 */
public class BusSendActivity extends LocalMarketSendActivity {
    /**
     * Set in onBound, so it points to the most recently bound instance until another one replaces
     * it.
     */
    public static BusSendActivity getInstence = null;
    protected String state = "0";

    @Override
    protected void onBound() {
        getInstence = this;
    }

    @Override
    protected void init() {
        mTitle.setText("发布商务合作");
        cityState = 15;
        // Without a "state" extra, state keeps its default "0" and the label shows the
        // publish-channel text.
        if (getIntent().getStringExtra("state") != null) {
            state = getIntent().getStringExtra("state");
        }
        mTvType.setText("1".equals(state) ? "发布需求" : "发布渠道");
    }

    @Override
    protected void loaded(PublicDetailsResult.DataBean data) {
        super.loaded(data);
        // When an existing post is edited, the server's bus type wins over the intent extra, and
        // the label is refreshed to match.
        state = data.getBusType();
        mTvType.setText("1".equals(state) ? "发布需求" : "发布渠道");
    }

    @Override
    protected Observable<Result> post(String title, String details, String phone) {
        String time = HelpUtils.getTime();
        Bus bus = new Bus();
        // editId must hold a decimal integer string, or Integer.valueOf throws
        // NumberFormatException.
        bus.setId(Integer.valueOf(editId));
        bus.setCreateId(HelpUtils.getId(this));
        bus.setTitle(title);
        bus.setPhone(phone);
        bus.setDetails(details);
        bus.setState(state);
        bus.setCity(city);
        List<Bus.PictureListBean> pictureList = new ArrayList<>();
        // Each base64 string becomes one picture entry, in adapter order. No images gives an empty
        // picture list.
        for (String base64 : imgAdapter.base64List) {
            Bus.PictureListBean bean = new Bus.PictureListBean();
            bean.setPictureUrl(base64);
            pictureList.add(bean);
        }
        bus.setPictureList(pictureList);
        // The signature and the timestamp come from the same time value, so they match.
        bus.setSignature(HelpUtils.getSignature(time));
        bus.setTimestamp(time);
        bus.setNonce(TApplication.RANDOM);
        return HttpServiceClient.getInstance().AddAndUpdateCommerce(body(bus));
    }
}
