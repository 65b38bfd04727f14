package cn.belreren.etb.widget;

/**
 * The shared toast; show is utils.ToastUtils' own.
 */
public class ToastHelper extends cn.belreren.etb.utils.ToastUtils {
}
