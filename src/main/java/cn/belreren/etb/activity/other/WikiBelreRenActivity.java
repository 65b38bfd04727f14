/*
 * Shows one URL in an in-app WebView with a back button and a menu button. start passes the URL as
 * the key_url extra, and onCreate styles the buttons, configures the WebView and loads that URL.
 * InAppWebViewClient keeps followed links in the same view, so back navigation can walk its
 * history. onPause and onResume pause and resume the WebView timers, and onDestroy tears the view
 * down, leaving webView null.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.PrefsUtils;
import cn.belreren.etb.utils.StringUtils;

import com.zhy.android.percent.support.PercentRelativeLayout;

public class WikiBelreRenActivity extends BaseActivity {
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;

    @BindView(R.id.root_view)
    PercentRelativeLayout rootView;

    /**
     * Does nothing for a null context; otherwise the URL travels as the key_url extra that
     * onCreate reads.
     */
    public static final void start(Context context, String url) {
        if (context == null) return;
        Intent intent = new Intent(context, WikiBelreRenActivity.class);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belreren_wiki);
        ButterKnife.bind(this);
        // Both values come from the etaobao_info preferences with an empty default, so a missing
        // key counts as absent.
        String brandId = PrefsUtils.SpUtils.getString(WikiBelreRenActivity.this, "etaobao_info", "brandId", "");
        String etaobao_token = PrefsUtils.SpUtils.getString(WikiBelreRenActivity.this, "etaobao_info", "accessToken", "");
        // The menu button is shown only when StringUtils.isBlank is false for brandId and the
        // token is non-empty; otherwise GONE removes it from layout.
        if (!StringUtils.isBlank(brandId) && !TextUtils.isEmpty(etaobao_token)) {
            menuBtn.setVisibility(View.VISIBLE);
        } else {
            menuBtn.setVisibility(View.GONE);
        }
        // Glide loads both button images asynchronously and sets each as its button's background
        // when ready; menuImageUrl is loaded only when headerImageUrl is set, since it has no
        // check of its own.
        if (null != AppConfig.headerImageUrl && !AppConfig.headerImageUrl.isEmpty()) {
            com.bumptech.glide.request.target.SimpleTarget headerTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, headerTarget, this);
            com.bumptech.glide.request.target.SimpleTarget menuTarget = new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, this);
        }
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are on while file access is off; wide viewport with overview
        // mode fits the page width to the screen.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true);
        // MIXED_CONTENT_NEVER_ALLOW exists from API 21, so older devices keep their default; it
        // stops a secure page from loading insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(new WebChromeClient());
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new InAppWebViewClient());
        // Loads the URL passed to start; the client set just above keeps later link clicks inside
        // this view.
        webView.loadUrl(getIntent().getStringExtra("key_url"));
    }

    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                ClickUtils.trackClick(backBtn, this);
                LogUtil.logError("webView.getUrl()" + webView.getUrl());
                // Like the hardware back key in onKeyDown, this steps back through WebView history
                // and closes the activity only when none is left.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    this.finish();
                }
                break;
            case R.id.menu_btn:
                ClickUtils.trackClick(v, this);
                showMenu();
                break;
        }
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                // 返回上一页面
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers is process-wide, affecting every WebView in the app, which is why onResume
        // calls resumeTimers to undo it.
        webView.pauseTimers();  //小心这个！！！暂停整个 WebView 所有布局、解析、JS。
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
        webView.resumeTimers();//恢复pauseTimers状态
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is emptied, destroyed and detached from rootView; once the field is null,
        // nothing here may use webView again.
        webView.removeAllViews();
        webView.destroy();
        rootView.removeView(webView);
        webView.destroy();//释放内存
        webView = null;
    }

    public class InAppWebViewClient extends WebViewClient {
        //设置在webView点击打开的新网页在当前界面显示,而不跳转到新的浏览器中
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loadUrl tells WebView the app handled the navigation, so the
            // new page joins this view's history for canGoBack and goBack.
            view.loadUrl(url);
            return true;
        }
    }
}
