/*
 * Binds AddressActivity's views to its fields and routes clicks on three of them to the activity's
 * onClick. The constructor resolves each id through the Finder and throws if a view is missing or
 * of the wrong type. unbind reverses every assignment, detaches the three listeners and can run
 * only once.
 */
package cn.belreren.etb.activity.other;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class AddressActivityBinder<T extends AddressActivity> implements Unbinder {
    protected T target;
    /**
     * view1 to view3 are the clickable views, kept so unbind can detach their listeners.
     */
    private View view1;
    private View view2;
    private View view3;

    public AddressActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.selectAddressTv = finder.findRequiredViewAsType(source, R.id.select_address_tv, "field 'selectAddressTv'", TextView.class);
        // addAddressTv is found once and then cast, so the field and view1 are the same instance.
        view1 = finder.findRequiredView(source, R.id.add_address_tv, "field 'addAddressTv' and method 'onClick'");
        target.addAddressTv = finder.castView(view1, R.id.add_address_tv, "field 'addAddressTv'", TextView.class);
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The recycler view is bound as a field only, with no click handling.
        target.addressRecyclerview = finder.findRequiredViewAsType(source, R.id.address_recyclerview, "field 'addressRecyclerview'", RecyclerView.class);
        view2 = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // menuBtn and gobackBtn also go to onClick; the handler receives the clicked view to
        // distinguish them.
        view3 = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.bgIv = finder.findRequiredViewAsType(source, R.id.bg_iv, "field 'bgIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selectAddressTv = null;
        target.addAddressTv = null;
        target.addressRecyclerview = null;
        target.gobackBtn = null;
        target.menuBtn = null;
        target.bgIv = null;

        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;

        // Cleared last, after all view fields, so the guard above trips on any later call.
        this.target = null;
    }
}
