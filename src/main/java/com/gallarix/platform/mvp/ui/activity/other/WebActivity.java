/*
 * Displays web content in a WebView, driven by a ParamsEntity passed in the intent. initView reads
 * the entity, configures the WebView and its clients, and calls onRefresh. onRefresh either loads
 * a URL directly or asks the waybill presenter for a protocol by code. A successful Protocol comes
 * back through onLoadData and is rendered as HTML by loadProtocol. Pull-to-refresh runs onRefresh
 * again, and the chrome client drives the progress bar and, unless the entity is fixed, the title.
 */
package com.gallarix.platform.mvp.ui.activity.other;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.gallarix.arms.base.BaseActivity;
import com.gallarix.arms.di.component.AppComponent;
import com.gallarix.arms.utils.DeviceUtils;
import com.gallarix.arms.widget.LineProgressBar;
import com.gallarix.platform.R;
import com.gallarix.platform.common.WebChromeClient;
import com.gallarix.platform.common.WebViewClient;
import com.gallarix.platform.di.component.DaggerWaybillComponent;
import com.gallarix.platform.di.module.WaybillModule;
import com.gallarix.platform.mvp.contract.UserContract;
import com.gallarix.platform.mvp.contract.WaybillContract;
import com.gallarix.platform.mvp.model.UserModel;
import com.gallarix.platform.mvp.model.entity.ParamsEntity;
import com.gallarix.platform.mvp.model.entity.net.Protocol;
import com.gallarix.platform.mvp.model.entity.net.Result;
import com.gallarix.platform.mvp.presenter.UserPressenter;
import com.gallarix.platform.mvp.presenter.WaybillPresenter;
import com.gallarix.platform.utils.ViewUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 通用web
 */
public class WebActivity extends BaseActivity<WaybillPresenter> implements WaybillContract.View, UserContract.View {


    /**
     * initView replaces a missing entity with an empty one, so the callbacks that read it later do
     * not get null.
     */
    private ParamsEntity paramsEntity;

    WebView mWebView;
    SwipeRefreshLayout swipeRefreshLayout;
    LineProgressBar progressBar;
    private UserPressenter mUserPressenter;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Dagger fills mPresenter, with this activity supplied as the view through WaybillModule.
        DaggerWaybillComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .waybillModule(new WaybillModule(this))
                .build()
                .inject(this);
        mUserPressenter = new UserPressenter(appComponent.rxErrorHandler(),
                new UserModel(appComponent.repositoryManager()), this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        try {
            // A missing extras bundle throws here. The catch leaves the entity null, and the line
            // below replaces it with an empty one.
            paramsEntity = getIntent().getExtras().getParcelable("PARAMS_DATA");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (paramsEntity == null)
            paramsEntity = new ParamsEntity();

        WebSettings mWebSettings = mWebView.getSettings();
        if (mWebSettings != null) {
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setDomStorageEnabled(true);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setLoadsImagesAutomatically(true);

            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            mWebSettings.setAppCacheEnabled(true);
            // 8L * 1024L * 1024L is 8,388,608 bytes, an 8 MiB app cache kept in the app's cache
            // directory.
            mWebSettings.setAppCacheMaxSize(8L * 1024L * 1024L);
            String cacheDir = this.getCacheDir().getAbsolutePath();
            mWebSettings.setAppCachePath(cacheDir);
            if (DeviceUtils.isMoreThanL()) {
                mWebSettings.setDatabasePath(this.getDatabasePath("html").getPath());
            }

            mWebSettings.setSavePassword(false);
            mWebSettings.setSupportZoom(false);
            mWebSettings.setUserAgentString("");

            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setAllowFileAccessFromFileURLs(false);
            mWebSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        progressBar.setDefaultColor(getResources().getColor(R.color.light_white));
        progressBar.setHighLightColor(getResources().getColor(R.color.blue));

        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Updates are ignored once the activity is finishing or the bar is gone, so late
                // progress callbacks do not touch a released view.
                if (progressBar != null && !WebActivity.this.isFinishing()) {
                    super.onProgressChanged(view, newProgress);
                    progressBar.setRate(newProgress);
                    // At 100 the load counts as complete, so the refresh spinner stops and the bar
                    // hides. Any lower value keeps the bar visible at its current rate.
                    if (newProgress == 100) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A fixed entity keeps the title set by initTitleBar instead of the page's own
                // title.
                if (!paramsEntity.isFixed()) {
                    ViewUtils.setTitle(WebActivity.this, title);
                }
            }
        });
        // On API levels below 18, an interface named AndroidNative is removed from the WebView.
        if (Build.VERSION.SDK_INT < 18) {
            mWebView.removeJavascriptInterface("AndroidNative");
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                WebActivity.this.onRefresh();
            }
        });
        // Pull-to-refresh works only when the entity enables it, but the first load below always
        // runs.
        swipeRefreshLayout.setEnabled(paramsEntity.isFreshEnable());
        onRefresh();
    }

    //重新加载数据
    private void onRefresh() {

        // Branches are tried in order: a user-protocol entity requests by protocol code, otherwise
        // a non-empty URL is loaded directly, otherwise a non-empty protocol code is requested. An
        // entity with none of these loads nothing, and both protocol branches answer later through
        // onLoadData.
        if (paramsEntity.isUserProtocol()) {
            Map<String, Object> opd = new HashMap<>();
            opd.put("protocolCode", paramsEntity.getProtocolCode());
            mPresenter.selectProtocolByCode(opd);

        } else if (!TextUtils.isEmpty(paramsEntity.getUrl())) {
            mWebView.loadUrl(paramsEntity.getUrl());
        } else if (!TextUtils.isEmpty(paramsEntity.getProtocolCode())) {
            Map<String, Object> opd = new HashMap<>();
            opd.put("protocolCode", paramsEntity.getProtocolCode());
            mPresenter.selectProtocolByCode(opd);
        }
    }


    @Override
    public void initTitleBar() {
        // The title is set here only for fixed entities that have a title; otherwise
        // onReceivedTitle or loadProtocol sets it.
        if (paramsEntity.isFixed() && !TextUtils.isEmpty(paramsEntity.getTitle())) {
            ViewUtils.setTitle(this, paramsEntity.getTitle());
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped, emptied and destroyed before super.onDestroy. It is then set to
        // null, so a late loadProtocol sees null and returns.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    @Override
    public void onLoadData(Result result) {
        if (result == null) return;
        if (result.isSuccess()) {

            // Other successful result types are ignored.
            if (result instanceof Protocol) {
                Protocol protocol = (Protocol) result;
                loadProtocol(protocol);
            }
        }
    }

    private void loadProtocol(Protocol protocol) {
        // Missing data, or a WebView that is already destroyed, skips both the content load and
        // the title.
        if (protocol == null || protocol.getData() == null || mWebView == null) return;
        // URLEncoder turns a b into a+b, and the replace makes it a%20b, which loadData decodes
        // back to a space.
        try {
            // loadData expects percent-encoding, so spaces must not stay as '+'
            mWebView.loadData(URLEncoder.encode(protocol.getData().getContent(), "utf-8").replace("+", "%20"), "text/html", "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The protocol header becomes the title even when the entity is fixed.
        ViewUtils.setTitle(this, protocol.getData().getProtocolHeader());
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
