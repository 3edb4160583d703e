/*
 * Shows one value passed by the caller and lets the user either confirm it or clear it on
 * SendMoodActivity. The "state" extra picks the target: 0 means the location label and 1 means the
 * phone label. Tapping the text writes it to that label; tapping diss resets the label to its
 * placeholder. Both paths close the screen, and writing relies on SendMoodActivity.getInstence
 * being set.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;

public class SendMoodSelectGoneActivity extends AppCompatActivity {

    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.diss)
    TextView mDiss;
    /**
     * Replaced in onCreate by the "content" extra, which may be null if the caller omits it.
     */
    String content="";
    /**
     * Defaults to 0, so a missing extra targets the location label.
     */
    int state=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mood_select_gone);
        StatusBarCompat.setStatusBarColor(SendMoodSelectGoneActivity.this, ContextCompat.getColor(SendMoodSelectGoneActivity.this,R.color.red));
        ButterKnife.bind(this);
        Intent intent=getIntent();
        content=intent.getStringExtra("content");
        state=intent.getIntExtra("state",0);
        mContent.setText(content);
    }
    @OnClick({R.id.back, R.id.content, R.id.diss})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            // Confirms the shown value. A state other than 0 or 1 writes nothing but still closes.
            case R.id.content:
                if(state==0){
                    SendMoodActivity.getInstence.mTvLocation.setText(content);
                }else if(1==state){
                    SendMoodActivity.getInstence.mTvPhone.setText(content);
                }
                finish();
                break;
            // Restores the placeholder text rather than an empty string.
            case R.id.diss:
                if(state==0){
                    SendMoodActivity.getInstence.mTvLocation.setText("添加地点");
                }else if(1==state){
                    SendMoodActivity.getInstence.mTvPhone.setText("添加手机标识");

                }
                finish();
                break;
        }
    }
}
