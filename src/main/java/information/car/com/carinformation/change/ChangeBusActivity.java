/*
 * Reuses the BusSendActivity form for editing. init sets the title, cityState and editId from the
 * id extra, then calls load with the reason extra; onBound publishes the instance as getInstence.
 */
package information.car.com.carinformation.change;

import information.car.com.carinformation.BusSendActivity;

/**
 * 修改商务合作：加载原信息，改后按原id重新发布并等待审核
 */
public class ChangeBusActivity extends BusSendActivity {
    public static ChangeBusActivity getInstence = null;

    @Override
    protected void onBound() {
        getInstence = this;
    }

    @Override
    protected void init() {
        mTitle.setText("修改商务合作");
        cityState = 21;
        editId = getIntent().getStringExtra("id");
        load(getIntent().getStringExtra("reason"));
    }
}
