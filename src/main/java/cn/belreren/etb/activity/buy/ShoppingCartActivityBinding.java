/*
 * Attaches a ShoppingCartActivity to its layout through Butter Knife: the constructor resolves
 * fifteen required views from source, writes them into the target's fields and gives five of them
 * a debouncing listener that calls target.onClick. Those five views are also kept in private
 * fields, so unbind can null every target field and still strip their listeners before clearing
 * target. The constructor must finish before the activity touches these fields. unbind may run
 * only once, because the second call finds target null and throws.
 */
package cn.belreren.etb.activity.buy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class ShoppingCartActivityBinding<T extends ShoppingCartActivity> implements Unbinder {
    /**
     * Cleared by unbind; its null state is what makes a second unbind throw.
     */
    protected T target;

    private View gobackBtnView;

    private View menuBtnView;

    private View settlementBtnView;

    private View deleteBtnView;

    private View gotoProductBtnView;

    public ShoppingCartActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // The field name and the id differ here, and only this line links recyclerview to
        // shopping_cart_recyclerview.
        target.recyclerview = finder.findRequiredViewAsType(source, R.id.shopping_cart_recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.productSumTv = finder.findRequiredViewAsType(source, R.id.product_sum, "field 'productSumTv'", TextView.class);
        // The check-all box is bound without a listener, so this binding does not route its clicks
        // to onClick.
        target.checkAllBtn = finder.findRequiredViewAsType(source, R.id.check_all_btn, "field 'checkAllBtn'", CheckBox.class);
        target.priceSumTv = finder.findRequiredViewAsType(source, R.id.price_sum, "field 'priceSumTv'", TextView.class);
        target.paymentAmount = finder.findRequiredViewAsType(source, R.id.payment_amount, "field 'paymentAmount'", TextView.class);
        view = finder.findRequiredView(source, R.id.settlement_btn, "field 'settlementBtn' and method 'onClick'");
        target.settlementBtn = finder.castView(view, R.id.settlement_btn, "field 'settlementBtn'", Button.class);
        settlementBtnView = view;
        // Debouncing drops further clicks until the main thread re-enables it, so a quick double
        // tap on settle reaches onClick once.
        settlementBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.delete_all_btn, "field 'deleteBtn' and method 'onClick'");
        // Field deleteBtn is bound from id delete_all_btn and typed as TextView, yet it is
        // clickable and routes to onClick.
        target.deleteBtn = finder.castView(view, R.id.delete_all_btn, "field 'deleteBtn'", TextView.class);
        deleteBtnView = view;
        deleteBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.settlementLayout = finder.findRequiredViewAsType(source, R.id.settlement_layout, "field 'settlementLayout'", PercentLinearLayout.class);
        target.scTv = finder.findRequiredViewAsType(source, R.id.sc_tv, "field 'scTv'", TextView.class);
        view = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onClick'");
        // Stored as a plain View without a cast, so any widget with this id satisfies the binding.
        target.gobackBtn = view;
        gobackBtnView = view;
        gobackBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Five views share this one handler, so onClick must tell them apart by the
                // clicked view's id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.goto_product_btn, "field 'gotoProductBtn' and method 'onClick'");
        target.gotoProductBtn = finder.castView(view, R.id.goto_product_btn, "field 'gotoProductBtn'", Button.class);
        gotoProductBtnView = view;
        gotoProductBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bgNoData = finder.findRequiredViewAsType(source, R.id.bg_no_data, "field 'bgNoData'", PercentLinearLayout.class);
        target.viewBg1 = finder.findRequiredViewAsType(source, R.id.view_bg1, "field 'viewBg1'", PercentRelativeLayout.class);
        view = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        target.menuBtn = view;
        menuBtnView = view;
        menuBtnView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Target fields go first; the private copies below still reference the views, so listeners
        // can be removed afterwards.
        target.recyclerview = null;
        target.productSumTv = null;
        target.checkAllBtn = null;
        target.priceSumTv = null;
        target.paymentAmount = null;
        target.settlementBtn = null;
        target.deleteBtn = null;
        target.settlementLayout = null;
        target.scTv = null;
        target.gobackBtn = null;
        target.gotoProductBtn = null;
        target.bgNoData = null;
        target.viewBg1 = null;
        target.menuBtn = null;
        target.bgIv = null;

        // Removing each listener releases the captured target, so the views stop keeping the
        // activity reachable.
        gobackBtnView.setOnClickListener(null);
        gobackBtnView = null;
        menuBtnView.setOnClickListener(null);
        menuBtnView = null;
        settlementBtnView.setOnClickListener(null);
        settlementBtnView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        gotoProductBtnView.setOnClickListener(null);
        gotoProductBtnView = null;

        this.target = null;
    }

}
