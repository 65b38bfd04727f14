/*
 * Decides whether the user must accept an agreement before reaching IndexActivity. onResume reads
 * a boolean flag from the "etaobao_info" preferences and, when it is true, opens the index at
 * once. Otherwise it requests the agreement from MainApi, or on error parses the bundled
 * agreement.json, and shows it in a fixed-size dialog. Accepting stores the flag and opens the
 * index, and declining finishes the activity. If neither source yields a bean, the index opens
 * with no dialog.
 */
package cn.belreren.etb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.index.IndexActivity;
import cn.belreren.etb.bean.RespMsg;
import cn.belreren.etb.bean.login.AgreementBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils;
import cn.belreren.etb.utils.text.AssetReader;
import cn.belreren.etb.utils.text.JsonUtils;
import cn.belreren.etb.widget.dialog.TextTipDialog;

public class AgreeMentActivity extends AppCompatActivity {

    /**
     * Retrofit-created API, built in onCreate so it exists before onResume can call
     * requestAgreement.
     */
    private MainApi presenter;

    @BindView(R.id.iv_index_agree)
    ImageView ivIndex;
    private TextTipDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agree_ment);
        ButterKnife.bind(this);

        presenter = new RetrofitManager().create(MainApi.class);

        GlideUtils.loadResourceWithOptions(R.drawable.index, ivIndex, true, false);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Read in onResume rather than onCreate, so the flag is checked again each time the
        // activity comes to the foreground; file name and key must match those written in onNow.
        boolean userAgreement = getSharedPreferences("etaobao_info",
                Context.MODE_PRIVATE).getBoolean("USER_AGREEMENT", false);
        if (!userAgreement) {
            requestAgreement();
            return;
        }

        openIndex();
    }

    private void requestAgreement() {
        // Results are delivered on the main thread because the callbacks build and show a dialog.
        presenter.getAgreementInfo().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(this) {
                    @Override
                    public void onNext(Object uploadImgBean) {
                        // Unchecked cast: assumes the API emits RespMsg<AgreementBean>.
                        handleResponse((RespMsg<AgreementBean>) uploadImgBean);

                    }

                    public void handleResponse(RespMsg<AgreementBean> response) {
                        AgreementBean bean = response.getData();
                        showAgreement(bean);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Any request failure falls back to the bundled asset inside
                        // showAgreement.
                        showAgreement(null);
                    }
                });
    }

    private void showAgreement(AgreementBean bean) {
        // Null arrives from onError or from a response whose data is null; both cases use the
        // asset copy.
        if (bean == null) {
            String agreement = AssetReader.readAsset(this, "agreement.json");
            bean = JsonUtils.fromJson(agreement, AgreementBean.class);
        }
        if (bean != null) {
            // Dialog size is a fraction of the screen, e.g. 1080x1920 gives 675 wide and 1564 high
            // (1920 * 0.815 = 1564.8, truncated).
            int width = (int) (ScreenUtils.getScreenWidth(this) * 0.625);
            int height = (int) (ScreenUtils.getScreenHeight(this) * 0.815);
            dialog = new TextTipDialog(this, width, height);
            dialog.setTitle(bean.getTitle())
                    .setDescription(bean.getContent()).setLinkColor(bean.getColor())
                    .setListener(new TextTipDialog.Listener() {
                        @Override
                        public void onLater() {
                            // Declining stores nothing, so the next resume of this screen asks
                            // again.
                            finish();
                        }

                        @Override
                        public void onNow() {
                            SharedPreferences preferences = getSharedPreferences(
                                    "etaobao_info", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = preferences.edit();
                            // Once true, later onResume calls skip the request and go straight to
                            // openIndex.
                            editor.putBoolean("USER_AGREEMENT", true);
                            editor.apply();
                            editor.commit();
                            openIndex();
                        }
                    });
            // Touches outside the dialog do not dismiss it, so the user answers through the
            // listener.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            // No agreement text from either source: proceed without asking.
            openIndex();
        }
    }

    private void openIndex() {
        Intent intent = new Intent(this, IndexActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the index does not
        // return here.
        finish();
    }

}
