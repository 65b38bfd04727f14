/*
 * Spins a wheel image when the start button is clicked. The click requests a lottery result from
 * MainApi, and the integer it yields becomes the final rotation angle. The result is observed on
 * the main thread so rotateWheel can start the view animation there.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;

import rx.android.schedulers.AndroidSchedulers;

public class RaffleActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.startBtn)
    Button startBtn;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;

    private Context context;
    private MainApi raffleService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raffle);
        ButterKnife.bind(this);
        context = this;
        RetrofitManager builder = new RetrofitManager();
        raffleService = builder.create(MainApi.class);
    }

    @OnClick(R.id.startBtn)
    public void onViewClicked() {
        raffleService.getLotteryResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object object) {
                        // The result must be an Integer; any other type fails this cast.
                        rotateWheel((Integer) object);
                    }
                });
    }

    /**
     * Adds ten full turns to the target and rotates iv about its centre at 1.8 degrees per
     * millisecond; for example, a result of 90 becomes 3690 degrees over 2050 ms.
     */
    private void rotateWheel(Integer targetAngle) {
        targetAngle += 360 * 10;
        AnimationSet animationSet = new AnimationSet(true);//设置一个动画生成器，创建一个动画集合
        RotateAnimation rotate = new RotateAnimation(0, targetAngle, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(rotate);//将单个效果添加进动画集合
        double time = (targetAngle);
        rotate.setDuration((long) (time / 1.8));
        iv.startAnimation(animationSet);
    }
}
