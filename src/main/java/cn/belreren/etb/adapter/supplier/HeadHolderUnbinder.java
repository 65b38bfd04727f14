/*
 * Fills the six views of BrandSynopsisAdapter.HeadViewHolder from source by id when constructed,
 * including a SampleVideo player, and sets them back to null in unbind. Each lookup throws if the
 * id is missing or the view is not of the given class. unbind runs once; after that, target is
 * null and a second call throws IllegalStateException.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.smallvideo.video.SampleVideo;

public class HeadHolderUnbinder<T extends BrandSynopsisAdapter.HeadViewHolder> implements Unbinder{
  protected T target;

  public HeadHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.bannerIv = finder.findRequiredViewAsType(source, R.id.banner_iv, "field 'bannerIv'", ImageView.class);
    target.brandNameTv = finder.findRequiredViewAsType(source, R.id.brand_name_tv, "field 'brandNameTv'", TextView.class);
    target.brandDescribeTv = finder.findRequiredViewAsType(source, R.id.brand_describe_tv, "field 'brandDescribeTv'", TextView.class);
    target.videoPlayer = finder.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", SampleVideo.class);
    // Bound as a LinearLayout, so the view with this id in the layout must be one.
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
