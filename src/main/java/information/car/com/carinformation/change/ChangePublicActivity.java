/*
 * Edits an entry that was already published. init reads the id, type, ManType and a reason from
 * the launching intent and hands the reason to load. loaded defers to the parent first.
 */
package information.car.com.carinformation.change;

import information.car.com.carinformation.LocalMarketSendActivity;
import information.car.com.carinformation.model.PublicDetailsResult;

/**
 * 修改资讯：加载原信息，改后按原id重新发布并等待审核
 */
public class ChangePublicActivity extends LocalMarketSendActivity {
    public static ChangePublicActivity getInstence = null;

    @Override
    protected void onBound() {
        getInstence = this;
    }

    @Override
    protected void init() {
        mTitle.setText("修改信息");
        cityState = 22;
        editId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        manType = getIntent().getStringExtra("ManType");
        load(getIntent().getStringExtra("reason"));
    }

    @Override
    protected void loaded(PublicDetailsResult.DataBean data) {
        super.loaded(data);
        // A ManType in the intent wins; without one, the loaded record's value is used.
        if (manType == null) {
            manType = data.getManType();
        }
    }
}
