/*
 * Binds a CollectionsActivityV3 to its layout in the same way as the V2 binding, adding product
 * and brand text views that also take clicks, plus a type row and a brand list. Fourteen views
 * land in the target's fields, and five views (menu, back, go-to-search, product and brand)
 * forward clicks to target.onViewClicked with the clicked view. unbind must run only once;
 * afterwards the fields and listeners are cleared and the binding holds no target.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class CollectionsV3ActivityBinding<T extends CollectionsActivityV3> implements Unbinder {
    /**
     * Cleared by unbind; a null value afterwards marks the binding as spent.
     */
    protected T target;

    private View backBtnView;

    private View gotoSearchBtnView;

    private View menuBtnView;

    /**
     * Like the other private view fields, this keeps a reference only so unbind can remove the
     * listener.
     */
    private View productTvView;

    private View brandTvView;

    public CollectionsV3ActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Lookups run in this order, so if an id is missing, the exception comes after the earlier
        // fields were already set on the target.
        target.typeRv = finder.findRequiredViewAsType(source, R.id.type_rv, "field 'typeRv'", RecyclerView.class);
        target.productListRv = finder.findRequiredViewAsType(source, R.id.product_list_rv, "field 'productListRv'", RecyclerView.class);
        View view;
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onViewClicked'");
        target.menuBtn = view;
        menuBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.titleTv = finder.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.noDataTv = finder.findRequiredViewAsType(source, R.id.no_data_tv, "field 'noDataTv'", TextView.class);
        target.loadTispTv = finder.findRequiredViewAsType(source, R.id.load_tisp_tv, "field 'loadTispTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.goto_search_btn, "field 'gotoSearchBtn' and method 'onViewClicked'");
        target.gotoSearchBtn = finder.castView(view, R.id.goto_search_btn, "field 'gotoSearchBtn'", Button.class);
        gotoSearchBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.viewBg2 = finder.findRequiredViewAsType(source, R.id.view_bg2, "field 'viewBg2'", PercentLinearLayout.class);
        target.rootView = finder.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", PercentRelativeLayout.class);
        // productTv and brandTv are both fields and click sources; the same view object goes to
        // the target, to the private field and to the listener.
        view = finder.findRequiredView(source, R.id.product_tv, "field 'productTv' and method 'onViewClicked'");
        target.productTv = finder.castView(view, R.id.product_tv, "field 'productTv'", TextView.class);
        productTvView = view;
        // All five listeners call the one onViewClicked, passing the tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.brand_tv, "field 'brandTv' and method 'onViewClicked'");
        target.brandTv = finder.castView(view, R.id.brand_tv, "field 'brandTv'", TextView.class);
        brandTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // typeLl and brandListRv are looked up without click handling, so they need no private
        // field or listener cleanup.
        target.typeLl = finder.findRequiredViewAsType(source, R.id.type_ll, "field 'typeLl'", PercentLinearLayout.class);
        target.brandListRv = finder.findRequiredViewAsType(source, R.id.brand_list_rv, "field 'brandListRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Throws on a second call, since the first call ends by nulling this.target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.typeRv = null;
        target.productListRv = null;
        target.menuBtn = null;
        target.backBtn = null;
        target.titleTv = null;
        target.noDataTv = null;
        target.loadTispTv = null;
        target.gotoSearchBtn = null;
        target.viewBg2 = null;
        target.rootView = null;
        target.productTv = null;
        target.brandTv = null;
        target.typeLl = null;
        target.brandListRv = null;

        // Each of the five listeners set in the constructor is removed here, one per private
        // field.
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        gotoSearchBtnView.setOnClickListener(null);
        gotoSearchBtnView = null;
        productTvView.setOnClickListener(null);
        productTvView = null;
        brandTvView.setOnClickListener(null);
        brandTvView = null;

        this.target = null;
    }
}
