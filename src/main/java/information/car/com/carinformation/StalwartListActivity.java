/*
 * Reuses the follow-list screen from FollowListActivity with two changes: the header text becomes
 * "我的粉丝", and rows are fetched through FansList for the current user's id, signed with the
 * supplied timestamp.
 */
package information.car.com.carinformation;

import android.os.Bundle;

import io.reactivex.Observable;

import information.car.com.carinformation.model.FollowListResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

/**
 * 我的粉丝：与关注列表相同，数据换成粉丝
 */
public class StalwartListActivity extends FollowListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("我的粉丝");
    }

    @Override
    protected Observable<FollowListResult> list(String time) {
        return HttpServiceClient.getInstance().FansList(HelpUtils.getId(this), HelpUtils.getSignature(time), time, TApplication.RANDOM);
    }
}
