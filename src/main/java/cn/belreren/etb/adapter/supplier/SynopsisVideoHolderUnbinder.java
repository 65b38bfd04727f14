/*
 * Fills svVideo as a SampleVideo and tvDescription for BrandSynopsisVideoAdapter.ViewHolder on
 * construction, and sets both to null in unbind. Each lookup throws if its view is missing or has
 * the wrong class, and a second unbind throws IllegalStateException.
 */
package cn.belreren.etb.adapter.supplier;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.smallvideo.video.SampleVideo;

public class SynopsisVideoHolderUnbinder<T extends BrandSynopsisVideoAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SynopsisVideoHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.svVideo = finder.findRequiredViewAsType(source, R.id.sv_video, "field 'svVideo'", SampleVideo.class);
    target.tvDescription = finder.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.svVideo = null;
    target.tvDescription = null;

    this.target = null;
  }
}
