/*
 * ButterKnife binding for DrawingActivity. The constructor resolves each bound view id into the
 * activity's fields. For ids listed in its @OnClick it also installs a debouncing click listener
 * that forwards to the activity's onClick, and keeps those clickable views in private fields.
 * unbind reverses both steps: it nulls the activity fields, detaches every listener and drops the
 * activity. A second call throws.
 */
package cn.belreren.etb.randomheart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.randomheart.CollageView;

public class DrawingActivityUnbinder<T extends DrawingActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener even where the activity has no field for the view, as
   * with the menu and iv_shafa views.
   */
  private View viewGoback;

  private View viewIvShare;

  private View viewDelete;

  private View viewLlBackground;

  private View viewLlJiantou;

  private View viewLlChizi;

  private View viewLlZiti;

  private View viewLlJiahao;

  private View viewMenu;

  private View viewIvShafa;

  public DrawingActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mCollageBgView = finder.findRequiredViewAsType(source, R.id.collageBgView, "field 'mCollageBgView'", CollageView.class);
    // One lookup serves both the field and the click binding; the quoted text names both in the
    // error raised when the id is missing from the layout.
    View view = finder.findRequiredView(source, R.id.goback, "field 'mGoback' and method 'onClick'");
    // castView checks that the found view is an ImageView before it is stored.
    target.mGoback = finder.castView(view, R.id.goback, "field 'mGoback'", ImageView.class);
    viewGoback = view;
    // DebouncingOnClickListener filters rapid repeated clicks, then calls doClick, which hands the
    // view to DrawingActivity.onClick, where its id selects the action. The anonymous listener
    // captures target, so the view keeps the activity reachable until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
    target.mIvShare = finder.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click binding use the single-step typed lookup.
    target.mCollageView = finder.findRequiredViewAsType(source, R.id.collageView, "field 'mCollageView'", CollageView.class);
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onClick'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'", ImageView.class);
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnUndo = finder.findRequiredViewAsType(source, R.id.btn_undo, "field 'mBtnUndo'", ImageView.class);
    view = finder.findRequiredView(source, R.id.ll_background, "field 'mLlBackground' and method 'onClick'");
    target.mLlBackground = finder.castView(view, R.id.ll_background, "field 'mLlBackground'", ImageView.class);
    viewLlBackground = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_jiantou, "field 'mLlJiantou' and method 'onClick'");
    target.mLlJiantou = finder.castView(view, R.id.ll_jiantou, "field 'mLlJiantou'", ImageView.class);
    viewLlJiantou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chizi, "field 'mLlChizi' and method 'onClick'");
    target.mLlChizi = finder.castView(view, R.id.ll_chizi, "field 'mLlChizi'", ImageView.class);
    viewLlChizi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ziti, "field 'mLlZiti' and method 'onClick'");
    target.mLlZiti = finder.castView(view, R.id.ll_ziti, "field 'mLlZiti'", ImageView.class);
    viewLlZiti = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlShafa = finder.findRequiredViewAsType(source, R.id.ll_shafa, "field 'mLlShafa'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.ll_jiahao, "field 'mLlJiahao' and method 'onClick'");
    target.mLlJiahao = finder.castView(view, R.id.ll_jiahao, "field 'mLlJiahao'", ImageView.class);
    viewLlJiahao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlLayout = finder.findRequiredViewAsType(source, R.id.rl_layout, "field 'mRlLayout'", RelativeLayout.class);
    // The menu and iv_shafa ids have no activity field, only the click binding, so their views are
    // held only in viewMenu and viewIvShafa.
    view = finder.findRequiredView(source, R.id.menu, "method 'onClick'");
    viewMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_shafa, "method 'onClick'");
    viewIvShafa = view;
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
    // A second unbind throws here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCollageBgView = null;
    target.mGoback = null;
    target.mIvShare = null;
    target.mCollageView = null;
    target.mDelete = null;
    target.mBtnUndo = null;
    target.mLlBackground = null;
    target.mLlJiantou = null;
    target.mLlChizi = null;
    target.mLlZiti = null;
    target.mLlShafa = null;
    target.mLlJiahao = null;
    target.mRlLayout = null;

    // Removing each listener drops that listener's reference to the activity, and the stored view
    // reference is then cleared.
    viewGoback.setOnClickListener(null);
    viewGoback = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    viewLlBackground.setOnClickListener(null);
    viewLlBackground = null;
    viewLlJiantou.setOnClickListener(null);
    viewLlJiantou = null;
    viewLlChizi.setOnClickListener(null);
    viewLlChizi = null;
    viewLlZiti.setOnClickListener(null);
    viewLlZiti = null;
    viewLlJiahao.setOnClickListener(null);
    viewLlJiahao = null;
    viewMenu.setOnClickListener(null);
    viewMenu = null;
    viewIvShafa.setOnClickListener(null);
    viewIvShafa = null;

    // From here the unbinder holds nothing, and all bound fields of the activity are null, so
    // later code that touches them gets null.
    this.target = null;
  }
}
