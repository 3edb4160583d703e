/*
 * Reuses the parent web page screen and, once the parent's onCreate has built the web view,
 * enables DOM storage on it.
 */
package information.car.com.carinformation;

import android.os.Bundle;

/**
 * 报单系统：网页详情，另开启网页本地存储
 */
public class FinancialDeclarationActivity extends WebDetailsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWebview.getSettings().setDomStorageEnabled(true);
    }
}
