/*
 * Displays a web page inside a WebView, taking the URL from the "imgTypeRemark" intent extra, with
 * back and menu buttons that can be skinned from remote bitmaps. onCreate binds the views, starts
 * the optional image loads and sets the mixed-content policy, then calls initWebView, which shows
 * a loading dialog, configures the WebView and starts loading the page. PageWebViewClient decides
 * for each navigation whether to stay in the WebView or hand the link to another activity, and it
 * dismisses the dialog when a page finishes. The on-screen back button and the hardware back key
 * both step back through WebView history before closing the activity.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.ScreenUtils2;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import dmax.dialog.SpotsDialog;

public class H5Activity extends BaseActivity {
    /**
     * Created and shown in initWebView and dismissed in PageWebViewClient.onPageFinished, so
     * initWebView must run before any page can finish loading.
     */
    private SpotsDialog loadingDialog;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.helpWb)
    WebView helpWb;
    private String targetUrl;
    private Context hostContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        this.hostContext = this;
        // Only the header URL is checked; the menu image load runs inside the same branch whether
        // or not menuImageUrl is set.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget target = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    // Runs once Glide delivers the bitmap, and replaces the button's background
                    // rather than its image source.
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, target, hostContext);

            SimpleTarget target1 = new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, target1, hostContext);
        }
        // If the extra is absent, targetUrl stays null and initWebView passes that null to
        // loadUrl.
        targetUrl = getIntent().getStringExtra("imgTypeRemark");

        // Set before initWebView starts loading, so a secure page never loads insecure
        // subresources.
        helpWb.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        initWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        helpWb.destroy();
        helpWb.removeAllViews();
    }

    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.click(backBtn, hostContext);
                LogUtil.logError("webView.getUrl()" + helpWb.getUrl());
                // Same history-first rule as onKeyDown: go back one WebView page if there is one,
                // otherwise close the activity.
                if (helpWb.canGoBack()) {
                    helpWb.goBack();
                } else {
                    finish();
                }

                break;
            case R.id.menu_btn:
                ClickUtils.click(view, hostContext);
                showMenu();
                break;
        }
    }

    private void initWebView() {
        loadingDialog = new SpotsDialog(hostContext);
        loadingDialog.show();
        helpWb.getSettings().setUseWideViewPort(true);
        helpWb.getSettings().setSupportZoom(true);
        helpWb.getSettings().setBuiltInZoomControls(true);
        helpWb.getSettings().setUseWideViewPort(true);

        helpWb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                webView.loadUrl(url);
                return true;
            }
        });
        // This client handles every later navigation and the page-finished callback that closes
        // the loading dialog.
        helpWb.setWebViewClient(new PageWebViewClient());

        helpWb.loadUrl(targetUrl);
        helpWb.getSettings().setJavaScriptEnabled(true);
        // Builds the user agent as "name/version model/osVersion"; an app "Shop" at version "2.0"
        // on model "X1" running OS "9" gives "Shop/2.0 X1/9".
        String userAgent = ScreenUtils2.getAppName(hostContext)
                + "/" + ScreenUtils2.getAppVersion(hostContext)
                + " " + ScreenUtils2.getDeviceModel()
                + "/" + ScreenUtils2.getOsVersion();

        helpWb.getSettings().setUserAgentString(userAgent);

    }

    /**
     * 监听手机返回键，如果 WebView 有上一个页面，则返回到上一个页面，否则退出当前 Activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here by returning true; every other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (helpWb.canGoBack()) {
                helpWb.goBack();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Routes each navigation: a URL without "etb", or any URL containing ".html", loads in place;
     * every other URL is offered to the system as ACTION_VIEW. If no app takes it, product links
     * open ProductDetailActivityV3 instead.
     */
    class PageWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (!url.contains("etb") || url.contains(".html")) {
                view.loadUrl(url);
            } else {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(hostContext, ProductDetailActivityV3.class);
                    if (url.contains("product")) {
                        intent.putExtra("productId", url.substring(url.lastIndexOf("/") + 1));
                        startActivity(intent);
                    }

                    e.printStackTrace();
                }
            }

            // Returning true in every branch keeps the WebView from loading the URL itself; the
            // in-place case is handled by the explicit loadUrl above.
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            // onPageFinished can fire for many pages, and the isShowing check turns every call
            // after the first dismissal into a no-op.
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();

        }
    }

}
