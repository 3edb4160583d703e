/*
 * Wraps each subclass layout in a shared frame that has a back button, a title and a right-hand
 * button, and sends async requests to AsyncTaskManager with the activity itself as the listener.
 * onCreate must run before request(), because it sets mContext and action. doInBackground returns
 * null and both result callbacks do nothing, so a subclass that calls request() must override them
 * to get any work or result.
 */
package information.car.com.carinformation;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import information.car.com.carinformation.rongim.server.SealAction;
import information.car.com.carinformation.rongim.server.network.async.AsyncTaskManager;
import information.car.com.carinformation.rongim.server.network.async.OnDataListener;
import information.car.com.carinformation.rongim.server.network.http.HttpException;

/**
 * 好友页面的基类：标题栏（返回、标题、右侧按钮）与异步请求
 */
public abstract class BaseActivity extends AppCompatActivity implements OnDataListener {
    protected Context mContext;
    protected SealAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        action = new SealAction(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // The shared activity_base frame becomes the content view, and the subclass layout is
        // inflated into its base_container. Every subclass that calls setContentView(int)
        // therefore gets the back, title and right-button views that the other methods look up.
        super.setContentView(R.layout.activity_base);
        LayoutInflater.from(this).inflate(layoutResID, (ViewGroup) findViewById(R.id.base_container));
        // The back view finishes the activity, so subclasses get this behaviour without wiring it
        // up themselves.
        findViewById(R.id.base_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setTitle(int titleId) {
        ((TextView) findViewById(R.id.base_title)).setText(titleId);
    }

    /**
     * Each call makes the right button visible before returning it, so simply fetching the button
     * to set its text or listener is enough to show it.
     */
    public Button getHeadRightButton() {
        Button button = (Button) findViewById(R.id.base_right);
        button.setVisibility(View.VISIBLE);
        return button;
    }

    /**
     * Uses mContext, which is only set in onCreate.
     */
    public void request(int requestCode) {
        AsyncTaskManager.getInstance(mContext).request(requestCode, this);
    }

    /**
     * Default work for a request code: it returns null, which then reaches onSuccess or onFailure.
     */
    @Override
    public Object doInBackground(int requestCode, String id) throws HttpException {
        return null;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
    }
}
