/*
 * Binds a DesignSceneActivity to nine views of its scene-list layout. Only close and timeTv are
 * clickable: their debounced listeners forward to the activity's onClick(View), and the raw views
 * are kept here so unbind can detach them. unbind nulls all nine activity fields, removes both
 * listeners, and clears target, after which another call throws.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class DesignSceneBinding<T extends DesignSceneActivity> implements Unbinder {
  protected T target;

  private View closeView;

  private View timeTvView;

  public DesignSceneBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // productRv is bound from R.id.product_rv as a GridView, not a RecyclerView, and the cast
    // fails if the layout differs.
    target.productRv = finder.findRequiredViewAsType(source, R.id.product_rv, "field 'productRv'", GridView.class);
    target.typeRv = finder.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tagRv = finder.findRequiredViewAsType(source, R.id.tag_rv, "field 'tagRv'", RecyclerView.class);
    target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'loadTispTv'", TextView.class);
    // timeTv is clickable while timeIv, bound just after, has no listener of its own.
    view = finder.findRequiredView(source, R.id.time_tv, "field 'timeTv' and method 'onClick'");
    target.timeTv = finder.castView(view, R.id.time_tv, "field 'timeTv'", TextView.class);
    timeTvView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.timeIv = finder.findRequiredViewAsType(source, R.id.time_iv, "field 'timeIv'", ImageView.class);
    target.secenSortLayout = finder.findRequiredViewAsType(source, R.id.secen_sort_layout, "field 'secenSortLayout'", PercentLinearLayout.class);
    target.rootview = finder.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", PercentLinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind stops here with IllegalStateException, since the first ends by clearing
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.productRv = null;
    target.typeRv = null;
    target.close = null;
    target.tagRv = null;
    target.loadTispTv = null;
    target.timeTv = null;
    target.timeIv = null;
    target.secenSortLayout = null;
    target.rootview = null;

    // Both listeners are removed before the stored views are released, so clicks no longer reach
    // the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    timeTvView.setOnClickListener(null);
    timeTvView = null;

    this.target = null;
  }
}
