/*
 * Wires the four view fields of a brand grid cell holder to views looked up in a source by
 * resource id, and sets them back to null on unbind. Each lookup is required, so a layout missing
 * any id fails while the binder is built, with the quoted field name in the error.
 */
package cn.belreren.etb.adapter.buy;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class BrandGridViewBinder<T extends ClassifyBrandAdapterV3.GridViewHolder> implements Unbinder {
  protected T target;

  public BrandGridViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.imageview = finder.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.collectionIv = finder.findRequiredViewAsType(source, R.id.collection_iv, "field 'collectionIv'", ImageView.class);
    target.view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.textview = finder.findRequiredViewAsType(source, R.id.textview, "field 'textview'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The held target doubles as the bound flag: once it is nulled, a second unbind throws instead
    // of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imageview = null;
    target.collectionIv = null;
    target.view = null;
    target.textview = null;

    // Dropping the reference releases the holder and marks this binder as spent.
    this.target = null;
  }
}
