/*
 * Wires AddAddressActivity's views into its fields at construction and undoes that in unbind. The
 * constructor resolves each id through the Finder, casting where a field needs a specific type. It
 * gives five views a debouncing listener that forwards clicks to the activity's onClick. unbind
 * nulls every field, detaches those five listeners and throws if called a second time.
 */
package cn.belreren.etb.activity.other;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class AddAddressActivityBinder<T extends AddAddressActivity> implements Unbinder {
    protected T target;
    /**
     * view1 to view5 keep the five clickable views so unbind can remove their listeners after the
     * activity's fields are nulled.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;

    public AddAddressActivityBinder(final T target, Finder finder, Object source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, quoting the description string, if
        // the id is absent or the view has another type, so a layout change fails at bind time
        // rather than as a later null.
        target.enterAddressTv = finder.findRequiredViewAsType(source, R.id.enter_address_tv, "field 'enterAddressTv'", TextView.class);
        target.qrcoreIv = finder.findRequiredViewAsType(source, R.id.qrcore_iv, "field 'qrcoreIv'", ImageView.class);
        target.scanningTv = finder.findRequiredViewAsType(source, R.id.scanning_tv, "field 'scanningTv'", TextView.class);
        // Looked up once as a plain View and then cast, so determineBtn and view1 hold the same
        // instance.
        view1 = finder.findRequiredView(source, R.id.determine_btn, "field 'determineBtn' and method 'onClick'");
        target.determineBtn = finder.castView(view1, R.id.determine_btn, "field 'determineBtn'", Button.class);
        // The debouncing listener drops a click that arrives while a previous one is still
        // pending, so a double tap reaches onClick once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // No cast here: the View from findRequiredView goes straight into both gobackBtn and
        // view2.
        view2 = target.gobackBtn = finder.findRequiredView(source, R.id.goback_btn, "field 'gobackBtn' and method 'onClick'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.name_et = finder.findRequiredViewAsType(source, R.id.name, "field 'name_et'", EditText.class);
        target.phone_et = finder.findRequiredViewAsType(source, R.id.phone, "field 'phone_et'", EditText.class);
        view3 = finder.findRequiredView(source, R.id.ssz, "field 'ssz_tv' and method 'onClick'");
        target.ssz_tv = finder.castView(view3, R.id.ssz, "field 'ssz_tv'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.address_et = finder.findRequiredViewAsType(source, R.id.address, "field 'address_et'", EditText.class);
        target.etLayout = finder.findRequiredViewAsType(source, R.id.et_layout, "field 'etLayout'", PercentLinearLayout.class);
        view4 = target.menuBtn = finder.findRequiredView(source, R.id.menu_btn, "field 'menuBtn' and method 'onClick'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // Five views share onClick here, so the clicked view it receives is what tells them apart.
        view5 = finder.findRequiredView(source, R.id.view, "field 'view' and method 'onClick'");
        target.view = finder.castView(view5, R.id.view, "field 'view'", PercentRelativeLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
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
        // target doubles as the bound flag; it is nulled at the end, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.enterAddressTv = null;
        target.qrcoreIv = null;
        target.scanningTv = null;
        target.determineBtn = null;
        target.gobackBtn = null;
        target.name_et = null;
        target.phone_et = null;
        target.ssz_tv = null;
        target.address_et = null;
        target.etLayout = null;
        target.menuBtn = null;
        target.view = null;
        target.bgIv = null;

        // Each listener captures the activity as target, so detaching it drops the view's
        // reference back to the activity.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;

        this.target = null;
    }
}
