/*
 * Looks up a user by phone number and, once one is found, sends that user a friend request. A
 * search validates the phone, shows a loading dialog and calls request(SEARCH_PHONE). That hands
 * off to the base class, whose callbacks doInBackground, onSuccess and onFailure are overridden
 * here, and both result callbacks dismiss the dialog. onSuccess stores the found user in a field
 * that addFriend reads, so adding depends on a prior successful search. The friend request itself
 * goes through RxJava and finishes with RESULT_OK on state 0.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.rongim.server.network.http.HttpException;
import information.car.com.carinformation.rongim.server.response.GetUserInfoByIdResponse;
import information.car.com.carinformation.rongim.server.widget.LoadDialog;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加好友：按手机号查找用户并发送好友请求
 */
public class FindFriendActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code passed to request(). doInBackground and onSuccess ignore it because this screen
     * makes only this one kind of request.
     */
    private static final int SEARCH_PHONE = 10;
    private EditText mSearchEdit;
    private LinearLayout mResult;
    private TextView mResultName;
    /**
     * Phone number of the last search. It is kept so that doInBackground can read it and onSuccess
     * can show it when the found user has no name.
     */
    private String phone;
    /**
     * User returned by the last successful search; addFriend sends the request to this user's id.
     */
    private GetUserInfoByIdResponse.DataBean user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_friend);
        setTitle(R.string.add_friend);
        mSearchEdit = (EditText) findViewById(R.id.search_edit);
        mResult = (LinearLayout) findViewById(R.id.search_result);
        mResultName = (TextView) findViewById(R.id.search_name);
        findViewById(R.id.btn_search).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // The number is trimmed before validation so surrounding spaces don't fail the
                // phone check. An invalid number returns before the dialog is shown.
                phone = mSearchEdit.getText().toString().trim();
                if (!StringUtil.isPhone(phone)) {
                    Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                LoadDialog.show(mContext);
                request(SEARCH_PHONE);
                break;
            case R.id.btn_add:
                addFriend();
                break;
        }
    }

    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        // The phone comes from the field set in onClick, not from the id argument.
        return action.findUserByPhone(phone);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        LoadDialog.dismiss(mContext);
        GetUserInfoByIdResponse response = (GetUserInfoByIdResponse) result;
        // On state 0 the result row is shown, labelled with the user's name or, if that is empty,
        // the searched phone. Any other state hides a row left from an earlier search and shows
        // the server message.
        if (response.getState() == 0) {
            user = response.getData();
            mResultName.setText(TextUtils.isEmpty(user.getName()) ? phone : user.getName());
            mResult.setVisibility(View.VISIBLE);
        } else {
            mResult.setVisibility(View.GONE);
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        LoadDialog.dismiss(mContext);
        // Every failure is reported as a network problem; the state and result arguments are not
        // inspected.
        Toast.makeText(this, R.string.check_network, Toast.LENGTH_SHORT).show();
    }

    private void addFriend() {
        String time = HelpUtils.getTime();
        // The greeting is "我是" followed by the current user's nickname, and one timestamp feeds
        // both the signature and the timestamp argument.
        HttpServiceClient.getInstance().addFriend(HelpUtils.getId(this), user.getId(), "我是" + HelpUtils.getNickName(this), "", HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        if (result.getState() == 0) {
                            Toast.makeText(FindFriendActivity.this, "申请成功,请等待对方验证", Toast.LENGTH_SHORT).show();
                            // RESULT_OK tells the screen that started this one that a request was
                            // sent.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(FindFriendActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FindFriendActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
