/*
 * Lets the user pick one top-placement package for the item whose id came in the Intent. onCreate
 * loads the packages with TopMeal into a single-choice list whose rows follow mealList order. The
 * OK button maps the checked row back to its package ID and calls stick, which sends StickPublic.
 * The reply decides the outcome: a non-zero state shows the server message, empty data shows
 * success and closes the screen, and other data opens a dialog leading to WalletActivity.
 */
package information.car.com.carinformation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.PayRootResult;
import information.car.com.carinformation.model.RootPResult;
import information.car.com.carinformation.service.Constant;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 置顶：选择置顶套餐，从钱包付款置顶信息id；余额不足时去充值
 */
public class RoofPlacementActivity extends SwipeBackActivity {
    @BindView(R.id.meal_list)
    ListView mMealList;
    /**
     * Replaced by the server list on load. The rows shown follow its order, and the OK handler
     * relies on that.
     */
    List<RootPResult.DataBean> mealList = new ArrayList<>();
    /**
     * Id of the item being placed on top, taken from the "id" extra. It is sent as the first
     * StickPublic argument.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roof_placement);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().TopMeal(HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<RootPResult>() {
                    @Override
                    public void onNext(RootPResult result) {
                        if (result.getState() == 0) {
                            mealList = result.getData();
                            List<String> names = new ArrayList<>();
                            for (RootPResult.DataBean meal : mealList) {
                                // Example: name N with price 30 shows as "N  ￥30".
                                names.add(meal.getName() + "  ￥" + meal.getPrice());
                            }
                            // Single-choice rows. The selection is read back with
                            // getCheckedItemPosition when OK is pressed.
                            mMealList.setAdapter(new ArrayAdapter<>(RoofPlacementActivity.this, android.R.layout.simple_list_item_single_choice, names));
                        } else {
                            Toast.makeText(RoofPlacementActivity.this, result.getState() + "===" + result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RoofPlacementActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick({R.id.back, R.id.btn_ok, R.id.xieyi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_ok:
                // INVALID_POSITION means no row is checked. That is also the case before the
                // packages have loaded, when no adapter is set yet.
                int position = mMealList.getCheckedItemPosition();
                if (position == ListView.INVALID_POSITION) {
                    Toast.makeText(this, "请选择置顶套餐", Toast.LENGTH_SHORT).show();
                } else {
                    // The position indexes mealList because the row names were built from it in
                    // the same order.
                    stick(mealList.get(position).getID());
                }
                break;
            case R.id.xieyi:
                Intent i = new Intent(this, WebDetailsActivity.class);
                i.putExtra("title", "置顶协议");
                // Opens the agreement page in WebDetailsActivity, passing the "title" and "url"
                // extras it reads.
                i.putExtra("url", Constant.ZHIDINGXIEYI);
                startActivity(i);
                break;
        }
    }

    private void stick(String mid) {
        String time = HelpUtils.getTime();
        // Arguments in order: item id, current user id, package ID, then the signature and the
        // time string it was built from.
        HttpServiceClient.getInstance().StickPublic(id, HelpUtils.getId(this), mid, HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<PayRootResult>() {
                    @Override
                    public void onNext(PayRootResult result) {
                        // There are three outcomes. A non-zero state shows the server message.
                        // Data equal to "" counts as success. Any other data, null included, opens
                        // the top-up dialog.
                        if (result.getState() != 0) {
                            Toast.makeText(RoofPlacementActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        } else if ("".equals(result.getData())) {
                            Toast.makeText(RoofPlacementActivity.this, "置顶成功", Toast.LENGTH_SHORT).show();
                            // The screen closes only on success. On the other two paths the user
                            // stays here and can choose again.
                            finish();
                        } else {
                            AlertDialog.Builder normalDialog = new AlertDialog.Builder(RoofPlacementActivity.this);
                            normalDialog.setMessage("您的余额不足，请去充值");
                            normalDialog.setPositiveButton("去充值", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    HelpUtils.skipActivityNoFinsh(RoofPlacementActivity.this, WalletActivity.class);
                                    dialog.dismiss();
                                }
                            });
                            normalDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            normalDialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(RoofPlacementActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
