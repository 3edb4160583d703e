/*
 * Shows the list for a chosen second-level category. The title is built from two Intent extras,
 * the ids are kept in public fields, and the activity is published through the static getInstence.
 */
package information.car.com.carinformation.send;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import information.car.com.carinformation.R;
import information.car.com.carinformation.send.systemdo.System1Fragment;

/**
 * 二级分类的信息列表：System1Fragment按id、id1取列表
 */
public class SystemHomeActivity extends AppCompatActivity {
    public static SystemHomeActivity getInstence = null;
    @BindView(R.id.title)
    protected TextView mTitle;
    public String id = "0";
    public String id1 = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_home);
        ButterKnife.bind(this);
        getInstence = this;
        // These replace the "0" defaults and become null when the Intent lacks the extra.
        id = getIntent().getStringExtra("id");
        id1 = getIntent().getStringExtra("id1");
        // String concatenation turns a missing extra into the text "null".
        mTitle.setText(getIntent().getStringExtra("title") + getIntent().getStringExtra("child"));
        showList();
    }

    /**
     * 按当前的id、id1从第一页重新列出
     */
    protected void showList() {
        // A new fragment replaces the old one each call, so the list starts again from its first
        // page.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new System1Fragment()).commit();
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        finish();
    }
}
