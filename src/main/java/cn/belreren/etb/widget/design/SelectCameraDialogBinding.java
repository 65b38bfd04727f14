package cn.belreren.etb.widget.design;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

/**
 * Binds the views of a DesignSelectCameraOrProductDialog and sends the clicks of the listed ids to onClick.
 */
public class SelectCameraDialogBinding<T extends DesignSelectCameraOrProductDialog> implements Unbinder {
  protected T target;

  private View viewLlTakePicture;

  private View viewLlPickPicture;

  private View viewDesignIvAddIcon;

  private View viewLlDesignSelect;

  public SelectCameraDialogBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.design_iv_add_icon, "field 'designIvAddIcon' and method 'onClick'");
    target.designIvAddIcon = finder.castView(view, R.id.design_iv_add_icon, "field 'designIvAddIcon'", ImageView.class);
    viewDesignIvAddIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_take_picture, "field 'llTakePicture' and method 'onClick'");
    target.llTakePicture = finder.castView(view, R.id.ll_take_picture, "field 'llTakePicture'", LinearLayout.class);
    viewLlTakePicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_pick_picture, "field 'llPickPicture' and method 'onClick'");
    target.llPickPicture = finder.castView(view, R.id.ll_pick_picture, "field 'llPickPicture'", LinearLayout.class);
    viewLlPickPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_design_select, "field 'llDesignSelect' and method 'onClick'");
    target.llDesignSelect = finder.castView(view, R.id.ll_design_select, "field 'llDesignSelect'", LinearLayout.class);
    viewLlDesignSelect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivProductOrScene = finder.findRequiredViewAsType(source, R.id.iv_product_or_scene, "field 'ivProductOrScene'", ImageView.class);
    target.tvProductOrScene = finder.findRequiredViewAsType(source, R.id.tv_product_or_scene, "field 'tvProductOrScene'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.designIvAddIcon = null;
    target.llTakePicture = null;
    target.llPickPicture = null;
    target.llDesignSelect = null;
    target.ivProductOrScene = null;
    target.tvProductOrScene = null;

    viewLlTakePicture.setOnClickListener(null);
    viewLlTakePicture = null;
    viewLlPickPicture.setOnClickListener(null);
    viewLlPickPicture = null;
    viewDesignIvAddIcon.setOnClickListener(null);
    viewDesignIvAddIcon = null;
    viewLlDesignSelect.setOnClickListener(null);
    viewLlDesignSelect = null;

    this.target = null;
  }
}
