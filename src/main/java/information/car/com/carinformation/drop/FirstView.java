/*
 * Builds a white single-column ListView of text options and reports each tapped option to a
 * MyItemClickListener, together with the panel code fixed at construction. The public constructor
 * starts with no options and code 1, then appends brand names when the request answers on the main
 * thread. Subclasses pass a fixed label array and their own code. setListener must be called
 * before any tap, since the click handler calls the listener directly.
 */
package information.car.com.carinformation.drop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;

import information.car.com.carinformation.model.BrandResult;
import information.car.com.carinformation.service.HttpServiceClient;
import information.car.com.carinformation.service.TApplication;
import information.car.com.carinformation.utils.HelpUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * 品牌筛选；其它筛选面板同样是一列选项，点中时回调面板编号与选项文字
 */
public class FirstView {
    private final Context context;
    private final int code;
    final ArrayAdapter<String> adapter;
    private MyItemClickListener listener;

    /** Lists the brands the server serves, as the brand picker loads them. */
    public FirstView(final Context context) {
        // Chains with code 1 and no labels so that adapter exists before the request below adds to
        // it.
        this(context, 1, new String[0]);
        String time = HelpUtils.getTime();
        HttpServiceClient.getInstance().getAllBrand("0", HelpUtils.getSignature(time), time, TApplication.RANDOM)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BrandResult>() {
                    @Override
                    public void onNext(BrandResult brandResult) {
                        // State 0 means success: each name is appended in list order, and
                        // ArrayAdapter.add refreshes the list. Any other state leaves the list
                        // empty and shows the state and message joined by "===".
                        if (brandResult.getState() == 0) {
                            for (int i = 0; i < brandResult.getData().size(); i++) {
                                adapter.add(brandResult.getData().get(i).getCarTypeName());
                            }
                        } else {
                            Toast.makeText(context, brandResult.getState() + "===" + brandResult.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request or parse shows only the exception message, and the list
                        // stays empty.
                        Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    FirstView(Context context, int code, String[] labels) {
        this.context = context;
        this.code = code;
        // Arrays.asList is fixed-size, so the labels are copied into an ArrayList; otherwise add
        // and addAll would throw UnsupportedOperationException.
        this.adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList(labels)));
    }

    public void setListener(MyItemClickListener listener) {
        this.listener = listener;
    }

    public View firstView() {
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping "7天内" in SecView, for example, delivers code 2 and that text.
                listener.onItemClick(view, code, adapter.getItem(position));
            }
        });
        return listView;
    }
}
