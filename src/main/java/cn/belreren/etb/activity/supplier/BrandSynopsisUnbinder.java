/*
 * Fills BrandSynopsisActivity's @BindView fields from the layout and makes the back button forward
 * clicks to the activity's onViewClicked, which finishes the activity. Each field set here has a
 * matching @BindView id in the activity. unbind sets the thirteen fields back to null, detaches
 * the back-button listener through gobackBtnView, and clears target so a second call throws.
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

import com.zhy.android.percent.support.PercentRelativeLayout;

public class BrandSynopsisUnbinder<T extends BrandSynopsisActivity> implements Unbinder {
  protected T target;

  private View gobackBtnView;

  public BrandSynopsisUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // The same View goes to the activity field and to gobackBtnView, which unbind uses after the
    // field is nulled.
    gobackBtnView = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onViewClicked'");
    gobackBtnView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivBrandIntroduce = finder.findRequiredViewAsType(source, R.id.iv_brand_introduce, "field 'ivBrandIntroduce'", ImageView.class);
    target.ivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvBrandDescribe = finder.findRequiredViewAsType(source, R.id.tv_brand_describe, "field 'tvBrandDescribe'", TextView.class);
    target.rlView = finder.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", PercentRelativeLayout.class);
    target.tvBrandName = finder.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
    target.rvPic = finder.findRequiredViewAsType(source, R.id.rv_pic, "field 'rvPic'", RecyclerView.class);
    target.rvVideo = finder.findRequiredViewAsType(source, R.id.rv_video, "field 'rvVideo'", RecyclerView.class);
    target.tvStr1 = finder.findRequiredViewAsType(source, R.id.tv_str1, "field 'tvStr1'", TextView.class);
    target.rvCservers = finder.findRequiredViewAsType(source, R.id.rv_cservers, "field 'rvCservers'", RecyclerView.class);
    // The view field is a plain View, so the untyped lookup is enough and no class check is made.
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.tvStr2 = finder.findRequiredViewAsType(source, R.id.tv_str2, "field 'tvStr2'", TextView.class);
    target.tvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Rejects a second unbind, since target is cleared only after the fields and listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gobackBtn = null;
    target.ivBrandIntroduce = null;
    target.ivLogo = null;
    target.tvBrandDescribe = null;
    target.rlView = null;
    target.tvBrandName = null;
    target.rvPic = null;
    target.rvVideo = null;
    target.tvStr1 = null;
    target.rvCservers = null;
    target.view = null;
    target.tvStr2 = null;
    target.tvAddress = null;

    // Removes the listener whose anonymous class holds the activity.
    gobackBtnView.setOnClickListener(null);
    gobackBtnView = null;

    this.target = null;
  }

}
