/*
 * Holds the context, the loading action and the view that presenter subclasses need. Subclasses
 * such as MessagePresenter pass these up and then use them inside their request subscribers to
 * show loading and report results.
 */
package cn.belreren.etb.presenter.base;

import android.content.Context;

import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.presenter.view.PresenterView;

public class BasePresenter<T extends PresenterView> {
    protected Context context;
    protected LoadingAction loadingTransformer;
    protected T view;

    public BasePresenter(Context context, LoadingAction loadingTransformer, T view) {
        this.context = context;
        this.loadingTransformer = loadingTransformer;
        this.view = view;
    }
}
