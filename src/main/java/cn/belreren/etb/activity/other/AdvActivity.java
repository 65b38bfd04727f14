/*
 * Displays a web page, whose URL comes from the "imgTypeRemark" extra, in a WebView with
 * JavaScript on and zoom off. Links are routed through UrlOverrideClient: a URL containing "etb"
 * but not ".html" is sent to the system as an ACTION_VIEW intent, with a product detail screen as
 * fallback, and any other URL loads in the same WebView. The back button steps through WebView
 * history before closing, and onDestroy tears the WebView down.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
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

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

public class AdvActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.webView)
    WebView webView;
    private String pageUrl;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adv);
        ButterKnife.bind(this);
        context = this;
        // The back and menu images from AppConfig replace the buttons' backgrounds only when
        // headerImageUrl is set.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget viewTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, viewTarget, context);
            SimpleTarget viewTarget1 = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, viewTarget1, context);
        }
        // pageUrl is the first page loaded in the WebView.
        pageUrl = getIntent().getStringExtra("imgTypeRemark");
        //设置支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);//方法来设置webview推荐使用的窗口，使html界面自适应屏幕
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSupportZoom(false);//是否支持缩放，这个属性决定是否可以进行缩放
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.loadUrl(pageUrl);
        // Installed after loadUrl; links followed from then on go through
        // shouldOverrideUrlLoading.
        webView.setWebViewClient(new UrlOverrideClient());
    }


    @OnClick({R.id.back_btn, R.id.menu_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Steps back in WebView history. The screen closes once there is no earlier page to
            // go back to.
            case R.id.back_btn:
                ClickUtils.applyClickEffect(backBtn, context);
                // Logs the current page URL on each back press.
                LogUtil.logError("webView.getUrl()" + webView.getUrl());
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.menu_btn:
                ClickUtils.applyClickEffect(view,context);
                showMenuDialog();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy() so the WebView releases its resources when the
        // screen goes away.
        webView.removeAllViews();
        webView.destroy();
    }

    class UrlOverrideClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // For example, a URL containing "etb" and ending in "/product/42", with no ".html", is
            // first offered to other apps; if startActivity throws, ProductDetailActivityV3 opens
            // with productId "42", the text after the last slash. A URL without "product" opens
            // nothing. Returning true keeps the WebView from loading it.
            if (url.contains("etb") && !url.contains(".html")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    Intent intent = new Intent(context, ProductDetailActivityV3.class);
                    if (url.contains("product")) {
                        intent.putExtra("productId", url.substring((url.lastIndexOf("/") + 1)));
                        startActivity(intent);
                    }
                    e.printStackTrace();
                }
                return true;
            }
            // All other URLs are loaded explicitly in this same WebView instead of leaving the
            // page.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }
    }
}
