/*
 * Shows the business-cooperation screen: a swipe-back page whose pager holds two list fragments,
 * 发布方 and 需求方, under a fixed tab bar. onCreate binds the views, publishes the activity through the
 * static getInstence and reads the "type" extra. It then wires the search box, and init builds the
 * tabs, fragments and adapter. Pressing Enter in the search box hands the trimmed text to both
 * fragments through their own static instances, so each reloads from its first page.
 */
package information.car.com.carinformation;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.adapter.MyPagerAdapter;
import information.car.com.carinformation.fragment.Bus1Fragment;
import information.car.com.carinformation.fragment.Bus2Fragment;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.MyControlScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/***
 * 商务合作
 */
public class BusinessCooperationActivity extends SwipeBackActivity {

    /**
     * Set to the current instance in onCreate; nothing in this class resets it.
     */
    public static BusinessCooperationActivity getInstence = null;
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.send)
    RelativeLayout mSend;
    @BindView(R.id.phone)
    TextView mPhone;
    private TabLayout mTb;
    private MyControlScrollViewPager mVp;
    private MyPagerAdapter mAdapter;
    private List<Fragment> mFragmentList;
    private List<String> mTitleList;
    private int curTab = 0;
    /**
     * Holds the last trimmed search text and changes only when Enter is pressed; it stays empty
     * until then.
     */
    public String str = "";
    /**
     * Copied from the "type" intent extra in onCreate, so it becomes null when the extra is
     * absent.
     */
    public String type = "";
    @Override
    public void onResume() {
        super.onResume();
        // Paired with the onPause call below so the analytics library can measure the time spent
        // on this page.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_cooperation);
        // This colour is overwritten below once the views are bound; only the second call
        // decides the final status bar colour.
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.loginstatebg));
        // Binding must come before the search box listener is set, because mEtSearch is null until
        // then.
        ButterKnife.bind(this);
        getInstence = this;
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.org));
        type = getIntent().getStringExtra("type");
        mEtSearch.setOnKeyListener(new View.OnKeyListener() {  // 对回车键进行监听
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //隐藏键盘
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Example: typing "  abc " and pressing Enter stores "abc". An empty box
                    // stores an empty string and still reloads both lists.
                    str = mEtSearch.getText().toString().trim();
                    // Each fragment registers its own static instance, and a page the pager has
                    // not created yet stays null, so each one is checked before it is told to
                    // keep the new text and reload it from page 1.
                    if (Bus1Fragment.getInstence != null) {
                        Bus1Fragment.getInstence.str = str;
                        Bus1Fragment.getInstence.pageIndex = 1;
                        Bus1Fragment.getInstence.initData(str);
                    }
                    if (Bus2Fragment.getInstence != null) {
                        Bus2Fragment.getInstence.str = str;
                        Bus2Fragment.getInstence.pageIndex = 1;
                        Bus2Fragment.getInstence.initData(str);
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
        init();
    }

    public void init() {
        // Order matters: initView finds mTb and mVp, which initTitile and the adapter setup then
        // use.
        initView();
        initTitile();
        initFragment();
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), mFragmentList, mTitleList);

        mVp.setAdapter(mAdapter);
        // Linking the tabs to the pager makes TabLayout clear the tabs added in initTitile and
        // rebuild them from the adapter. It also keeps tab taps and page swipes in step.
        mTb.setupWithViewPager(mVp);
    }

    private void initTitile() {
        mTitleList = new ArrayList<>();
        // Titles follow the same order as the fragments in initFragment: index 0 is Bus1Fragment
        // and index 1 is Bus2Fragment.
        mTitleList.add("发布方");
        mTitleList.add("需求方");
        mTb.setTabMode(TabLayout.MODE_FIXED);
        mTb.addTab(mTb.newTab().setText(mTitleList.get(0)));
        mTb.addTab(mTb.newTab().setText(mTitleList.get(1)));
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new Bus1Fragment());
        mFragmentList.add(new  Bus2Fragment ());
    }

    private void initView() {
        mTb = (TabLayout) findViewById(R.id.mTb);
        mVp = (MyControlScrollViewPager) findViewById(R.id.mVp);
    }

    @OnClick({R.id.back,  R.id.send, R.id.phone})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.send:
                HelpUtils.skipActivityNoFinsh(BusinessCooperationActivity.this, BusSendActivity.class);
                break;
            case R.id.phone:
                // Only a logged-out user is sent to the login screen; for a logged-in user this
                // click does nothing.
                if(!HelpUtils.isLogin(BusinessCooperationActivity.this)){
                    HelpUtils.skipActivityNoFinsh(BusinessCooperationActivity.this, PhoneLoginAActivity.class);
                }
                break;
        }
    }
}
