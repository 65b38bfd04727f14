/*
 * Two-method callback: doOnUI takes a text string, onErron takes no arguments.
 */
package cn.belreren.etb.bean.other;

public interface WebSocketPresenter {
    void doOnUI(String text);

    void onErron();
}
