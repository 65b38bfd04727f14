/*
 * Runs a screensaver that shows product pictures nine at a time and leaves for the home screen on
 * any touch. A Timer fires at once and then every 8 seconds. Each tick requests the page numbered
 * by pageNumber and then advances it. Replies arrive on the main thread and are drawn into the
 * nine image views in order with a fade-in. A short or empty page sets pageNumber back to 1 to
 * restart the paging. onDestroy stops the timer and the latest request.
 */
package cn.belreren.etb.activity.other;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.loading.ApiSubscriber;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.ViewPropertyAnimation;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class ScreensaverActivity extends BaseActivity {

    @BindView(R.id.imageView1)
    PercentRelativeLayout imageView1;
    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.imageView2)
    PercentRelativeLayout imageView2;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.imageView3)
    PercentRelativeLayout imageView3;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.imageView4)
    PercentRelativeLayout imageView4;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.imageView5)
    PercentRelativeLayout imageView5;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.imageView6)
    PercentRelativeLayout imageView6;
    @BindView(R.id.iv6)
    ImageView iv6;
    @BindView(R.id.imageView7)
    PercentRelativeLayout imageView7;
    @BindView(R.id.iv7)
    ImageView iv7;
    @BindView(R.id.imageView8)
    PercentRelativeLayout imageView8;
    @BindView(R.id.iv8)
    ImageView iv8;
    @BindView(R.id.imageView9)
    PercentRelativeLayout imageView9;
    @BindView(R.id.iv9)
    ImageView iv9;

    /**
     * The nine ImageViews in grid order; showProducts fills them by index, so this list's size
     * caps how many products a page can show.
     */
    private List<ImageView> imageViews;
    /**
     * Rows per page sent in each request, and the count that marks a page as full.
     */
    private int pageSize = 9;
    private ProductBrandApi service;
    private Context context;
    /**
     * One timer for the activity's lifetime; once cancelled in onDestroy it cannot be scheduled
     * again.
     */
    final Timer timer = new Timer();
    private Map<String, Object> params;
    /**
     * Holds only the most recent page request, so onDestroy unsubscribes just that one.
     */
    private Subscription subscription;
    /**
     * Transition to display loaded image
     */
    private ViewPropertyAnimation.Animator fadeInListener = new ViewPropertyAnimation.Animator() {

        @Override
        public void animate(View view) {
            view.setAlpha(0f);//set transparence at first
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.5f, 1f);//createanimator ：translucency shift
            animator.setDuration(500);//translucent shift time
            animator.start();
        }
    };
    /**
     * 1-based page to fetch next; the timer's worker thread writes it, and so does the reply
     * handler on the main thread.
     */
    private int pageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screensaver);
        ButterKnife.bind(this);
        imageViews = new ArrayList<>();
        pageNumber = 1;
        context = this;
        RetrofitManager builder = new RetrofitManager();
        service = builder.create(ProductBrandApi.class);

        imageViews.add(iv1);
        imageViews.add(iv2);
        imageViews.add(iv3);
        imageViews.add(iv4);
        imageViews.add(iv5);
        imageViews.add(iv6);
        imageViews.add(iv7);
        imageViews.add(iv8);
        imageViews.add(iv9);

        startSlideshow();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    private void startSlideshow() {
        // Delay 0 and period 8000 ms: the first page loads immediately, then one more every 8
        // seconds.
        timer.schedule(new TimerTask() {
            public void run() {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // pageNumber is advanced only after loadPage has put the current value
                        // into params, so each tick asks for the page after the previous one.
                        loadPage();
                        pageNumber++; //change params
                    }
                }).start();
            }
        }, 0, 8000);
    }

    private void loadPage() {
        // The params map is created once and reused; both keys are overwritten before each
        // request.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("rowsPerPage", pageSize);
        params.put("pageNumber", pageNumber);
        subscription = service.getProducts(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {

                    @Override
                    public void onNext(Object object) {
                        handleProducts((List<ProductBean>) object);
                    }

                    public void handleProducts(List<ProductBean> products) {
                        // A full page of nine is shown as it is. For example, page 3 returning 4
                        // products fills the first four views and leaves the other five with their
                        // older pictures. It also sets pageNumber back to 1.
                        if (products != null && products.size() == pageSize) {
                            ScreensaverActivity.this.showProducts(products);
                        } else {
                            pageNumber = 1;
                            if (products != null) {
                                ScreensaverActivity.this.showProducts(products);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // failed page loads are ignored
                    }
                });
    }

    private void showProducts(List<ProductBean> products) {
        // Product i goes into imageViews[i], so this relies on the list holding no more than the
        // nine views.
        for (int i = 0; i < products.size(); i++) {
            loadImage(products.get(i).getProductPicUrl(), imageViews.get(i));
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any finger lift ends the screensaver by opening HomeActivity; the event is still passed
        // on to super.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // finish this activity
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }

        return super.dispatchTouchEvent(ev);
    }

    public void loadImage(String url, ImageView iv) {
        // Asks for a 256 by 256 resized copy through a query appended to the url, fades it in, and
        // keeps the source data in Glide's disk cache.
        getRequestManager(iv.getContext())
                .load(url+"?x-oss-process=image/resize,w_256,h_256")
                .animate(fadeInListener)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(iv);
    }

    private RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }
}
