/*
 * An AlertDialog offering login, register and cancel actions through three text views that
 * ButterKnife binds. Clicks on them all arrive at onClick: login and register are passed to the
 * OnLoginChoiceListener as 0 and 1, and cancel dismisses the dialog. In onCreate the window is
 * sized to six eighths of the screen width and given a transparent background.
 */
package cn.belreren.etb.widget.random;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.UnusedApiC;
import cn.belreren.etb.utils.ScreenUtils2;

public class NotLoginDialog extends AlertDialog {
    private Context context;
    private OnLoginChoiceListener listener;
    private ScreenUtils2 screenHelper;
    private UnusedApiC loginViewModel;

    @BindView(R.id.tv_design_login)
    TextView tvDesignLogin;
    @BindView(R.id.tv_design_reg)
    TextView designReg;
    @BindView(R.id.tv_design_cancel)
    TextView designCancel;

    public NotLoginDialog(Context context) {
        super(context);
        this.context = context;
        screenHelper = new ScreenUtils2(this.context, 1f);
        loginViewModel = new RetrofitManager().create(UnusedApiC.class);
    }

    /**
     * Must be called before login or register is tapped, because onClick calls the listener
     * without a null check.
     */
    public void setListener(OnLoginChoiceListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_not_login);
        // Runs after setContentView so the three ids can be found; it fills the annotated fields
        // and routes their clicks to onClick.
        ButterKnife.bind(this);
        // Only the cancel on an outside touch is turned off; other ways of cancelling are left as
        // the base dialog sets them.
        setCanceledOnTouchOutside(false);

        // The cast truncates the quotient before multiplying, so a 1080 px screen gives 135 * 6 =
        // 810 px, and a 1085 px screen gives the same width.
        getWindow().setLayout(((int) (screenHelper.getScreenWidth() / 8) * 6), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @OnClick({R.id.tv_design_login, R.id.tv_design_reg, R.id.tv_design_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_design_login:
                listener.onSelect(0);
                break;
            case R.id.tv_design_reg:
                listener.onSelect(1);
                break;
            case R.id.tv_design_cancel:
                // Guards against dismissing a dialog that is no longer shown.
                if (isShowing()) {
                    dismiss();
                }
                break;
        }
    }


    public interface OnLoginChoiceListener {
        void onSelect(int type); //0:确定登录  1:确定注册
    }
}
