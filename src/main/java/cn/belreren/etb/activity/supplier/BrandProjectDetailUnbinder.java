/*
 * Binds BrandProjectDetailActivity's two lists, video player, text fields and image, and makes the
 * back button call the activity's onViewClicked. Only the back button gets a listener. unbind
 * clears the twelve fields set here and then removes that one listener through gobackBtnView,
 * because the activity's field is already null by then.
 */
package cn.belreren.etb.activity.supplier;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.smallvideo.video.SampleVideo;

public class BrandProjectDetailUnbinder<T extends BrandProjectDetailActivity> implements Unbinder {
  protected T target;

  private View gobackBtnView;

  public BrandProjectDetailUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.rvProject = finder.findRequiredViewAsType(source, R.id.rv_project, "field 'rvProject'", RecyclerView.class);
    target.rvProduct = finder.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    // The chained assignment stores the same View on the activity and here, so the listener can
    // still be removed after the activity's field is cleared.
    gobackBtnView = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    gobackBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType checks the view against SampleVideo, so binding fails if the layout
    // declares vp_video as any other view class.
    target.vpVideo = finder.findRequiredViewAsType(source, R.id.vp_video, "field 'vpVideo'", SampleVideo.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvSpace = finder.findRequiredViewAsType(source, R.id.tv_space, "field 'tvSpace'", TextView.class);
    target.tvStyle = finder.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.tvArea = finder.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvBudget = finder.findRequiredViewAsType(source, R.id.tv_budget, "field 'tvBudget'", TextView.class);
    target.tvIntroduction = finder.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    // Like the other display fields, ivVideo gets no click listener here, so any tap handling for
    // it must live elsewhere.
    target.ivVideo = finder.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is nulled only at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvProject = null;
    target.rvProduct = null;
    target.gobackBtn = null;
    target.vpVideo = null;
    target.tvTitle = null;
    target.tvDate = null;
    target.tvSpace = null;
    target.tvStyle = null;
    target.tvArea = null;
    target.tvBudget = null;
    target.tvIntroduction = null;
    target.ivVideo = null;

    // Detaching the listener drops the anonymous class that captured the activity.
    gobackBtnView.setOnClickListener(null);
    gobackBtnView = null;

    this.target = null;
  }

}
