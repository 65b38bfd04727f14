/*
 * Binds fourteen views from a source to a ScreensaverActivityV7, including a marquee list, a
 * SampleVideo player, a QR code image, loading indicators and a message area. Clicks on the
 * message layout, view2 and the ll_video container are forwarded to the activity's onClick with
 * the clicked view. Each lookup is by id with a type check, and a missing or mistyped view stops
 * the constructor. view2's listener is attached from the already stored field, and ll_video is
 * kept only in this binding so its listener can be removed. unbind clears all fourteen fields and
 * the three listeners, and throws if called again.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.smallvideo.video.SampleVideo;
import cn.belreren.etb.widget.recycleview.MarqueeRecyclerView;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ScreensaverActivityV7Binding<T extends ScreensaverActivityV7> implements Unbinder {
  protected T target;

  /**
   * These three fields hold exactly the views that got listeners, so unbind can detach them after
   * the target's fields are nulled.
   */
  private View viewMessageLayout;

  private View viewView2;

  private View viewVideo;

  public ScreensaverActivityV7Binding(T target, Finder finder, Object source) {
    this.target = target;

    target.shopNameTv = finder.findRequiredViewAsType(source, R.id.shop_name_tv, "field 'shopNameTv'", TextView.class);
    target.view2 = finder.findRequiredViewAsType(source, R.id.view2, "field 'view2' and method 'onClick'", PercentRelativeLayout.class);
    target.recyclerview = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MarqueeRecyclerView.class);
    target.qrCodeIv = finder.findRequiredViewAsType(source, R.id.qr_code_iv, "field 'qrCodeIv'", ImageView.class);
    target.flRoot = finder.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", PercentRelativeLayout.class);
    target.loadingIv = finder.findRequiredViewAsType(source, R.id.loading_iv, "field 'loadingIv'", ImageView.class);
    target.progressBar = finder.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // The player is cast to SampleVideo, so the layout must declare that view class for
    // video_player.
    target.videoPlayer = finder.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleVideo.class);
    target.againGetData = finder.findRequiredViewAsType(source, R.id.again_get_data, "field 'againGetData'", Button.class);
    target.viewBg = finder.findRequiredViewAsType(source, R.id.view_bg, "field 'viewBg'", PercentLinearLayout.class);
    target.bgIv2 = finder.findRequiredViewAsType(source, R.id.bg_iv2, "field 'bgIv2'", ImageView.class);
    View view;
    view = target.messageLayout = finder.findRequiredView(source, R.id.ll_message, "field 'messageLayout' and method 'onClick'");
    viewMessageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.messageNumberTextView = finder.findRequiredViewAsType(source, R.id.tv_message_number, "field 'messageNumberTextView'", TextView.class);
    target.messageTextView = finder.findRequiredViewAsType(source, R.id.tv_massage, "field 'messageTextView'", TextView.class);
    // Takes view2 from the target field assigned near the top instead of looking it up again,
    // which is why that assignment has to come first.
    view = target.view2;
    viewView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names only the method because no field receives this view.
    view = finder.findRequiredView(source, R.id.ll_video, "method 'onClick'");
    viewVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopNameTv = null;
    target.view2 = null;
    target.recyclerview = null;
    target.qrCodeIv = null;
    target.flRoot = null;
    target.loadingIv = null;
    target.progressBar = null;
    target.videoPlayer = null;
    target.againGetData = null;
    target.viewBg = null;
    target.bgIv2 = null;
    target.messageLayout = null;
    target.messageNumberTextView = null;
    target.messageTextView = null;

    viewMessageLayout.setOnClickListener(null);
    viewMessageLayout = null;
    viewVideo.setOnClickListener(null);
    viewVideo = null;
    viewView2.setOnClickListener(null);
    viewView2 = null;

    // Cleared last so the check at the top catches any later call.
    this.target = null;
  }
}
