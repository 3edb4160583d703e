/*
 * Hosts the find-car form, SendCar2Fragment, for editing an existing entry. It shows the rejection
 * reason when one is passed and forwards the entry's sid to the fragment as an argument.
 */
package information.car.com.carinformation.change;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.R;
import information.car.com.carinformation.fragment.SendCar2Fragment;

/**
 * 修改寻车：寻车表单加载原信息，审核未通过时显示原因
 */
public class ChangeFindCarActivity extends AppCompatActivity {
    @BindView(R.id.error)
    TextView mError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_find_car);
        ButterKnife.bind(this);
        String reason = getIntent().getStringExtra("reason");
        // The reason line stays hidden for a missing or empty reason.
        if (reason != null && !"".equals(reason)) {
            mError.setVisibility(View.VISIBLE);
            mError.setText("失败原因：" + reason);
        }
        SendCar2Fragment form = new SendCar2Fragment();
        Bundle args = new Bundle();
        // The sid extra reaches the form only through its arguments Bundle, which must be set
        // before the fragment is added.
        args.putString("sid", getIntent().getStringExtra("sid"));
        form.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.content, form).commit();
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
