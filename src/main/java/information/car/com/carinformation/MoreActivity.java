package information.car.com.carinformation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.model.MoreResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 全部分类：点选后与首页菜单一样打开该分类
 */
public class MoreActivity extends SwipeBackActivity {
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.listview)
    ListView mListview;
    List<MoreResult.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_list);
        ButterKnife.bind(this);
        mTitle.setText("全部分类");
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoreActivity.this, SystemDoActivity.class);
                switch (listData.get(position).getID()) {
                    case "1":
                        HelpUtils.skipActivityNoFinsh(MoreActivity.this, CarResourcesHomeActivity.class);
                        break;
                    case "2":
                        HelpUtils.skipActivityNoFinsh(MoreActivity.this, ChannelDockHomePagerActivity.class);
                        break;
                    case "31":
                        intent.putExtra("type", "31");
                        intent.putExtra("title", "智能团");
                        startActivity(intent);
                        break;
                    case "5":
                        intent.putExtra("type", "5");
                        intent.putExtra("title", "系统开发");
                        startActivity(intent);
                        break;
                    case "6":
                        Intent i = new Intent(MoreActivity.this, BusinessCooperationActivity.class);
                        i.putExtra("type", "6");
                        startActivity(i);
                        break;
                    case "7":
                        intent.putExtra("type", "7");
                        intent.putExtra("title", "商业培训");
                        startActivity(intent);
                        break;
                    case "8":
                        Intent i1 = new Intent(MoreActivity.this, LocalMarketActivity.class);
                        i1.putExtra("type", "8");
                        startActivity(i1);
                        break;
                    case "9":
                        intent.putExtra("type", "9");
                        intent.putExtra("title", "服务");
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        });
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().getMore(HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<MoreResult>() {
                    @Override
                    public void onNext(MoreResult result) {
                        if (result.getState() == 0) {
                            listData = result.getData();
                            List<String> names = new ArrayList<>();
                            for (MoreResult.DataBean bean : listData) {
                                names.add(bean.getResourceTypeName());
                            }
                            mListview.setAdapter(new ArrayAdapter<>(MoreActivity.this, android.R.layout.simple_list_item_1, names));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(MoreActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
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
