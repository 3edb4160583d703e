/*
 * Shows the wallet balance, lists recharge packages and places a recharge order for the checked
 * one. onCreate first shows the cached TApplication.WALLET, then starts two independent requests.
 * getInfo refreshes that shared value and its label, and getMeal fills the single-choice list and
 * mealList in the same order. The recharge button reads the checked row and passes the matching
 * mealList entry to recharge, which posts an order and only reports its number; no payment step
 * follows in this code. The other buttons close the screen, open PayDetailsActivity, or open the
 * recharge agreement in WebDetailsActivity.
 */
package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.OrdersResult;
import information.car.com.carinformation.model.PayTCResult;
import information.car.com.carinformation.model.RegisterResult;
import information.car.com.carinformation.postmodel.Pay;
import information.car.com.carinformation.postmodel.PostResult;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 我的钱包：余额、充值套餐、下充值订单
 */
public class WalletActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.wallet_balance)
    TextView mWalletBalance;
    @BindView(R.id.meal_list)
    ListView mMealList;

    /**
     * Backs the package rows index-for-index; each successful getMeal response replaces it
     * wholesale.
     */
    List<PayTCResult.DataBean> mealList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.red));
        ButterKnife.bind(this);
        // Shows the last cached balance at once, so the label is filled while getInfo is in
        // flight; e.g. a cached 12.5 shows "12.5元".
        mWalletBalance.setText(TApplication.WALLET + "元");
        getInfo();
        getMeal();
    }

    /**
     * 刷新余额
     */
    private void getInfo() {
        String time = HelpUtils.getTime();
        PostResult postResult = new PostResult();
        postResult.setSignature(HelpUtils.getSignature(time));
        postResult.setTimestamp(time);
        postResult.setNonce(TApplication.RANDOM);
        String postInfoStr = new GsonBuilder().disableHtmlEscaping().create().toJson(postResult);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postInfoStr);
        HttpServiceClient.getInstance().GetUserById(HelpUtils.getId(this), body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RegisterResult>() {
                    @Override
                    public void onNext(RegisterResult result) {
                        // On success both the shared TApplication.WALLET and the label are
                        // updated, so other screens reading that field see the new balance.
                        if (result.getState() == 0) {
                            TApplication.WALLET = result.getData().getWallet();
                            mWalletBalance.setText(TApplication.WALLET + "元");
                        } else {
                            Toast.makeText(WalletActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(WalletActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 充值套餐
     */
    private void getMeal() {
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().RechargMeal(HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PayTCResult>() {
                    @Override
                    public void onNext(PayTCResult result) {
                        // Each row reads as the name, two spaces, then ￥ and the price; e.g. name
                        // "A" at 100 shows "A  ￥100". Any other state toasts state and message
                        // joined by "===", e.g. "1===msg".
                        if (result.getState() == 0) {
                            mealList = result.getData();
                            List<String> names = new ArrayList<>();
                            for (PayTCResult.DataBean meal : mealList) {
                                names.add(meal.getRechargeName() + "  ￥" + meal.getRechargePrice());
                            }
                            mMealList.setAdapter(new ArrayAdapter<>(WalletActivity.this, android.R.layout.simple_list_item_single_choice, names));
                        } else {
                            Toast.makeText(WalletActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(WalletActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.back, R.id.btn_recharge, R.id.pay_details, R.id.xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_recharge:
                // INVALID_POSITION means no row is checked, so the user is asked to pick a
                // package. Otherwise the position indexes mealList directly, which holds because
                // the rows and mealList come from the same iteration in getMeal.
                int position = mMealList.getCheckedItemPosition();
                if (position == ListView.INVALID_POSITION) {
                    Toast.makeText(this, "请选择充值套餐", Toast.LENGTH_SHORT).show();
                } else {
                    recharge(mealList.get(position));
                }
                break;
            case R.id.pay_details:
                HelpUtils.skipActivityNoFinsh(this, PayDetailsActivity.class);
                break;
            case R.id.xieyi:
                // The agreement page opens in WebDetailsActivity, which reads exactly these two
                // extras.
                Intent i = new Intent(this, WebDetailsActivity.class);
                i.putExtra("title", "充值协议");
                i.putExtra("url", Constant.CHONGZHIXIEYI);
                startActivity(i);
                break;
        }
    }

    /**
     * 下充值订单；在线支付未接入，订单待支付
     */
    private void recharge(PayTCResult.DataBean meal) {
        // Builds the order from the package's ID and price plus the user id, signs it with one
        // timestamp, and serialises it the same way as getInfo.
        String time = HelpUtils.getTime();
        Pay pay = new Pay();
        pay.setRechargeID(meal.getID());
        pay.setUid(HelpUtils.getId(this));
        pay.setRechargePrice(meal.getRechargePrice());
        pay.setSignature(HelpUtils.getSignature(time));
        pay.setTimestamp(time);
        pay.setNonce(TApplication.RANDOM);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(pay));
        HttpServiceClient.getInstance().RechargeOrder(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<OrdersResult>() {
                    @Override
                    public void onNext(OrdersResult result) {
                        // Success only reports the new order number, e.g. order "A01" shows
                        // "订单已生成：A01，待支付". The balance is not refreshed here.
                        if (result.getState() == 0) {
                            Toast.makeText(WalletActivity.this, "订单已生成：" + result.getData().getOrderNo() + "，待支付", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WalletActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(WalletActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
