package cn.belreren.etb.widget.design;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * Binds the views of a DesignTutorialDialog.
 */
public class DesignTutorialDialogUnbinder<T extends DesignTutorialDialog> implements Unbinder {
  protected T target;

  public DesignTutorialDialogUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.designTutorial = finder.findRequiredViewAsType(source, R.id.design_tutorial, "field 'designTutorial'", ImageView.class);
    target.designTutorial1 = finder.findRequiredViewAsType(source, R.id.design_tutorial_1, "field 'designTutorial1'", TextView.class);
    target.designTutorial2 = finder.findRequiredViewAsType(source, R.id.design_tutorial_2, "field 'designTutorial2'", TextView.class);
    target.designTutorial3 = finder.findRequiredViewAsType(source, R.id.design_tutorial_3, "field 'designTutorial3'", TextView.class);
    target.designTutorial4 = finder.findRequiredViewAsType(source, R.id.design_tutorial_4, "field 'designTutorial4'", TextView.class);
    target.designTutorial5 = finder.findRequiredViewAsType(source, R.id.design_tutorial_5, "field 'designTutorial5'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designTutorial = null;
    target.designTutorial1 = null;
    target.designTutorial2 = null;
    target.designTutorial3 = null;
    target.designTutorial4 = null;
    target.designTutorial5 = null;

    this.target = null;
  }
}
