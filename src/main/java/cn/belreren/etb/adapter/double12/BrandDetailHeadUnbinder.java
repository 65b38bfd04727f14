/*
 * Attaches six header views, among them a SampleVideo player, to a
 * BrandDetailDouble11Adapter.HeadViewHolder and detaches them again. The constructor looks each
 * one up by id in source and fails if any is missing or of another class. unbind nulls the same
 * six fields and then drops the holder, so a second unbind throws IllegalStateException.
 */
package cn.belreren.etb.adapter.double12;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.smallvideo.video.SampleVideo;

public class BrandDetailHeadUnbinder<T extends BrandDetailDouble11Adapter.HeadViewHolder> implements Unbinder {
  protected T target;

  public BrandDetailHeadUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.bannerIv = finder.findRequiredViewAsType(source, R.id.banner_iv, "field 'bannerIv'", ImageView.class);
    target.brandNameTv = finder.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.brandDescribeTv = finder.findRequiredViewAsType(source, R.id.brand_describe_tv, "field 'brandDescribeTv'", TextView.class);
    // Looked up as SampleVideo, so the layout's video_player view must be that class or a subclass
    // of it.
    target.videoPlayer = finder.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleVideo.class);
    target.brandRl = finder.findRequiredViewAsType(source, R.id.brand_rl, "field 'brandRl'", LinearLayout.class);
    target.brandIv = finder.findRequiredViewAsType(source, R.id.brand_iv, "field 'brandIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerIv = null;
    target.brandNameTv = null;
    target.brandDescribeTv = null;
    target.videoPlayer = null;
    target.brandRl = null;
    target.brandIv = null;

    this.target = null;
  }
}
