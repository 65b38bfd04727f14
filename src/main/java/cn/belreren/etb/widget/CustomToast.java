package cn.belreren.etb.widget;

/**
 * Centered toasts; showToast and showRepeatingToast are ToastUtils' own.
 */
public class CustomToast extends ToastUtils {
}
