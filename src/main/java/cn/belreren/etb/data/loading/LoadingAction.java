package cn.belreren.etb.data.loading;

import android.content.Context;

import cn.belreren.etb.activity.BaseActivity;
import cn.belreren.etb.sys.LaucherApplication;

import dmax.dialog.SpotsDialog;

import rx.functions.Action0;

/**
 * 请求开始时显示、结束时关闭的等待对话框
 */
public class LoadingAction implements Action0 {

    private SpotsDialog dialog;

    /**
     * The dialog is registered with the context when it is a BaseActivity (the collage's
     * ProductActivity is an AppCompatActivity).
     */
    public LoadingAction(Context context) {
        this.dialog = new SpotsDialog(context, "请稍等");
        if (context instanceof BaseActivity) ((BaseActivity) context).setProgressDialog(dialog);
    }

    @Override
    public void call() {
        // Shows the dialog only if hidden and the app is in the foreground.
        if (!dialog.isShowing() && LaucherApplication.isForeground()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        // Dismissal is skipped in the background, so a dialog shown earlier stays up until a later
        // foreground call.
        if (dialog != null && dialog.isShowing() && LaucherApplication.isForeground()) {
            dialog.dismiss();
        }
    }
}
