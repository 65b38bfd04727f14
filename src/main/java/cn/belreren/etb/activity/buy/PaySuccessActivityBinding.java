/*
 * Wires a PaySuccessActivity's views through Butter Knife: the constructor looks up each required
 * view in source via finder, stores it in the target's fields and sends clicks on the three
 * buttons to the target's single onClick. unbind clears those fields and listeners in turn.
 * Construct the binding before the fields are read, and call unbind only once, because a second
 * call throws.
 */
package cn.belreren.etb.activity.buy;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class PaySuccessActivityBinding<T extends PaySuccessActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept apart from the target's fields so unbind can detach the listener after those fields are
     * cleared; bgIv has no such field because it gets no listener.
     */
    private View manualIntentView;

    private View backBtnView;

    private View goToHomeView;

    public PaySuccessActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // Throws if the id is absent in source; the quoted text names the field and method in that
        // error.
        view = finder.findRequiredView(source, R.id.manual_intent_tv, "field 'manualIntentTv' and method 'onClick'");
        target.manualIntentTv = finder.castView(view, R.id.manual_intent_tv, "field 'manualIntentTv'", Button.class);
        manualIntentView = view;
        // The debouncing listener drops further clicks until it is re-enabled on the main thread,
        // so a quick double tap runs onClick once.
        manualIntentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three buttons share this handler, so onClick must tell them apart by the
                // view's id.
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.go_to_home_tv, "field 'goToHomeTv' and method 'onClick'");
        target.goToHomeTv = finder.castView(view, R.id.go_to_home_tv, "field 'goToHomeTv'", Button.class);
        goToHomeView = view;
        goToHomeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onClick'");
        target.backBtn = finder.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
        backBtnView = view;
        backBtnView.setOnClickListener(new DebouncingOnClickListener() {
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

        target.manualIntentTv = null;
        target.goToHomeTv = null;
        target.backBtn = null;
        target.bgIv = null;

        manualIntentView.setOnClickListener(null);
        manualIntentView = null;
        backBtnView.setOnClickListener(null);
        backBtnView = null;
        goToHomeView.setOnClickListener(null);
        goToHomeView = null;

        this.target = null;
    }

}
