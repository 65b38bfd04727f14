/*
 * Fills the params view's seven text fields from required lookups in source and nulls them again
 * on unbind; nothing here is clickable, so there are no listeners or private view copies to track.
 */
package cn.belreren.etb.widget.design;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class DesignProductParamsViewUnbinder<T extends DesignProductParamsView> implements Unbinder {
  protected T target;

  public DesignProductParamsViewUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or not a TextView, stopping at the first failure with
    // the earlier fields already set.
    target.designProductParamsBrand = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_brand, "field 'designProductParamsBrand'", TextView.class);
    target.designProductParamsType = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_type, "field 'designProductParamsType'", TextView.class);
    target.designProductParamsSpace = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_space, "field 'designProductParamsSpace'", TextView.class);
    target.designProductParamsStyle = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_style, "field 'designProductParamsStyle'", TextView.class);
    target.designProductParamsMade = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_made, "field 'designProductParamsMade'", TextView.class);
    target.designProductParamsLight = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_light, "field 'designProductParamsLight'", TextView.class);
    target.designProductParamsNum = finder.findRequiredViewAsType(source, R.id.tv_design_product_params_num, "field 'designProductParamsNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a second call throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.designProductParamsBrand = null;
    target.designProductParamsType = null;
    target.designProductParamsSpace = null;
    target.designProductParamsStyle = null;
    target.designProductParamsMade = null;
    target.designProductParamsLight = null;
    target.designProductParamsNum = null;

    // With no listeners to remove, clearing the seven fields and this reference is the whole
    // teardown.
    this.target = null;
  }
}
