/*
 * Edits how this device is bound to a mall, using the session's bind record and its list of malls.
 * onCreate fills the name and remark fields from the stored record and, when the session lists
 * malls, preselects the bound one. showShopPopup lets the user pick another mall, and
 * submitBinding posts the choice through bindEtaoMall. A WebSocketHelper is started in onCreate
 * and disconnected in onDestroy, and doOnUI also closes the screen on a BIND_ETAOMALL_SUCCESS
 * action, so success can come either from the HTTP reply or from the socket.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.other.ShopListAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.mine.VerificationBean;
import cn.belreren.etb.bean.other.WebSocketPresenter;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.data.loading.LoadingAction;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.WebSocketHelper;

import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class InformationEditorActivity extends BaseActivity implements WebSocketPresenter {
    @BindView(R.id.rootview)
    PercentLinearLayout rootview;
    @BindView(R.id.bing_layout)
    PercentLinearLayout bingLayout;
    /**
     * Built on the first showShopPopup call and reused afterwards, so it keeps showing the mall
     * list captured at that time.
     */
    PopupWindow shopListPopup;
    @BindView(R.id.input_layout)
    PercentRelativeLayout inputLayout;
    @BindView(R.id.shop_name_layout)
    PercentLinearLayout shopNameLayout;
    @BindView(R.id.name_iv)
    TextView nameIv;
    @BindView(R.id.name_edt)
    EditText nameEdt;
    @BindView(R.id.remake_iv)
    TextView remakeIv;
    @BindView(R.id.remake_edt)
    EditText remakeEdt;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.sure_btn)
    Button sureBtn;
    private Context hostContext;

    private WebSocketHelper socketManager;
    /**
     * Passed both as the doOnSubscribe action and to ApiSubscriber, which ties the loading
     * indicator to each bind request.
     */
    private LoadingAction requestLifecycle;
    private MainApi mallService;
    /**
     * Stays null unless the bound mall was preselected or a row was picked, and is sent unchanged
     * as "etaomallId".
     */
    private String selectedMallId;
    /**
     * Set only by the preselection loop in onCreate; a popup pick changes the id and label but not
     * this field.
     */
    private String selectedMallName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_editor);
        ButterKnife.bind(this);
        this.hostContext = this;
        requestLifecycle = new LoadingAction(hostContext);

        mallService = new RetrofitManager().create(MainApi.class);
        nameEdt.setText(AppGlobals.app.session.getBindMall().getEtaobaoName());
        remakeEdt.setText(AppGlobals.app.session.getBindMall().getRemark());
        // With no malls in the session, the shop row is hidden and nothing can be picked.
        if (AppGlobals.app.session.getMall() == null || AppGlobals.app.session.getMall().isEmpty()) {
            shopNameLayout.setVisibility(View.GONE);
        } else {
            // Keeps the bound id even if no listed mall matches it; in that case the label keeps
            // its layout text.
            if (StringUtils.isNotBlank(AppGlobals.app.session.getBindMall().getEtaomallId())) {
                selectedMallId = AppGlobals.app.session.getBindMall().getEtaomallId();
                for (VerificationBean.MallBean e : AppGlobals.app.session.getMall()) {
                    if (e.getEtaomallId().equals(selectedMallId)) {
                        selectedMallName = e.getMallName();
                        shopNameTv.setText(selectedMallName);
                        break;
                    }
                }
            }
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int w = dm.widthPixels * 20 / 100;

        //Websocket
        socketManager = new WebSocketHelper();
        // Hands this activity, as a WebSocketPresenter, to the helper; the disconnect in onDestroy
        // pairs with this start.
        socketManager.start(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        socketManager.disconnect();
    }

    @OnClick({R.id.rootview, R.id.shop_name_tv, R.id.sure_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rootview:
                // Tapping anywhere on the root closes the soft keyboard for both edit fields.
                SoftInputUtils.hideKeyboard(nameEdt, hostContext);
                SoftInputUtils.hideKeyboard(remakeEdt, hostContext);
                break;
            case R.id.shop_name_tv:
                showShopPopup();
                break;
            case R.id.sure_btn:
                submitBinding();
                break;
        }
    }

    /**
     * On the first call, inflates the list and builds a popup half the screen wide and a quarter
     * of its height (540 by 480 on a 1080 by 1920 screen), anchored under the shop row. Later
     * calls only show that same popup again.
     */
    private void showShopPopup() {
        if (shopListPopup != null) {
            shopListPopup.showAsDropDown(shopNameLayout, 0, 0);
            return;
        }
        final View layout = getLayoutInflater().inflate(R.layout.shop_listview, null);
        final List<VerificationBean.MallBean> mall = AppGlobals.app.session.getMall();
        ListView listview = (ListView) layout.findViewById(R.id.listview);
        listview.setAdapter(new ShopListAdapter(hostContext, mall));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Row i updates both the id that submitBinding sends and the visible label, then
                // closes the popup.
                selectedMallId = mall.get(i).getEtaomallId();
                shopNameTv.setText(mall.get(i).getMallName());
                shopListPopup.dismiss();
            }
        });
        ScreenUtils2 screenUtils = new ScreenUtils2(hostContext, 1.0f);
        shopListPopup = new PopupWindow(layout,
                (int) ((double) screenUtils.getScreenWidth() * 0.5d),
                (int) ((double) screenUtils.getScreenHeight() * 0.25d));
        // Focusable together with outside-touchable lets a tap outside the popup, or the back key,
        // dismiss it.
        shopListPopup.setFocusable(true);
        shopListPopup.setOutsideTouchable(true);
        shopListPopup.showAsDropDown(shopNameLayout, 0, 0);
    }

    /**
     * Refuses to send while the label still shows the prompt; otherwise it sends the record's id,
     * etaobaoId and storeId, the chosen mall, the device code and the edited name and remark.
     */
    private void submitBinding() {
        Map<String, Object> map = new HashMap<>();
        // Only this exact prompt string counts as nothing selected; any other label text is
        // treated as a choice.
        if (shopNameTv.getText().toString().equals("请选择关联商城")) {
            ToastUtils.showToast("请选择关联商城");
            return;
        }
        VerificationBean.BindMallBean bindMall = AppGlobals.app.session.getBindMall();
        map.put("id", bindMall.getId());
        map.put("etaomallId", selectedMallId);
        // The device code comes from WebSocketHelper.getPadCode2, the same value
        // PersonalCenterActivity shows on its hidden info line.
        map.put("etaobaoCode", WebSocketHelper.getPadCode2(this));
        map.put("etaobaoId", bindMall.getEtaobaoId());
        map.put("storeId", bindMall.getStoreId());
        map.put("etaobaoName", nameEdt.getText().toString());
        map.put("remark", remakeEdt.getText().toString());

        // Both subscription and delivery run on the main thread, and the subscription is kept in
        // the inherited subscriptions collection.
        rx.Subscription bind = mallService.bindEtaoMall(map).doOnSubscribe(requestLifecycle).subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(requestLifecycle, hostContext) {
                    @Override
                    public void onNext(Object o) {
                        Map<String, Object> e = (Map<String, Object>) o;
                        handleBindResult(e);
                    }

                    public void handleBindResult(Map<String, Object> e) {
                        // Only a reply whose "message" is exactly the success text shows the toast
                        // and closes the screen; any other reply leaves it open and shows nothing
                        // here.
                        if (e.get("message").equals("绑定成功")) {
                            ToastUtils.showToast("绑定成功");
                            finish();
                        }
                    }
                });
        subscriptions.add(bind);

    }

    /**
     * Socket errors are deliberately ignored on this screen.
     */
    @Override
    public void onErron() {

    }

    @Override
    public void doOnUI(String wso) {
        // A malformed message or one without "action" is caught and printed; every action other
        // than BIND_ETAOMALL_SUCCESS is ignored.
        try {
            JSONObject jsonObject = new JSONObject(wso);
            String action = jsonObject.getString("action");
            switch (action) {
                case "BIND_ETAOMALL_SUCCESS":
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
