/*
 * Builds the channel-docking home screen from two independent requests sent in onCreate. Channel
 * categories come from SecPublic with the argument "2", and recommendations come from the first
 * page of ChannelRecommendList. Each response fills its own list. Tapping a category opens
 * ChannelDockingActivity with id "0" and that category's secid; tapping a recommendation opens
 * ChannelDetailsActivity with its id. The two requests may finish in either order, because neither
 * depends on the other.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.ChannelRecommendResult;
import information.car.com.carinformation.model.MenuResult;
import information.car.com.carinformation.send.channelsend.ChannelDetailsActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 渠道对接首页：渠道分类（打开渠道对接列表）与渠道推荐（打开推荐详情）
 */
public class ChannelDockHomePagerActivity extends AppCompatActivity {
    @BindView(R.id.type_list)
    ListView mTypeList;
    @BindView(R.id.recommend_list)
    ListView mRecommendList;
    /**
     * Replaced by the server category list. The list view's adapter is built from it in the same
     * order, so a click position indexes it directly.
     */
    List<MenuResult.DataBean.SecModelListBean> typeData = new ArrayList<>();
    /**
     * Replaced by the server recommendation list, with the same position mapping as typeData.
     */
    List<ChannelRecommendResult.DataBean> recommendData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_dock_home_pager);
        ButterKnife.bind(this);
        mTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChannelDockHomePagerActivity.this, ChannelDockingActivity.class);
                // A category tap always sends id "0" and puts the category in secid.
                // ChannelDockingActivity reads both extras.
                intent.putExtra("id", "0");
                intent.putExtra("secid", typeData.get(position).getId());
                startActivity(intent);
            }
        });
        mRecommendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ChannelDockHomePagerActivity.this, ChannelDetailsActivity.class);
                intent.putExtra("id", recommendData.get(position).getId());
                startActivity(intent);
            }
        });
        // Both requests use this one timestamp and signature.
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().SecPublic("2", HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MenuResult>() {
                    @Override
                    public void onNext(MenuResult result) {
                        if (result.getState() == 0) {
                            // The list reference is replaced rather than refilled. A new adapter
                            // is built at the same time, so the names shown and the items clicked
                            // come from the same list.
                            typeData = result.getData().getSecModelList();
                            List<String> names = new ArrayList<>();
                            for (MenuResult.DataBean.SecModelListBean bean : typeData) {
                                names.add(bean.getName());
                            }
                            mTypeList.setAdapter(new ArrayAdapter<>(ChannelDockHomePagerActivity.this, android.R.layout.simple_list_item_1, names));
                        } else {
                            // A non-zero state leaves the category list without an adapter and
                            // shows "state===message".
                            Toast.makeText(ChannelDockHomePagerActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A transport or parse error shows only the exception message. The
                        // recommendation request is not affected.
                        Toast.makeText(ChannelDockHomePagerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Only page 1 with a page size of 10 is fetched, so at most 10 recommendations can appear,
        // and this screen offers no paging.
        HttpServiceClient.getInstance().ChannelRecommendList(HelpUtils.getId(this), 1, 10, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ChannelRecommendResult>() {
                    @Override
                    public void onNext(ChannelRecommendResult result) {
                        if (result.getState() == 0) {
                            // Same replace-and-rebuild pattern as the category list, using titles.
                            recommendData = result.getData();
                            List<String> titles = new ArrayList<>();
                            for (ChannelRecommendResult.DataBean bean : recommendData) {
                                titles.add(bean.getTitle());
                            }
                            mRecommendList.setAdapter(new ArrayAdapter<>(ChannelDockHomePagerActivity.this, android.R.layout.simple_list_item_1, titles));
                        } else {
                            Toast.makeText(ChannelDockHomePagerActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(ChannelDockHomePagerActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
