/*
 * Displays the page at the "url" extra under the "title" extra as header, with JavaScript enabled.
 * A plain WebViewClient keeps link taps inside this WebView instead of handing them to another
 * app. Both the back button and the system back key walk the page history before closing the
 * screen.
 */
package information.car.com.carinformation;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

/**
 * 网页详情：标题取自"title"，地址取自"url"
 */
public class WebDetailsActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    RelativeLayout mBack;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.webview)
    WebView mWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_details);
        ButterKnife.bind(this);
        mTitle.setText(getIntent().getStringExtra("title"));
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setWebViewClient(new WebViewClient());
        mWebview.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.back)
    public void onClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The screen closes only once no earlier page remains in the WebView history.
        if (mWebview.canGoBack()) {
            mWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
