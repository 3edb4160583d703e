/*
 * Collects feedback text and rejects it if it is empty after trimming. Otherwise it posts the text
 * as a JSON body with the user id, a timestamp, a signature built from that same timestamp and the
 * application's shared nonce. The request runs on the RxJava io scheduler and reports back on the
 * main thread. There, state 0 shows a success toast and closes the screen. Any other state or an
 * error only shows a toast and leaves the typed text in place for another try.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.GsonBuilder;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.Result;
import information.car.com.carinformation.postmodel.FeedBack;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */
public class FeedbackActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.et_feedback)
    EditText mEtFeedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // This must follow setContentView, because ButterKnife looks up the bound views and click
        // targets in the inflated layout. Binding earlier would leave mEtFeedback null and the
        // send button without a handler.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.back, R.id.btn_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_send:
                // Trimming first means input made only of spaces counts as empty and is never
                // sent.
                String content = mEtFeedback.getText().toString().trim();
                if (StringUtil.isEmpty(content)) {
                    Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
                } else {
                    send(content);
                }
                break;
        }
    }

    private void send(String content) {
        // One timestamp is reused for both the signature and the timestamp field, so the two
        // values sent with the request match.
        String time = HelpUtils.getTime();
        FeedBack feedBack = new FeedBack();
        feedBack.setUid(HelpUtils.getId(this));
        feedBack.setFeedbackContent(content);
        feedBack.setSignature(HelpUtils.getSignature(time));
        feedBack.setTimestamp(time);
        feedBack.setNonce(TApplication.RANDOM);
        // disableHtmlEscaping keeps characters such as <, > and & in the feedback literal in the
        // JSON instead of turning them into unicode escapes.
        String postInfoStr = new GsonBuilder().disableHtmlEscaping().create().toJson(feedBack);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().Feedback(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<Result>() {
                    @Override
                    public void onNext(Result result) {
                        // Only state 0 counts as success; for every other state the server's
                        // message is shown and the screen stays open.
                        if (result.getState() == 0) {
                            Toast.makeText(FeedbackActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(FeedbackActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FeedbackActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
