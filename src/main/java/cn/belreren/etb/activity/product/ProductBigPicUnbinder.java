/*
 * Binds the big-picture screen's image and its delete, back and menu controls into the activity,
 * and routes a click on any of the three controls to the activity's onViewClicked, which must tell
 * them apart by view id. unbind nulls the four activity fields, removes the three listeners
 * through views the unbinder kept itself, and then drops target so any later call throws.
 */
package cn.belreren.etb.activity.product;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ProductBigPicUnbinder<T extends ProductBigPicActivity> implements Unbinder {
  protected T target;

  private View delIvView;
  private View backBtnView;
  private View menuBtnView;

  public ProductBigPicUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // bigPicIv has no listener, so it is looked up and cast in one call.
    target.bigPicIv = finder.findRequiredViewAsType(source, R.id.big_pic_iv, "field 'bigPicIv'", ImageView.class);
    View view;
    view = finder.findRequiredView(source, R.id.del_iv, "field 'delIv' and method 'onViewClicked'");
    target.delIv = finder.castView(view, R.id.del_iv, "field 'delIv'", ImageView.class);
    delIvView = view;
    // Debounced listeners ignore a click that arrives before ButterKnife re-enables clicks after
    // the previous one, so a fast double tap on delete reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
    menuBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bigPicIv = null;
    target.delIv = null;
    target.backBtn = null;
    target.menuBtn = null;

    delIvView.setOnClickListener(null);
    delIvView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    menuBtnView.setOnClickListener(null);
    menuBtnView = null;

    this.target = null;
  }


}
