/*
 * Shows one web page, Constants.WRJ_URL, in a WebView under a toolbar with a back button.
 * BaseActivity calls init and initToolbar, and init only configures the WebView settings and then
 * starts loading the page.
 */
package com.alvivik.anticollision.ui.home.add.monitor.wrj;

import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;
import com.alvivik.anticollision.config.Constants;

public class WRJActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    @Override
    public void init() {
        initView();
    }

    private void initView() {
        WebSettings webSettings = webView.getSettings();
        // Settings are applied before loadUrl so the very first page load already runs with
        // scripts, DOM storage and these options in effect.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启DOM
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLoadWithOverviewMode(true);
        // setMixedContentMode exists only from API 21, so older devices skip it and keep their
        // default behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.loadUrl(Constants.WRJ_URL);
    }

    @Override
    protected void initToolbar() {
        TitleBuilder builder = new TitleBuilder(mContext);
        builder.setShowBackEnable().setTitle("无人机").setShowToolbar(true).build();
    }

    @Override
    protected void afterReloginAction(int reloginAction) {

    }

    /**
     * 返回加载的布局文件
     */
    @Override
    public int getLayoutID() {
        return R.layout.activity_webview;
    }

}
