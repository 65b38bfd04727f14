/*
 * Drives the search screen: a typed keyword and the search button open ProductListActivity with
 * that keyword. A 3-second poll of the server can open the same list with type "pic" or "tv".
 * onCreate loads the background, header and menu images, draws a QR code and creates the two API
 * services. onStart resets the text and the Enter-key flags, onResume starts the poll and onPause
 * stops it. The poll keeps its state in session: first a uuid is fetched, then random codes are
 * compared on each reply to detect a change.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.product.ProductListActivity;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.buy.CheckChangeMessage;
import cn.belreren.etb.bean.buy.HomeData;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.HomeApi;
import cn.belreren.etb.api.TvCheckApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.Constants;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.WebSocketHelper;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Search Page
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.search_ll)
    PercentLinearLayout searchLl;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.search_btn)
    Button searchBtn;
    @BindView(R.id.view)
    PercentLinearLayout view;
    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.scanLayout)
    View scanLayout;
    @BindView(R.id.tipsBtn)
    Button tipsBtn;
    @BindView(R.id.tipsTv)
    TextView tipsTv;

    private Context context;
    private List<ProductBean> products;
    /**
     * True from onStart until the first Enter key-down, which then only opens the keyboard.
     */
    private boolean firstEntry;
    /**
     * Suppresses the empty-input toast until a non-Enter key event arrives after onStart.
     */
    private boolean hasTyped;
    private String keyword;
    private HomeApi searchService;
    private TvCheckApi checkService;
    /**
     * Request maps built once and refilled with the current session values on each poll.
     */
    private HashMap<String, Object> uuidParams;
    private HashMap<String, Object> tvParams;

    /**
     * Static, so it is shared by every instance; onResume creates it when null and onPause drops
     * it.
     */
    private static Handler handler;
    /**
     * Poll step posted on handler; it posts itself again every 3000 ms while the timeout budget
     * lasts.
     */
    private Runnable resetRunnable = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set activity content involving layout file
        setContentView(R.layout.activity_search);
        //use ButterKnife
        ButterKnife.bind(this);
        //Initializes viewer
        initViews();

        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // The header and menu images both load only when a header URL is set; each replaces its
        // button's background once the bitmap is ready, using the context already set by
        // initViews.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            GlideUtils.loadInto(AppConfig.headerImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    backBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }, context);
            GlideUtils.loadInto(AppConfig.menuImageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            }, context);
        }
        // The QR code is square with a side of half the display height; for example, a display
        // 1080 px tall gives a 540 by 540 bitmap.
        int widthPixels = this.getResources().getDisplayMetrics().heightPixels * 50 / 100;
        String url = WebSocketHelper.appSecret;
        // No QR code is drawn when appSecret is blank.
        if (StringUtils.isNotBlank(url)) {
            Bitmap variableQRImage = QrCodeUtils.encodeQrCode(url, widthPixels, widthPixels, null);
            imageView.setImageBitmap(variableQRImage);
        }


        initEditorAction();
        RetrofitManager builder = new RetrofitManager();
        searchService = builder.create(HomeApi.class);
        checkService = new RetrofitManager().create(TvCheckApi.class);
        scanLayout.setBackground(ShapeDrawables.createSolid(this, "#14D8D8D8", 10));


    }

    /**
     * 初始化布局View
     */
    private void initViews() {
        // context must be set here, before onCreate passes it to the image loads.
        context = this;
        searchEt.requestFocus();
        products = new ArrayList<>();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the screen clears the field and re-arms the first-Enter keyboard
        // behaviour.
        hasTyped = true;
        searchEt.setText("");
        firstEntry = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // On an Enter key-down, the first one after onStart opens the keyboard. Later ones search
        // when the trimmed text is not blank, and otherwise toast only if another key was seen
        // since onStart. Any other key event, up or down, clears hasTyped.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                // Only the key-down of Enter is acted on
            } else if (firstEntry) {// The first time you enter, you want to show the input method
                SoftInputUtils.showKeyboard(searchEt, context);
                firstEntry = false;
            } else {
                if (StringUtils.isNotBlank(searchEt.getText().toString().trim())) {
                    // When there's keyword, Bring Wires to Search.
                    searchBtn.performClick();
                } else {
                    if (!hasTyped) {
                        ToastUtils.showToast("请输入内容");
                    }
                }
            }
        } else {
            hasTyped = false;
        }
        // Every key event, Enter included, still goes on to the default dispatch.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        keyword = "";

        // The static handler exists only between onResume and onPause, so it is recreated here
        // when null.
        if (handler == null) {
            handler = new Handler();
        }
        // Five minutes of polling budget, kept in the shared Constants field; the runnable counts
        // it down and tipsBtn refills it.
        int timeout = 5 * 60 * 1000;
        Constants.UrlConstants.timeoutMillis = timeout;
        // Polls first, then posts itself again if budget remains; the budget drops by 3000 after
        // each run. Starting from 300000 that gives 101 checks, at 0, 3, ..., 300 s. The 101st run
        // sees 0 and shows the tips instead of posting again.
        resetRunnable = new Runnable() {
            @Override
            public void run() {
                checkChanges();
                if (Constants.UrlConstants.timeoutMillis > 0) {
                    handler.postDelayed(resetRunnable, 3000);
                } else {
                    tipsTv.setVisibility(View.VISIBLE);
                    tipsBtn.setVisibility(View.VISIBLE);
                }
                Constants.UrlConstants.timeoutMillis -= 3000;
            }
        };
        handler.post(resetRunnable);

        // Restores the full budget, hides the tips and restarts the poll at once.
        tipsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Constants.UrlConstants.timeoutMillis = timeout;
                tipsTv.setVisibility(View.GONE);
                tipsBtn.setVisibility(View.GONE);
                handler.post(resetRunnable);
            }
        });
    }

    /**
     * 3s check interval
     * A: monitor the change of the push of video and image
     * B: judge whether the device is bound and is running until it is bound
     */
    private void checkChanges() {
        // Without a uuid, only the init call is made; once it stores session.uuid, later polls
        // switch to the two checks below.
        if (TextUtils.isEmpty(session.uuid)) {
            Subscription subscription = searchService.getDailyInit()
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object object) {
                            handleHomeData((HomeData) object);
                        }

                        public void handleHomeData(HomeData object) {
                            session.uuid = object.getUuid();
                        }
                    });
            // Subscriptions are added to subscriptions rather than kept in a field of this class.
            subscriptions.add(subscription);
        } else {
            if (uuidParams == null) {
                uuidParams = new HashMap<>();
            }
            uuidParams.put("uuid", session.uuid);
            uuidParams.put("random", session.randomCode);
            Subscription subscription = checkService.checkTv(uuidParams)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object object) {
                            handlePicChange((CheckChangeMessage) object);
                        }

                        public void handlePicChange(CheckChangeMessage object) {
                            // A non-empty random that differs from the stored one counts as a
                            // change and opens the list with type pic. The stored code then takes
                            // the reply's value, so the same change does not open the list again
                            // on the next poll.
                            if (!TextUtils.isEmpty(object.random) && !session.randomCode.equals(object.random)) {
                                Intent intent = new Intent(SearchActivity.this.context, ProductListActivity.class);
                                intent.putExtra("type", "pic");
                                startActivity(intent);
                            }
                            session.randomCode = object.random;
                        }
                    });
            subscriptions.add(subscription);


            if (tvParams == null) {
                tvParams = new HashMap<>();
            }
            tvParams.put("uuid", session.uuid);
            tvParams.put("random", session.tvRandomCode);
            Subscription checkTvInput = checkService.checkTvInput(tvParams)
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object object) {
                            handleTvChange((CheckChangeMessage) object);
                        }

                        public void handleTvChange(CheckChangeMessage object) {
                            // Status 200 opens the list with type tv and the received input; the
                            // reply's random becomes the code sent on the next poll.
                            if (object != null&&object.status == 200){
                                Intent intent = new Intent(SearchActivity.this.context, ProductListActivity.class);
                                intent.putExtra("type", "tv");
                                intent.putExtra("input", object.input);
                                startActivity(intent);
                            }
                            session.tvRandomCode = object.random;
                        }
                    });
            subscriptions.add(checkTvInput);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pending polls are removed before the handler is dropped, so no poll runs while the
        // screen is paused.
        if (handler != null && resetRunnable != null) {
            handler.removeCallbacks(resetRunnable);
        }
        handler = null;
        resetRunnable = null;
    }


    /**
     * Editor Action
     */
    private void initEditorAction() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE is consumed, hiding the keyboard; other actions return
                // false and get the default handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        SoftInputUtils.hideKeyboard(searchEt, SearchActivity.this);
                        return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.back_btn, R.id.menu_btn, R.id.search_et, R.id.search_btn, R.id.view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                ClickUtils.playClick(view, context);
                //Return to the previous level
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.playClick(menuBtn, context);
                showMenu();
                break;
            case R.id.search_et:
                //show the input method
                SoftInputUtils.showKeyboard(searchEt, this);
                break;

            case R.id.search_btn:
                //Click search, get keyword and open result list page.
                ClickUtils.playClick(null, context);
                // Unlike the Enter path, a direct click sends the trimmed text even when it is
                // empty.
                keyword = searchEt.getText().toString().trim();
                Intent intent = new Intent(this, ProductListActivity.class);
                intent.putExtra("search", keyword);
                startActivity(intent);
                break;
            // Tapping this area hides the keyboard.
            case R.id.view:
                SoftInputUtils.hideKeyboard(searchEt, context);
                break;
            default:
                break;
        }
    }
}
