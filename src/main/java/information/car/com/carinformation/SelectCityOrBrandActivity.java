/*
 * Lets the user pick a brand or a city from a letter-indexed list and writes the choice straight
 * into another screen's fields. The integer extra "state" drives everything: onCreate reads it and
 * picks the title, then initView fills contactsArrayList from the bundled city JSON (cityNames) or
 * from the brand request (getAllBrand), sorts it and binds it to the ListView. Touching
 * MyQuickIndexBar jumps the list to a letter and briefly shows that letter in tv_text. Tapping a
 * row copies its name into the static getInstence of the calling screen, plus the id for brands,
 * and closes this screen.
 */
package information.car.com.carinformation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;

import information.car.com.carinformation.adapter.ContactAdapter;
import information.car.com.carinformation.change.ChangeBusActivity;
import information.car.com.carinformation.change.ChangeCarResourceActivity;
import information.car.com.carinformation.change.ChangeLogisticsActivity;
import information.car.com.carinformation.change.ChangePublicActivity;
import information.car.com.carinformation.fragment.SendCar1Fragment;
import information.car.com.carinformation.fragment.SendCar2Fragment;
import information.car.com.carinformation.fragment.SendLogisticsFragment;
import information.car.com.carinformation.model.BrandResult;
import information.car.com.carinformation.model.Contacts;
import information.car.com.carinformation.selectcity.utils.JsonReadUtil;
import information.car.com.carinformation.send.systemdo.SystemSend1Fragment;
import information.car.com.carinformation.send.systemdo.SystemSend2Fragment;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import information.car.com.carinformation.view.MyQuickIndexBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCityOrBrandActivity extends SwipeBackActivity {

    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * Shares the sorted contactsArrayList with the adapter, so a clicked position indexes the same
     * element in the list.
     */
    private ListView ListView;
    private MyQuickIndexBar my_quick_index_bar;
    /**
     * Filled exactly once per screen by initView or by the brand response, then sorted; the index
     * bar and the click handler both read it by position.
     */
    private ArrayList<Contacts> contactsArrayList = new ArrayList<>();
    public static final String CityFileName="allcity.json";
    /**
     * 决定选中项写回哪个页面的哪个字段；0、3、17 选择品牌，其余选择城市
     */
    private int state=-1;

    /**
     * The enlarged index letter; onCreate scales it to 0 so it starts invisible.
     */
    private TextView tv_text;
    /**
     * Posts the delayed hide of tv_text; its queue is cleared on every letter touch.
     */
    private Handler handler=new Handler();
    /**
     * True while tv_text is shown or growing, so repeated touches do not restart the grow
     * animation.
     */
    private boolean isScale=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city_or_brand);
        ButterKnife.bind(this);
        // Without the extra, state is -1: the city title is shown but initView loads nothing, so
        // the list stays empty.
        state=getIntent().getIntExtra("state",-1);
        if(state==0||3==state||17==state){
            mTitle.setText("选择品牌");
        }else {
            mTitle.setText("选择城市");
        }

        initView();
        // 选择城市首字母进行联动关联
        my_quick_index_bar.setOnTouchIndexListener(new MyQuickIndexBar.onTouchIndexListener() {

            @Override
            public void onTouchIndex(String word) {

                // Linear scan for the first entry whose pinyin starts with the touched letter;
                // because the list is already sorted, this lands on the top of that letter's
                // group. If no entry matches, the list does not move but the letter is still
                // shown.
                for (int i = 0; i < contactsArrayList.size(); i++) {

                    String firstWord = contactsArrayList.get(i).getPinYin().charAt(0) + "";

                    if (word.equals(firstWord)) {
                        // 设置listview跳转到指定条目
                        ListView.setSelection(i);

                        break;
                    }
                }
                // 指示文字的展示
                showCurrentWord(word);
            }
        });
        // Hidden at scale 0 until the first index touch.
        ViewHelper.setScaleX(tv_text, 0f);
        ViewHelper.setScaleY(tv_text, 0f);

    }

    /**
     * Shows the touched letter and keeps it visible while the user keeps touching. The grow
     * animation runs only when isScale is false, and each call cancels the pending hide and
     * schedules a new one 1000 ms later. Example: touches at 0 ms and 400 ms start one grow
     * animation, and the shrink begins at 1400 ms.
     */
    private void showCurrentWord(String word) {
        tv_text.setText(word);

        if (!isScale) {
            isScale = true;
            ViewPropertyAnimator.animate(tv_text).scaleX(1f)
                    .setInterpolator(new OvershootInterpolator()).setDuration(350).start();
            ViewPropertyAnimator.animate(tv_text).scaleY(1f)
                    .setInterpolator(new OvershootInterpolator()).setDuration(350).start();
        }
        // Passing null removes every pending callback on this handler, which here is only the
        // earlier hide runnable.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewPropertyAnimator.animate(tv_text).scaleX(0f)
                        .setInterpolator(new OvershootInterpolator()).setDuration(350).start();
                ViewPropertyAnimator.animate(tv_text).scaleY(0f).
                        setInterpolator(new OvershootInterpolator()).setDuration(350).start();
                // Reset immediately rather than at the end of the shrink, so a touch during the
                // 350 ms shrink starts growing the letter again.
                isScale = false;
            }
        }, 1000);

    }

    private void initView() {


        my_quick_index_bar = (MyQuickIndexBar) this.findViewById(R.id.my_quick_index_bar);
        ListView = (ListView) this.findViewById(R.id.listview);
        tv_text = (TextView) findViewById(R.id.tv_text);
        ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each state value maps to one field set on one screen, reached through that
                // screen's static getInstence, which must be live when the row is tapped. An
                // unmatched state writes nothing, but the screen still closes.
                if(state==0){
                    // Brand selections (0, 3, 17) also store the id and blank the chexi/chexing
                    // text and fields, so values chosen under the previous brand are not kept with
                    // the new one.
                    SendCar1Fragment.getInstence.pinpaiStr=contactsArrayList.get(position).getName();
                    SendCar1Fragment.getInstence.pinpaiIdStr=contactsArrayList.get(position).getId();
                    SendCar1Fragment.getInstence.mTvBrand.setText(contactsArrayList.get(position).getName());
                    SendCar1Fragment.getInstence.mTvChexi.setText("");
                    SendCar1Fragment.getInstence.mTvChexing.setText("");
                    SendCar1Fragment.getInstence.chexiIdStr="";
                    SendCar1Fragment.getInstence.chexingIdStr="";
                    SendCar1Fragment.getInstence.chexiStr="";
                    SendCar1Fragment.getInstence.chexingStr="";
                }else if(1==state){
                    SendCar1Fragment.getInstence.xiaoshouAreaStr=contactsArrayList.get(position).getName();
                    SendCar1Fragment.getInstence.mTvSellCity.setText( contactsArrayList.get(position).getName());
                }else if(2==state){
                    SendCar1Fragment.getInstence.cheyuanAreaStr=contactsArrayList.get(position).getName();
                    SendCar1Fragment.getInstence.mTvCarResourceCity.setText( contactsArrayList.get(position).getName());
                }else if(3==state){
                    SendCar2Fragment.getInstence.pinpaiStr=contactsArrayList.get(position).getName();
                    SendCar2Fragment.getInstence.pinpaiIdStr=contactsArrayList.get(position).getId();
                    SendCar2Fragment.getInstence.mTvBrand.setText(contactsArrayList.get(position).getName());
                    SendCar2Fragment.getInstence.mTvChexi.setText("");
                    SendCar2Fragment.getInstence.mTvChexing.setText("");
                    SendCar2Fragment.getInstence.chexiIdStr="";
                    SendCar2Fragment.getInstence.chexingIdStr="";
                    SendCar2Fragment.getInstence.chexiStr="";
                    SendCar2Fragment.getInstence.chexingStr="";
                }else if(4==state){
                    SendCar2Fragment.getInstence.xiaoshouAreaStr=contactsArrayList.get(position).getName();
                    SendCar2Fragment.getInstence.mTvSellCity.setText( contactsArrayList.get(position).getName());
                }else if(5==state){
                    CarResourcesLogisticsActivity.getInstence.shifadiStr=contactsArrayList.get(position).getName();
                    CarResourcesLogisticsActivity.getInstence.mTvShifadi.setText( contactsArrayList.get(position).getName());
                }else if(6==state){
                    CarResourcesLogisticsActivity.getInstence.mudidiStr=contactsArrayList.get(position).getName();
                    CarResourcesLogisticsActivity.getInstence.mTvMudidi.setText( contactsArrayList.get(position).getName());
                }else if(7==state){
                    SendLogisticsFragment.getInstence.mTvQishidi.setText( contactsArrayList.get(position).getName());
                    SendLogisticsFragment.getInstence.qishidiStr = contactsArrayList.get(position).getName();
                }else if(8==state){
                    SendLogisticsFragment.getInstence.mTvMudidi.setText( contactsArrayList.get(position).getName());
                    SendLogisticsFragment.getInstence.mudidiStr = contactsArrayList.get(position).getName();
                }else if(9==state){
                    ChangeLogisticsActivity.getInstence.mTvQishidi.setText( contactsArrayList.get(position).getName());
                    ChangeLogisticsActivity.getInstence.qishidiStr = contactsArrayList.get(position).getName();
                }else if(10==state){
                    ChangeLogisticsActivity.getInstence.mTvMudidi.setText( contactsArrayList.get(position).getName());
                    ChangeLogisticsActivity.getInstence.mudidiStr = contactsArrayList.get(position).getName();
                }else if(11==state){
                    SendCar1Fragment.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                    SendCar1Fragment.getInstence.city = contactsArrayList.get(position).getName();
                }else if(12==state){
                    SendCar2Fragment.getInstence.mTvSendCity .setText( contactsArrayList.get(position).getName());
                    SendCar2Fragment.getInstence.city = contactsArrayList.get(position).getName();
                }else if(13==state){
                    SystemSend1Fragment.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                    SystemSend1Fragment.getInstence.city = contactsArrayList.get(position).getName();
                }else if(14==state){
                    SystemSend2Fragment.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                    SystemSend2Fragment.getInstence.city = contactsArrayList.get(position).getName();
                }else if(15==state){
                    BusSendActivity.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                    BusSendActivity.getInstence.city = contactsArrayList.get(position).getName();
                }else if(16==state){
                    LocalMarketSendActivity.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                    LocalMarketSendActivity.getInstence.city = contactsArrayList.get(position).getName();
                }else if(17==state){
                    ChangeCarResourceActivity.getInstence.pinpaiStr=contactsArrayList.get(position).getName();
                    ChangeCarResourceActivity.getInstence.pinpaiIdStr=contactsArrayList.get(position).getId();
                    ChangeCarResourceActivity.getInstence.mTvBrand.setText(contactsArrayList.get(position).getName());
                    ChangeCarResourceActivity.getInstence.mTvChexi.setText("");
                    ChangeCarResourceActivity.getInstence.mTvChexing.setText("");
                    ChangeCarResourceActivity.getInstence.chexiIdStr="";
                    ChangeCarResourceActivity.getInstence.chexingIdStr="";
                    ChangeCarResourceActivity.getInstence.chexiStr="";
                    ChangeCarResourceActivity.getInstence.chexingStr="";
                }else if(18==state){
                    ChangeCarResourceActivity.getInstence.xiaoshouAreaStr=contactsArrayList.get(position).getName();
                    ChangeCarResourceActivity.getInstence.mTvSellCity.setText( contactsArrayList.get(position).getName());
                }else if(19==state){
                    ChangeCarResourceActivity.getInstence.cheyuanAreaStr=contactsArrayList.get(position).getName();
                    ChangeCarResourceActivity.getInstence.mTvCarResourceCity.setText( contactsArrayList.get(position).getName());
                }
             else if(20==state){
                ChangeCarResourceActivity.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                ChangeCarResourceActivity.getInstence.city = contactsArrayList.get(position).getName();
                }  else if(21==state){
                ChangeBusActivity.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                ChangeBusActivity.getInstence.city = contactsArrayList.get(position).getName();
                }  else if(22==state){
                ChangePublicActivity.getInstence.mTvSendCity.setText( contactsArrayList.get(position).getName());
                ChangePublicActivity.getInstence.city = contactsArrayList.get(position).getName();
                }
                // Runs after any branch, so one tap always closes the picker.
                finish();
            }
        });
        // States that load the city list; 0, 3 and 17 load brands instead. Any other value,
        // including -1, loads nothing.
        if (1 == state||2 == state||4 == state||5 == state||6 == state||7 == state||8 == state||9 == state
                ||10 == state||11 == state||12 == state||13 == state||14 == state||15 == state||16 == state
                ||18 == state||19 == state||20 == state||21 == state||22 == state) {
            try {
                // If cityNames throws, nothing has been added yet and no adapter is set, so the
                // list stays empty apart from the printed stack trace.
                for (String name : cityNames(this)) {
                    contactsArrayList.add(new Contacts(name));
                }
                // Sorting uses Contacts' own ordering and must happen before the adapter is set,
                // because the index bar search and the click handler assume that same order.
                Collections.sort(contactsArrayList);
                ListView.setAdapter(new ContactAdapter(SelectCityOrBrandActivity.this, contactsArrayList));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(state==0||3==state||17==state){
            getAllBrand();
        }

    }
    /**
     * The city names of the bundled JSON in file order. Entries whose key is "0", "1", "热门" or
     * "全国" are skipped, so only entries under other keys are returned.
     */
    public static List<String> cityNames(Context context) throws JSONException {
        // Expects a top-level object whose "City" array holds objects with string fields "key" and
        // "name". A missing field or a malformed file throws JSONException to the caller.
        JSONArray cityArrays = new JSONObject(JsonReadUtil.getJsonStr(context, CityFileName)).getJSONArray("City");
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cityArrays.length(); i++) {
            JSONObject cityJsonObiect = cityArrays.getJSONObject(i);
            String key = cityJsonObiect.getString("key");
            // Besides dropping these entries, the key is otherwise unused, and names keep the
            // file's order.
            if (!key.equals("0") && !key.equals("1") && !key.equals("热门") && !key.equals("全国")) {
                names.add(cityJsonObiect.getString("name"));
            }
        }
        return names;
    }

    /**
     * Requests all brands with the current time, a signature computed from that time and
     * TApplication.RANDOM. The request runs on the IO scheduler and results are delivered on the
     * main thread, so the list and adapter are only touched on the UI thread.
     */
    private void getAllBrand() {
        String time=HelpUtils.getTime();
        HttpServiceClient.getInstance().getAllBrand("0",HelpUtils.getSignature(time), time, TApplication.RANDOM)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<BrandResult>() {
                            @Override
                            public void onNext(BrandResult brandResult) {
                                // State 0 means success. Each item becomes a Contacts entry named
                                // by getCarTypeName and carrying its id, which the brand click
                                // branches later store as pinpaiIdStr.
                                if(brandResult.getState()==0){
                                    for (int i = 0; i <brandResult.getData().size() ; i++) {
                                        String name = brandResult.getData().get(i).getCarTypeName();
                                        Contacts contacts = new Contacts(name);
                                        contacts.setId(brandResult.getData().get(i).getId());
                                        contactsArrayList.add(contacts);
                                    }
                                    Collections.sort(contactsArrayList);
                                    ListView.setAdapter(new ContactAdapter(SelectCityOrBrandActivity.this, contactsArrayList));



                                }else{
                                    // A non-zero state shows the state and message joined by "==="
                                    // and leaves the list empty.
                                    Toast.makeText(SelectCityOrBrandActivity.this,brandResult.getState()+"==="+brandResult.getMessage(),Toast.LENGTH_SHORT).show();

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed request shows only the error message; the list stays
                                // empty.
                                Toast.makeText(SelectCityOrBrandActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
    }


    /**
     * The back button closes the screen without writing anything to the caller.
     */
    @OnClick({R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }
}
