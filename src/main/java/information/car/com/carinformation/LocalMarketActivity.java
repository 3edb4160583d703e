/*
 * Reuses the parent list screen for local car market entries, adding a tab bar of second-level
 * categories and a publish button. It fixes id to "0" and requests the categories for the intent's
 * type. It adds one tab per category without selecting it, then selects the tab whose name matches
 * the intent's name, or the first tab. Each selection stores the category id in id1 and calls the
 * parent's showList. This class's own showList is empty, so any call that reaches it rather than
 * super.showList lists nothing.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

import information.car.com.carinformation.model.MenuResult;
import information.car.com.carinformation.send.SystemHomeActivity;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 本地车市：二级分类作标签（带name时先选中该标签），列出所选分类的信息，可发布
 */
public class LocalMarketActivity extends SystemHomeActivity {
    @BindView(R.id.mTb)
    TabLayout mTb;
    @BindView(R.id.send)
    TextView mSend;
    List<MenuResult.DataBean.SecModelListBean> tabData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitle.setText("本地车市");
        id = "0";
        mTb.setVisibility(View.VISIBLE);
        mSend.setVisibility(View.VISIBLE);
        mTb.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                id1 = tabData.get(tab.getPosition()).getId();
                // The parent's version is called explicitly because this class's override does
                // nothing. id1 is set first so the list uses the tapped category.
                LocalMarketActivity.super.showList();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().SecPublic(getIntent().getStringExtra("type"), HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MenuResult>() {
                    @Override
                    public void onNext(MenuResult result) {
                        if (result.getState() == 0) {
                            // tabData is replaced by the server list. The tab listener and send
                            // read it by tab position, so the tabs are added in the same order.
                            tabData = result.getData().getSecModelList();
                            int selected = 0;
                            for (int i = 0; i < tabData.size(); i++) {
                                // Passing false adds the tab without selecting it, so the listener
                                // doesn't fire for each tab as it is added.
                                mTb.addTab(mTb.newTab().setText(tabData.get(i).getName()), false);
                                // If several names match, the last one wins; if none matches,
                                // selected stays 0.
                                if (tabData.get(i).getName().equals(getIntent().getStringExtra("name"))) {
                                    selected = i;
                                }
                            }
                            // Selecting a tab fires onTabSelected, which loads the first list.
                            mTb.getTabAt(selected).select();
                        } else {
                            Toast.makeText(LocalMarketActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LocalMarketActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 选中标签后才列出
     */
    @Override
    protected void showList() {
    }

    @OnClick(R.id.send)
    public void send(View view) {
        Intent intent = new Intent(this, LocalMarketSendActivity.class);
        // Type "8" is passed to the publish form, along with the current category id and the
        // selected tab's name.
        intent.putExtra("type", "8");
        intent.putExtra("id", id1);
        intent.putExtra("name", tabData.get(mTb.getSelectedTabPosition()).getName());
        startActivity(intent);
    }
}
