/*
 * Connects the picture-choice dialog to its four text views: the constructor looks up each
 * required id in source, stores it in the dialog's field and sets a debounced listener that
 * forwards the click to target.onClick. It also keeps the views privately, so unbind can clear the
 * dialog's fields first and still remove each listener, before it marks itself as spent.
 */
package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignPickPictureUnbinder<T extends DesignPickPictureDialog> implements Unbinder {
  protected T target;

  /**
   * Private copies of the clicked views; they outlive the nulled dialog fields until unbind
   * detaches their listeners.
   */
  private View viewPhoto;

  private View viewPicture;

  private View viewCancel;

  private View viewSelect;

  public DesignPickPictureUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // A missing id or a view that is not a TextView throws here, before any later view is bound.
    view = finder.findRequiredView(source, R.id.tv_take_picture, "field 'pickPicturePhoto' and method 'onClick'");
    target.pickPicturePhoto = finder.castView(view, R.id.tv_take_picture, "field 'pickPicturePhoto'", TextView.class);
    viewPhoto = view;
    // All four views share onClick, so the dialog tells them apart from the view it is given.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pick_picture, "field 'pickPicturePicture' and method 'onClick'");
    target.pickPicturePicture = finder.castView(view, R.id.tv_pick_picture, "field 'pickPicturePicture'", TextView.class);
    viewPicture = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pick_picture_cancel, "field 'pickPictureCancel' and method 'onClick'");
    target.pickPictureCancel = finder.castView(view, R.id.tv_pick_picture_cancel, "field 'pickPictureCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_design_select, "field 'designSelect' and method 'onClick'");
    target.designSelect = finder.castView(view, R.id.tv_design_select, "field 'designSelect'", TextView.class);
    viewSelect = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since this.target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.pickPicturePhoto = null;
    target.pickPicturePicture = null;
    target.pickPictureCancel = null;
    target.designSelect = null;

    // Removing the listeners drops their captured reference to the dialog.
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSelect.setOnClickListener(null);
    viewSelect = null;

    this.target = null;
  }
}
