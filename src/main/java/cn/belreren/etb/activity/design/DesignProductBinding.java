/*
 * Binds a DesignProductActivity to the views of its layout. The constructor looks up each view by
 * resource id through the Finder, stores it in an activity field, and wires nine of them to the
 * activity's onClick(View). Each clickable view is also kept in a private field of this binding so
 * that unbind can detach its listener. The constructor runs once; unbind may then run once,
 * because it clears target at the end and a second call throws IllegalStateException.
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

public class DesignProductBinding<T extends DesignProductActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind treats null here as "already cleared".
   */
  protected T target;

  /**
   * These raw View fields exist only so unbind can remove click listeners; the activity's own
   * typed fields are cleared separately.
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
   * Every lookup is required. The first id missing from the layout, or bound to the wrong class,
   * makes the Finder throw, and the activity keeps only the fields assigned before that point.
   * Strings such as "field 'searchEt'" only name the member in that error message.
   */
  public DesignProductBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.searchEt = finder.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
    // A view that is both stored and clicked is fetched once as a plain View and then cast for the
    // activity field. The uncast reference is the one that gets the listener and that unbind later
    // clears.
    view = finder.findRequiredView(source, R.id.search_iv, "field 'searchIv' and method 'onClick'");
    target.searchIv = finder.castView(view, R.id.search_iv, "field 'searchIv'", ImageView.class);
    searchIconView = view;
    // The listener calls the constructor's final target parameter, not this.target, so it would
    // keep reaching the activity after unbind unless it is removed. DebouncingOnClickListener
    // filters out rapid repeat clicks before forwarding.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.salesTv = finder.findRequiredViewAsType(source, R.id.sales_tv, "field 'salesTv'", TextView.class);
    target.priceTv = finder.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    // The id product_rv is bound as a GridView, so the layout element with that id must be a
    // GridView or the cast fails.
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
    // salesIv gets its own listener, while priceIv, wideIv, highIv and deepIv below get none.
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
    // All nine clickable views share one entry point, target.onClick(View), so the activity must
    // tell them apart by the View it receives.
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
    // salesLayout, priceLayout, wideLayout, highLayout and deepLayout are each clickable and
    // forward to the same onClick.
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
    // Checking the local copy first turns a second unbind into a clear IllegalStateException
    // rather than a NullPointerException on the already-cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All 26 view fields of the activity are nulled. Activity code that reads them after unbind
    // sees null.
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

    // Removing each listener also drops the captured reference to the activity that the listener
    // holds. Each stored view field is then cleared.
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

    // This assignment comes last, and it is what makes any later unbind throw.
    this.target = null;
  }
}
