/*
 * Binds NotLoginDialog's three text views and click handling, and can undo that binding. The
 * constructor finds each required view in source, casts it into the dialog's field, keeps its own
 * reference, and sets a debouncing listener that forwards to target.onClick. unbind clears the
 * dialog fields, removes the listeners and drops every reference. It sets target to null, so any
 * later call returns at once.
 */
package cn.belreren.etb.widget.random;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class NotLoginDialogUnbinder<T extends NotLoginDialog> implements Unbinder {
  protected T target;

  private View loginView;
  private View regView;
  private View cancelView;

  public NotLoginDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The description string names the field and method, and is used in the error raised when the
    // view is absent.
    view = finder.findRequiredView(source, R.id.tv_design_login, "field 'tvDesignLogin' and method 'onClick'");
    target.tvDesignLogin = finder.castView(view, R.id.tv_design_login, "field 'tvDesignLogin'", TextView.class);
    loginView = view;
    // The debouncing listener collapses rapid repeated clicks, so each one reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_reg, "field 'designReg' and method 'onClick'");
    target.designReg = finder.castView(view, R.id.tv_design_reg, "field 'designReg'", TextView.class);
    regView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_cancel, "field 'designCancel' and method 'onClick'");
    target.designCancel = finder.castView(view, R.id.tv_design_cancel, "field 'designCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A null target means unbind already ran, so repeat calls do nothing.
    T target = this.target;
    if (target == null) {
      return;
    }

    target.tvDesignLogin = null;
    target.designReg = null;
    target.designCancel = null;

    // Removing the listeners stops the views from calling back into a dialog whose fields are now
    // null.
    loginView.setOnClickListener(null);
    loginView = null;
    regView.setOnClickListener(null);
    regView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }

  }
