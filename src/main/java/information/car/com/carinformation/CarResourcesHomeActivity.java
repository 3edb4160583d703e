/*
 * Hosts five tab screens inside one ActivityGroup. It embeds the chosen child activity's window in
 * the content frame and recolors a bottom bar of five labeled icons so the active tab stands out.
 * onCreate picks the starting tab and filter values from the launching intent, tab clicks switch
 * tabs afterwards, and other screens can switch tabs through the public static getInstance
 * reference. Every show method first calls addView, which starts or reuses the child under a fixed
 * string id through the LocalActivityManager, and then restyles all five bar items. Opening the
 * publish tab from the bar requires person or company verification.
 */
package information.car.com.carinformation;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.githang.statusbar.StatusBarCompat;
import com.umeng.analytics.MobclickAgent;

import information.car.com.carinformation.fragment.Auth1Fragment;
import information.car.com.carinformation.utils.HelpUtils;

public class CarResourcesHomeActivity extends ActivityGroup{
    @BindView(R.id.content)
    FrameLayout mContent;
    @BindView(R.id.iv_car_resource)
    ImageView mIvCarResource;
    @BindView(R.id.tv_car_resource)
    TextView mTvCarResource;
    @BindView(R.id.ll_car_resource)
    LinearLayout mLlCarResource;
    @BindView(R.id.iv_find_car)
    ImageView mIvFindCar;
    @BindView(R.id.tv_find_car)
    TextView mTvFindCar;
    @BindView(R.id.ll_find_car)
    LinearLayout mLlFindCar;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.tv_send)
    TextView mTvSend;
    @BindView(R.id.ll_send)
    LinearLayout mLlSend;
    @BindView(R.id.iv_logistics)
    ImageView mIvLogistics;
    @BindView(R.id.tv_logistics)
    TextView mTvLogistics;
    @BindView(R.id.ll_logistics)
    LinearLayout mLlLogistics;
    @BindView(R.id.iv_car_home)
    ImageView mIvCarHome;
    @BindView(R.id.tv_car_home)
    TextView mTvCarHome;
    @BindView(R.id.ll_car_home)
    LinearLayout mLlCarHome;
    /**
     * Assigned in onCreate so embedded screens can call back into the host, as the logistics back
     * button does with showHome; it is null until the first onCreate and then holds the most
     * recently created instance.
     */
    public static CarResourcesHomeActivity getInstance = null;
    /**
     * Ids under which the LocalActivityManager tracks each embedded child; the car-resource and
     * find-car tabs start the same activity class but under different ids, so the manager keeps
     * them as separate children.
     */
    private final static String HOME_A_ID = "car";
    private final static String HOME_B_ID = "findcar";
    private final static String HOME_C_ID = "send";
    private final static String HOME_D_ID = "logistics";
    private final static String HOME_E_ID = "zhuye";
    /**
     * Starting tab code; the default 5 selects the home tab when the intent carries no state
     * extra.
     */
    int state=5;
    private String nameandid = "";
    private String searchStr = "";
    /**
     * Taken from the launching intent's pos extra, 0 when absent; this class only stores it.
     */
    public int pos=0;

    @Override
    public void onResume() {
        super.onResume();

        // Analytics session tracking expects each onResume report to be matched by the onPause
        // report below.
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
        setContentView(R.layout.activity_car_resources);
        ButterKnife.bind(this);
        getInstance = this;
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this,R.color.loginstatebg));
        Intent intent=getIntent();
        nameandid=intent.getStringExtra("nameandid");
        state=intent.getIntExtra("state",5);//1车源  2找车  3物流  4发布  5主页
        pos=intent.getIntExtra("pos",0);
        // getStringExtra gives null for a missing extra, so the next two lines turn null into
        // empty strings before they are forwarded as extras.
        searchStr=intent.getStringExtra("str");
        if(searchStr==null){searchStr="";}
        if(nameandid==null){nameandid="";}
        // Only the car-resource and find-car tabs receive the passed nameandid and search text,
        // and their last argument, "0" or "1", becomes the from extra that sets their otherwise
        // identical requests apart. A state outside 1 to 5 shows no tab, leaving the frame empty
        // and the bar in its layout defaults.
        if(1==state){showCar("",nameandid,searchStr,"0");}
        else if (2==state) {showFindCar("",nameandid,searchStr,"1");}
        else if(3==state){showLo();}
        else if(4==state){showSend();}
        else if(5==state){showHome();}
    }

    /**
     * The home, send and logistics tabs pass empty strings for brand, type, search and from.
     */
    public void showHome() {
        addView(HOME_E_ID, CarResourcesActivity.class,"","","","");
        // Orange #feaf2e marks the selected tab and grey #929292 the rest; each show method sets
        // all five labels and icons, so no highlight from the previous tab survives.
        mTvCarHome.setTextColor(Color.parseColor("#feaf2e"));
        mTvCarResource.setTextColor(Color.parseColor("#929292"));
        mTvFindCar.setTextColor(Color.parseColor("#929292"));
        mTvSend.setTextColor(Color.parseColor("#929292"));
        mTvLogistics.setTextColor(Color.parseColor("#929292"));
        mIvCarHome.setBackgroundResource(R.drawable.zhuye_sel);
        mIvCarResource.setBackgroundResource(R.drawable.car_resourse_nol);
        mIvFindCar.setBackgroundResource(R.drawable.car_find_nol);
        mIvSend.setBackgroundResource(R.drawable.car_send_nol);
        mIvLogistics.setBackgroundResource(R.drawable.car_wl_nol);
    }

    /**
     * brand and id go out as the brand and type extras, with from set by the caller ("0" for this
     * tab).
     */
    public void  showCar(final String brand, final String id, final String search, final String from) {
        addView(HOME_A_ID, CarResourcesFindCarActivity.class,brand,id,search,from);
        mTvCarResource.setTextColor(Color.parseColor("#feaf2e"));
        mTvFindCar.setTextColor(Color.parseColor("#929292"));
        mTvSend.setTextColor(Color.parseColor("#929292"));
        mTvLogistics.setTextColor(Color.parseColor("#929292"));
        mTvCarHome.setTextColor(Color.parseColor("#929292"));
        mIvCarHome.setBackgroundResource(R.drawable.zhuye_nol);
        mIvCarResource.setBackgroundResource(R.drawable.car_resourse_sel);
        mIvFindCar.setBackgroundResource(R.drawable.car_find_nol);
        mIvSend.setBackgroundResource(R.drawable.car_send_nol);
        mIvLogistics.setBackgroundResource(R.drawable.car_wl_nol);
    }

    public void showFindCar(final String brand, final String id, final String search, final String from) {
        addView(HOME_B_ID, CarResourcesFindCarActivity.class,brand,id,search,from);
        mTvCarResource.setTextColor(Color.parseColor("#929292"));
        mTvFindCar.setTextColor(Color.parseColor("#feaf2e"));
        mTvSend.setTextColor(Color.parseColor("#929292"));
        mTvLogistics.setTextColor(Color.parseColor("#929292"));
        mTvCarHome.setTextColor(Color.parseColor("#929292"));
        mIvCarHome.setBackgroundResource(R.drawable.zhuye_nol);
        mIvCarResource.setBackgroundResource(R.drawable.car_resourse_nol);
        mIvFindCar.setBackgroundResource(R.drawable.car_find_sel);
        mIvSend.setBackgroundResource(R.drawable.car_send_nol);
        mIvLogistics.setBackgroundResource(R.drawable.car_wl_nol);
    }

    public void showSend() {
        addView(HOME_C_ID, CarResourcesSendActivity.class,"","","","");
        mTvCarResource.setTextColor(Color.parseColor("#929292"));
        mTvFindCar.setTextColor(Color.parseColor("#929292"));
        mTvSend.setTextColor(Color.parseColor("#feaf2e"));
        mTvLogistics.setTextColor(Color.parseColor("#929292"));
        mTvCarHome.setTextColor(Color.parseColor("#929292"));
        mIvCarHome.setBackgroundResource(R.drawable.zhuye_nol);
        mIvCarResource.setBackgroundResource(R.drawable.car_resourse_nol);
        mIvFindCar.setBackgroundResource(R.drawable.car_find_nol);
        mIvSend.setBackgroundResource(R.drawable.car_send_sel);
        mIvLogistics.setBackgroundResource(R.drawable.car_wl_nol);
    }

    public void showLo() {
        addView(HOME_D_ID, CarResourcesLogisticsActivity.class,"","","","");
        mTvCarResource.setTextColor(Color.parseColor("#929292"));
        mTvFindCar.setTextColor(Color.parseColor("#929292"));
        mTvSend.setTextColor(Color.parseColor("#929292"));
        mTvLogistics.setTextColor(Color.parseColor("#feaf2e"));
        mTvCarHome.setTextColor(Color.parseColor("#929292"));
        mIvCarHome.setBackgroundResource(R.drawable.zhuye_nol);
        mIvCarResource.setBackgroundResource(R.drawable.car_resourse_nol);
        mIvFindCar.setBackgroundResource(R.drawable.car_find_nol);
        mIvSend.setBackgroundResource(R.drawable.car_send_nol);
        mIvLogistics.setBackgroundResource(R.drawable.car_wl_sel);
    }


    /**
     * Bar clicks reopen the car-resource and find-car tabs with empty brand, type and search, so
     * filters given at launch apply only to the first display.
     */
    @OnClick({R.id.ll_car_resource, R.id.ll_send, R.id.ll_find_car, R.id.ll_logistics,R.id.ll_car_home})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_car_home:
                showHome();
                break;
            case R.id.ll_car_resource:
                   showCar("","","","0");
                break;
            case R.id.ll_send:
                // When neither person nor company verification holds, a dialog offers either to
                // open the verification screen while keeping this one, or to close. The current
                // tab stays as it was.
                if(!HelpUtils.PersonAuth(this)&&!HelpUtils.CompanyAuth(this)) {//未认证
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
                    normalDialog.setMessage("您还未实名认证，请先认证才能发布");
                    normalDialog.setPositiveButton("去认证",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HelpUtils.skipActivityNoFinsh(CarResourcesHomeActivity.this, Auth1Fragment.class);
                                    dialog.dismiss();
                                }
                            });
                    normalDialog.setNegativeButton("关闭",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    // 显示
                    normalDialog.show();
                    // Leaves the handler without calling showSend, so an unverified user never
                    // reaches the publish tab through the bar.
                    return;
                }else{
                    showSend();
                }
                break;
            case R.id.ll_find_car:
                showFindCar("","","","1");
                break;
            case R.id.ll_logistics:
                showLo();
                break;
        }
    }

    /**
     * Copies every extra of the host's launching intent first, then the four putExtra calls
     * overwrite brand, type, search and from. Those keys therefore always hold this method's
     * arguments, while other launch extras such as state, pos, nameandid and str pass through
     * unchanged.
     */
    public  void addView(String id, Class<?> clazz,String brand,String type,String search,String from) {
        Intent intent = new Intent(this, clazz);
        // Hands on this screen's extras, such as the type chosen for the send form.
        intent.putExtras(getIntent());
        intent.putExtra("brand",brand);
        intent.putExtra("type",type);
        intent.putExtra("search",search);
        intent.putExtra("from",from);
        // The previous child's window is removed before the new one is added, so the frame holds
        // one tab at a time; an id the manager already knows may return the running child rather
        // than a new instance.
        mContent.removeAllViews();
        mContent.addView(getLocalActivityManager().startActivity(id, intent).getDecorView());
    }

}
