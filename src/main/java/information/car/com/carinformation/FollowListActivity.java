/*
 * Lists the people the user follows by nickname and opens a person's publications page when a row
 * is tapped. initData fetches through the protected list(), so swapping that one request changes
 * the data while keeping the same display and clicks. On success it replaces listData and builds a
 * plain text adapter from it. Row clicks read listData by position, and that lines up because the
 * adapter's names are built by walking listData in order.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.FollowListResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 我的关注：点一行进入他的发布
 */
public class FollowListActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.follow_listview)
    ListView mFollowListview;
    @BindView(R.id.no_details)
    ImageView mNoDetails;

    /**
     * Shared by the click listener and initData, and cleared and refilled on each successful load.
     */
    List<FollowListResult.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_list);
        ButterKnife.bind(this);
        mFollowListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FollowListActivity.this, SendPersonDetailsActivity.class);
                // Passes the nickname, id, avatar and account of the tapped person. position
                // indexes listData directly because the adapter rows are built from it in the same
                // order.
                intent.putExtra("name", listData.get(position).getUNickName());
                intent.putExtra("puid", listData.get(position).getID());
                intent.putExtra("icon", listData.get(position).getHeadSculpture());
                intent.putExtra("imid", listData.get(position).getUAccount());
                startActivity(intent);
            }
        });
        initData();
    }

    /**
     * 关注的人；粉丝页换成粉丝列表
     */
    protected Observable<FollowListResult> list(String time) {
        return HttpServiceClient.getInstance().FollowList(HelpUtils.getId(this), HelpUtils.getSignature(time), time, TApplication.RANDOM);
    }

    private void initData() {
        // A fresh timestamp on each call keeps the signature in step with the time that is sent.
        list(HelpUtils.getTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<FollowListResult>() {
                    @Override
                    public void onNext(FollowListResult result) {
                        if (result.getState() == 0) {
                            listData.clear();
                            listData.addAll(result.getData());
                            List<String> names = new ArrayList<>();
                            for (FollowListResult.DataBean bean : listData) {
                                names.add(bean.getUNickName());
                            }
                            // A new ArrayAdapter is set each time rather than notifying an old
                            // one, since names is a freshly built list.
                            mFollowListview.setAdapter(new ArrayAdapter<>(FollowListActivity.this, android.R.layout.simple_list_item_1, names));
                            // The empty image appears only when the server returns zero entries. A
                            // failed request leaves the previous list and image as they were.
                            mNoDetails.setVisibility(listData.size() == 0 ? View.VISIBLE : View.GONE);
                        } else {
                            // The state code is shown before the message, joined by "===".
                            Toast.makeText(FollowListActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(FollowListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
