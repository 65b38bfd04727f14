/*
 * Single callback through which presenters hand results to a screen; the key tells apart results
 * from several requests sent to one view.
 */
package cn.belreren.etb.presenter.view;

public interface PresenterView {
    void showResult(Object key, Object data);
}
