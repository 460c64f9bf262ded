/*
 * Shows two bundled HTML pages, the privacy terms and the user agreement, in one WebView under a
 * two-tab bar. init first configures the WebView and loads the privacy page directly. It then
 * builds the tabs and attaches a selection listener that swaps the page by tab position. The
 * toolbar shows a back action and a title.
 */
package com.alvivik.anticollision.ui.home.setting;

import android.support.design.widget.TabLayout;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.alvivik.anticollision.R;
import com.alvivik.anticollision.base.BaseActivity;

public class PrivateProtocolActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.layout_tab)
    TabLayout tabLayout;

    @Override
    public int getLayoutID() {
        return R.layout.activity_private_protocol;
    }

    @Override
    public void init() {
        // Wide viewport with overview mode lays the page out at its full width and zooms it out to
        // fit the screen. The native zoom buttons are hidden while pinch zoom stays on.
        WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setJavaScriptEnabled(true);//支持js
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);//多窗口
        mWebSettings.setAppCacheEnabled(true);//是否使用缓存
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//缓存模式
        mWebSettings.setSupportZoom(true); // 支持缩放
        mWebSettings.setAllowFileAccess(true);  //设置可以访问文件
        mWebSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); // 支持内容重新布局

        mWebSettings.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        mWebSettings.setDefaultFontSize(12);
        mWebSettings.setDomStorageEnabled(true);
        // This direct load handles the first display, because the tab listener is attached only
        // later.
        webView.loadUrl("file:///android_asset/隐私条款.html");

        TabLayout.Tab tabA = tabLayout.newTab();
        tabA.setText("隐私条款");
        tabA.select();
        tabLayout.addTab(tabA);
        TabLayout.Tab tabB = tabLayout.newTab();
        tabB.setText("用户协议");
        tabLayout.addTab(tabB);
        // The listener is attached after both tabs exist, so adding them cannot trigger a load.
        // Position 0 maps to the privacy page and any other position to the user agreement.
        // Reselecting the current tab does nothing, so the page is not reloaded.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0)
                    webView.loadUrl("file:///android_asset/隐私条款.html");
                else
                    webView.loadUrl("file:///android_asset/用户协议.html");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void afterReloginAction(int what) {

    }

    @Override
    protected void initToolbar() {
        new TitleBuilder(mContext).setShowToolbar(true)
                .setShowBackEnable()
                .setTitle("用户条款")
                .build();
    }
}
