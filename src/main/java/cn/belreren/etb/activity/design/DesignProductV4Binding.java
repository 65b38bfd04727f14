/*
 * Binds a DesignProductActivityV4 to the same set of layout ids and field names as the non-V4
 * product screen. The constructor resolves each id through the Finder, assigns the result to an
 * activity field, and attaches debounced listeners that forward to the activity's onClick(View)
 * for nine views. unbind reverses this: it nulls the activity fields, strips the listeners, and
 * clears target. It may be called only once after construction.
 */
package cn.belreren.etb.activity.design;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;

public class DesignProductV4Binding<T extends DesignProductActivityV4> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind. Its null state is the only guard
   * against a repeated unbind.
   */
  protected T target;

  /**
   * The nine View fields hold the clickable views uncast, so unbind can call
   * setOnClickListener(null) on them without knowing their activity-side types.
   */
  private View searchIconView;

  private View closeView;

  private View salesIconView;

  private View closeKeybordView;

  private View salesLayoutView;

  private View priceLayoutView;

  private View wideLayoutView;

  private View highLayoutView;

  private View deepLayoutView;

  /**
   * Any id that cannot be found, or whose view is not the requested class, makes the Finder throw
   * during construction. The description strings appear only in that error. Because the steps run
   * in order, fields later in the list stay unassigned when an earlier lookup fails.
   */
  public DesignProductV4Binding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.searchEt = finder.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // The search icon is looked up once as a View, cast to ImageView for searchIv, and the same
    // reference is kept for the listener.
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClick'");
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIconView = view;
    // Each anonymous listener captures the final target parameter, so clicks still reach the
    // activity until unbind detaches the listener. The debouncing base class ignores quick
    // repeated clicks.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.salesTv = finder.findRequiredViewAsType(source, R.id.sales_tv, "field 'salesTv'", TextView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // gridView is read from R.id.product_rv and cast to GridView, so the layout must use a
    // GridView under that id.
    target.gridView = finder.findRequiredViewAsType(source, R.id.product_rv, "field 'gridView'", GridView.class);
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
    target.letterRv = finder.findRequiredViewAsType(source, R.id.letter_rv, "field 'letterRv'", RecyclerView.class);
    // Among the sort icons, only salesIv is clickable here. priceIv, wideIv, highIv and deepIv are
    // plain lookups.
    view = finder.findRequiredView(source, R.id.sales_iv, "field 'salesIv' and method 'onClick'");
    target.salesIv = finder.castView(view, R.id.sales_iv, "field 'salesIv'", ImageView.class);
    salesIconView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.priceIv = finder.findRequiredViewAsType(source, R.id.price_iv, "field 'priceIv'", ImageView.class);
    target.wideTv = finder.findRequiredViewAsType(source, R.id.wide_tv, "field 'wideTv'", TextView.class);
    target.wideIv = finder.findRequiredViewAsType(source, R.id.wide_iv, "field 'wideIv'", ImageView.class);
    target.highTv = finder.findRequiredViewAsType(source, R.id.high_tv, "field 'highTv'", TextView.class);
    target.highIv = finder.findRequiredViewAsType(source, R.id.high_iv, "field 'highIv'", ImageView.class);
    target.deepTv = finder.findRequiredViewAsType(source, R.id.deep_tv, "field 'deepTv'", TextView.class);
    target.deepIv = finder.findRequiredViewAsType(source, R.id.deep_iv, "field 'deepIv'", ImageView.class);
    target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tips_tv, "field 'loadTispTv'", TextView.class);
    // Every click handler here calls the same target.onClick(View). The activity distinguishes the
    // source by the View passed in.
    view = finder.findRequiredView(source, R.id.close_keybord, "field 'closeKeybord' and method 'onClick'");
    target.closeKeybord = finder.castView(view, R.id.close_keybord, "field 'closeKeybord'", TextView.class);
    closeKeybordView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.productSortLayout = finder.findRequiredViewAsType(source, R.id.product_sort_layout, "field 'productSortLayout'", PercentLinearLayout.class);
    target.rootview = finder.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", PercentLinearLayout.class);
    // The five sort layouts, sales, price, wide, high and deep, each get their own debounced
    // listener.
    view = finder.findRequiredView(source, R.id.sales_layout, "field 'salesLayout' and method 'onClick'");
    target.salesLayout = finder.castView(view, R.id.sales_layout, "field 'salesLayout'", PercentLinearLayout.class);
    salesLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.price_layout, "field 'priceLayout' and method 'onClick'");
    target.priceLayout = finder.castView(view, R.id.price_layout, "field 'priceLayout'", PercentLinearLayout.class);
    priceLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wide_layout, "field 'wideLayout' and method 'onClick'");
    target.wideLayout = finder.castView(view, R.id.wide_layout, "field 'wideLayout'", PercentLinearLayout.class);
    wideLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.high_layout, "field 'highLayout' and method 'onClick'");
    target.highLayout = finder.castView(view, R.id.high_layout, "field 'highLayout'", PercentLinearLayout.class);
    highLayoutView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.deep_layout, "field 'deepLayout' and method 'onClick'");
    target.deepLayout = finder.castView(view, R.id.deep_layout, "field 'deepLayout'", PercentLinearLayout.class);
    deepLayoutView = view;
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
    // If this binding has already been cleared, the call stops here with IllegalStateException.
    // Without this check it would fail with a NullPointerException on the listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the 26 activity fields lets the activity drop its view references. Later reads of
    // them in the activity return null.
    target.searchEt = null;
    target.searchIv = null;
    target.salesTv = null;
    target.priceTv = null;
    target.gridView = null;
    target.typeRv = null;
    target.close = null;
    target.tagRv = null;
    target.letterRv = null;
    target.salesIv = null;
    target.priceIv = null;
    target.wideTv = null;
    target.wideIv = null;
    target.highTv = null;
    target.highIv = null;
    target.deepTv = null;
    target.deepIv = null;
    target.loadTispTv = null;
    target.closeKeybord = null;
    target.productSortLayout = null;
    target.rootview = null;
    target.salesLayout = null;
    target.priceLayout = null;
    target.wideLayout = null;
    target.highLayout = null;
    target.deepLayout = null;

    // Listeners are removed before the stored views are dropped, so the activity is no longer
    // reachable from the views' click handlers.
    searchIconView.setOnClickListener(null);
    searchIconView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    salesIconView.setOnClickListener(null);
    salesIconView = null;
    closeKeybordView.setOnClickListener(null);
    closeKeybordView = null;
    salesLayoutView.setOnClickListener(null);
    salesLayoutView = null;
    priceLayoutView.setOnClickListener(null);
    priceLayoutView = null;
    wideLayoutView.setOnClickListener(null);
    wideLayoutView = null;
    highLayoutView.setOnClickListener(null);
    highLayoutView = null;
    deepLayoutView.setOnClickListener(null);
    deepLayoutView = null;

    // Cleared last, so a later call to unbind hits the null check above.
    this.target = null;
  }
}
