/*
 * Runs a form for adding or editing a delivery address, which can be filled in two ways. On
 * screen, the user types a name, a phone number and a detail address, and picks a region in a
 * drill-down dialog that records the codes for province, city, county and town. Remotely, a
 * WebSocket message with action ADD_ADDRESS fills the form and presses the confirm button; a QR
 * code of the device's MAC is shown, apparently so a phone can find this device. Confirming checks
 * the phone number and that every value is present, then either adds a new address or updates the
 * scanned one. It returns the result to the caller and closes.
 */
package cn.belreren.etb.activity.other;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.other.AddressBean;
import cn.belreren.etb.bean.other.AddressSSZBean;
import cn.belreren.etb.bean.other.WebSocketPresenter;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.CartApi2;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.SoftInputUtils;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.ToastUtils;
import cn.belreren.etb.widget.WebSocketHelper;
import cn.belreren.etb.widget.dialog.PickViewDialog;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.zhy.android.percent.support.PercentLinearLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;

public class AddAddressActivity extends BaseActivity implements WebSocketPresenter {
    @BindView(R.id.phone_et)
    EditText phone_et;

    @BindView(R.id.bg_iv)
    ImageView bgIv;
    @BindView(R.id.name_et)
    EditText name_et;
    @BindView(R.id.address_et)
    EditText address_et;
    @BindView(R.id.ssz_tv)
    TextView ssz_tv;
    @BindView(R.id.determine_btn)
    Button determineBtn;
    @BindView(R.id.view)
    PercentRelativeLayout view;

    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.scanning_tv)
    TextView scanningTv;
    @BindView(R.id.qrcore_iv)
    ImageView qrcoreIv;
    @BindView(R.id.et_layout)
    PercentLinearLayout etLayout;
    @BindView(R.id.enter_address_tv)
    TextView enterAddressTv;

    private Context context;
    private boolean editAddress;
    /**
     * Values gathered on each confirm tap so one all-present check can cover them together; it is
     * rebuilt from scratch every time.
     */
    private List<String> infoList;
    /**
     * Region codes from the last pick finished by tapping a leaf item; cleared each time the
     * region dialog is opened.
     */
    private List<String> selectedAreas;
    private Gson gson;
    private PickViewDialog pickDialog;
    private boolean scanned;
    /**
     * The four region codes come from the picker's code text; a level that was not chosen is set
     * to "0", and a fresh pick starts them all at null.
     */
    private String provinceNo;
    private String cityNo;
    private String countyNo;
    private String townNo;
    /**
     * Set only by a WebSocket ADD_ADDRESS message; when it is non-blank, confirm updates that
     * address instead of adding a new one.
     */
    private String addrId;
    /**
     * Built from the form fields for an add, or parsed from the WebSocket data for an update.
     */
    private AddressBean addressBean;
    WebSocketHelper qrHelper;
    StringBuilder addressBuilder;
    /**
     * The region tree for the picker, taken from the app-wide cache or from the server; it stays
     * null if neither has data.
     */
    private List<AddressSSZBean> sszList;
    private MainApi addressService;
    private StringBuilder sszBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        ButterKnife.bind(this);
        qrHelper = new WebSocketHelper();
        infoList = new ArrayList<>();
        selectedAreas = new ArrayList<>();
        gson = new Gson();
        context = this;
        addressService = new RetrofitManager().create(MainApi.class);
        // The QR code is a square a quarter of the screen width, for example 1080 px wide gives
        // 270 × 270.
        int qrCodeWidth = getResources().getDisplayMetrics().widthPixels * 25 / 100;
        // No QR code is drawn until the helper has a device MAC.
        if (StringUtils.isNotBlank(WebSocketHelper.deviceMac)) {
            Bitmap bitmap = QrCodeUtils.encodeQrCode(WebSocketHelper.deviceMac,
                    qrCodeWidth, qrCodeWidth, null);
            qrcoreIv.setImageBitmap(bitmap);
        }
        setupEnterKeyListener(name_et);
        setupEnterKeyListener(phone_et);
        setupEnterKeyListener(address_et);
        editAddress = getIntent().getBooleanExtra("isEditAddress", false);
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        // Both custom button backgrounds load only when a header image URL is set, though the menu
        // image uses its own URL.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget headerTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, headerTarget, context);
            SimpleTarget menuTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, menuTarget, context);

        }
        //加载地址数据
        loadAreaData();
    }

    private void loadAreaData() {
        // The region list is fetched only when the app-wide cache is null or empty, so later
        // openings of this screen reuse it.
        if (AppGlobals.app.addressList == null || AppGlobals.app.addressList.isEmpty()) {
            new RetrofitManager().create(CartApi2.class).getAddressSources()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiSubscriber(context) {
                        @Override
                        public void onNext(Object o) {
                            onAreasLoaded((List<AddressSSZBean>) o);
                        }

                        // Only a non-empty result is cached and made pickable; an empty or null
                        // one leaves sszList unset, so tapping the region field shows a wait
                        // message.
                        public void onAreasLoaded(List<AddressSSZBean> areas) {
                            if (areas != null && !areas.isEmpty()) {
                                AppGlobals.app.addressList = areas;
                                sszList = areas;
                                ssz_tv.setText("点击我选择地区");
                            } else {
                                ssz_tv.setText("无法取到数据源，请用手机扫描二维码操作");
                            }
                        }
                    });
        } else {
            sszList = AppGlobals.app.addressList;
            ssz_tv.setText("点击我选择地区");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the WebSocket with reconnect enabled so scanned addresses can arrive while the
        // screen is visible.
        qrHelper.startWithReconnect(this, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Turns off reconnecting so the helper does not keep reopening the socket for a destroyed
        // screen.
        qrHelper.setAutoReconnect(false);
    }

    @OnClick({R.id.goback_btn, R.id.determine_btn, R.id.ssz, R.id.menu_btn, R.id.view})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goback_btn:
                ClickUtils.handleClick(view, context);
                finish();
                break;
            case R.id.determine_btn:
                // The button is disabled while a request is under way; each failure path below
                // turns it back on and restores its label, while success closes the screen.
                determineBtn.setEnabled(false);
                determineBtn.setText("请稍后");
                String phone = phone_et.getText().toString().trim();
                // Checked before anything else, so a bad number is reported even when other fields
                // are empty.
                if (!isValidPhone(phone)) {
                    determineBtn.setEnabled(true);
                    determineBtn.setText("确定");
                    ToastUtils.showToast("手机号输入错误");
                    return;
                }
                String name = name_et.getText().toString().trim();
                String address = address_et.getText().toString().trim();

                // The province code is required only for a new address; an update relies on the
                // scanned addressBean instead.
                infoList.clear();
                infoList.addAll(selectedAreas);
                if (StringUtils.isBlank(addrId)) {
                    infoList.add(provinceNo);
                }
                infoList.add(phone);
                infoList.add(name);
                infoList.add(address);
                if (!StringUtils.allNotBlank(infoList)) {

                    ToastUtils.showToast("所有信息都必须填写，请填写完整");
                    determineBtn.setText("确定");
                    determineBtn.setEnabled(true);
                } else {
                    // addrId decides the request: blank adds a new address, non-blank updates the
                    // one from the WebSocket message.
                    if (StringUtils.isBlank(addrId)) {
                        submitNewAddress();
                    } else {
                        updateAddress();
                    }
                }
                break;
            case R.id.menu_btn:
                ClickUtils.handleClick(view, context);
                showMenu();
                break;
            case R.id.view:
                SoftInputUtils.hideKeyboard(name_et, context);
                SoftInputUtils.hideKeyboard(phone_et, context);
                SoftInputUtils.hideKeyboard(address_et, context);
                break;
            case R.id.ssz:
                // Without region data the dialog cannot be built, so the user is told to wait or
                // scan instead.
                if (sszList == null || sszList.isEmpty()) {
                    ToastUtils.showToast("暂时无法编辑地区信息，请稍等或者扫二维码进行编辑");
                } else {
                    // Each opening starts a fresh pick: the builders and selectedAreas are reset
                    // before a new dialog is made.
                    sszBuilder = new StringBuilder();
                    addressBuilder = new StringBuilder();
                    selectedAreas.clear();
                    pickDialog = new PickViewDialog(sszList, context, new android.widget.AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // A null item at the tapped position is ignored, leaving the level
                            // unchanged.
                            AddressSSZBean area = pickDialog.getAreaAdapter().getAddress(position);
                            if (area == null) {
                                return;
                            }
                            // The current level (0 province to 3 street) decides which part of the
                            // pick this item fills; the level then moves one step deeper.
                            int currentLevel = pickDialog.getCurrentLevel();
                            switch (currentLevel) {
                                case 0://省级别
                                    pickDialog.setProvince(area);
                                    break;
                                case 1://市级别
                                    pickDialog.setCity(area);
                                    break;
                                case 2://区县级别
                                    pickDialog.setDistrict(area);
                                    break;
                                case 3://街道级别
                                    pickDialog.setStreet(area);
                                    break;
                            }
                            currentLevel = currentLevel + 1;
                            pickDialog.setCurrentLevel(currentLevel);
                            List<AddressSSZBean> currentList = area.getEdsAddrList();
                            // An item with no children ends the pick; otherwise the dialog lists
                            // its children at the next level.
                            if (currentList == null || currentList.size() < 1) {
                                //地址确定
                                String codeText = pickDialog.getCodeText().toString();
                                // The code text holds one space-separated code per chosen level,
                                // so the number of parts shows how deep the pick went.
                                String[] strings = codeText.split(" ");
                                ssz_tv.setText(pickDialog.getNameText());
                                {
                                    // Reset first so codes from an earlier, deeper pick cannot
                                    // survive a shallower one; a part count outside 1 to 4 leaves
                                    // all four null.
                                    townNo = null;
                                    countyNo = null;
                                    cityNo = null;
                                    provinceNo = null;
                                }
                                // For example, the code text "P C D" splits into 3 parts, giving
                                // provinceNo P, cityNo C, countyNo D and townNo "0".
                                switch (strings.length) {
                                    case 4:
                                        townNo = strings[3];
                                        countyNo = strings[2];
                                        cityNo = strings[1];
                                        provinceNo = strings[0];
                                        break;
                                    case 3:
                                        townNo = "0";
                                        countyNo = strings[2];
                                        cityNo = strings[1];
                                        provinceNo = strings[0];
                                        break;
                                    case 2:
                                        townNo = "0";
                                        countyNo = "0";
                                        cityNo = strings[1];
                                        provinceNo = strings[0];
                                        break;
                                    case 1:
                                        provinceNo = strings[0];
                                        townNo = "0";
                                        countyNo = "0";
                                        cityNo = "0";
                                        break;
                                    default:
                                        break;
                                }
                                //隐藏地址选择的dialog
                                if (pickDialog.isShowing()) {
                                    pickDialog.dismiss();
                                    for (String name : strings) {
                                        selectedAreas.add(name);
                                    }
                                }
                            } else {
                                pickDialog.showAreas(currentList);
                            }
                        }
                    }, 0.5f);
                    pickDialog.showAreas(sszList);
                    // The sure button lets the user stop before reaching a leaf, but only after
                    // choosing at least a province and a city (two codes).
                    pickDialog.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String codeText = pickDialog.getCodeText().toString();
                            String[] strings = codeText.split(" ");
                            // Here one code is too few; the same part-count mapping as the leaf
                            // path applies to two, three or four codes.
                            if (strings.length >= 2) {

                                if (strings.length == 4) {
                                    townNo = strings[3];
                                    countyNo = strings[2];
                                    cityNo = strings[1];
                                    provinceNo = strings[0];
                                } else if (strings.length == 3) {
                                    townNo = "0";
                                    countyNo = strings[2];
                                    cityNo = strings[1];
                                    provinceNo = strings[0];
                                } else if (strings.length == 2) {
                                    townNo = "0";
                                    countyNo = "0";
                                    cityNo = strings[1];
                                    provinceNo = strings[0];
                                }

                                ssz_tv.setText(pickDialog.getNameText());
                                pickDialog.dismiss();
                            } else {

                                ToastUtils.showToast("请至少选择省级和市级。");
                            }

                        }
                    });

                }
            default:
                break;
        }
    }

    /**
     * Builds a new AddressBean from the trimmed fields and the region codes, then posts it; the
     * reply must carry the new address's id.
     */
    private void submitNewAddress() {
        String phone = phone_et.getText().toString().trim();
        String name = name_et.getText().toString().trim();
        String address = address_et.getText().toString().trim();
        addressBean = new AddressBean();
        addressBean.setProvinceNo(provinceNo);
        addressBean.setCityNo(cityNo);
        addressBean.setCountyNo(countyNo);
        addressBean.setTownNo(townNo);
        addressBean.setPhone(phone);
        addressBean.setReceiver(name);
        addressBean.setDetailAddress(address);

        addressService.addAddress(addressBean)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleResult((Map<String, String>) o);
            }

            public void handleResult(Map<String, String> retMap) {
                // The server's addrId for the new record is passed back to the caller, not the
                // addrId field, which is blank on this path.
                String addrId = retMap.get("addrId");
                returnAddressResult(addrId);
            }

            @Override
            public void onError(Throwable e) {
                // Re-enables confirm so the user can retry after a failed request; the base
                // subscriber still handles the error.
                determineBtn.setEnabled(true);
                determineBtn.setText("确定");
                super.onError(e);
            }
        });
    }

    /**
     * Sends the addressBean parsed from the last WebSocket message and ignores the reply's
     * contents.
     */
    private void updateAddress() {
        addressService.updateAddress(addressBean)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber(context) {
            @Override
            public void onNext(Object o) {
                handleResult((Map<String, String>) o);
            }

            public void handleResult(Map<String, String> retMap) {
                // The id of the updated address comes from the scanned message.
                returnAddressResult(addrId);
            }

            @Override
            public void onError(Throwable e) {
                determineBtn.setEnabled(true);
                determineBtn.setText("确定");
                super.onError(e);
            }
        });
    }

    /**
     * Passes the shown region text, the field values and the address id back to the calling
     * screen, then closes this one.
     */
    private void returnAddressResult(String addrId) {
        //返回收货地址成功
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("ssz", ssz_tv.getText().toString());
        extras.putString("phone", phone_et.getText().toString());
        extras.putString("receiver", name_et.getText().toString());
        extras.putString("detailAddress", address_et.getText().toString());
        extras.putString("addrId", addrId);
        // All values travel in one Bundle under the key "addressInfo", so the caller has to read
        // that bundle to get them.
        intent.putExtra("addressInfo", extras);
        setResult(RESULT_OK, intent);

        finish();
    }

    public static boolean isValidPhone(String phone) {
        // Accepts exactly 11 digits starting with 1 and a second digit from 1 to 9: "13812345678"
        // passes, while "10812345678" and any 10-digit number fail.
        Pattern pattern = Pattern.compile("^1[123456789]\\d{9}$");
        return pattern.matcher(phone).matches();
    }

    /**
     * Handles a text message from the WebSocket; only action ADD_ADDRESS has an effect, and any
     * other action is ignored.
     */
    @Override
    public void doOnUI(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            String action = jsonObject.getString("action");
            switch (action) {
                case "ADD_ADDRESS":
                    JSONObject data = jsonObject.getJSONObject("data");
                    // The region text is just the province, city and county names joined together;
                    // no region codes are set here, since the update uses the parsed bean.
                    final String area = data.getString("province") + data.getString("city") + data.getString("county");
                    final String receiver = data.getString("receiver");
                    final String phone = data.getString("phone");
                    final String detailAddress = data.getString("detailAddress");
                    // Setting addrId here is what later sends confirm down the update path.
                    addrId = data.getString("addrId");
                    scanned = true;
                    addressBean = new Gson().fromJson(data.toString(), AddressBean.class);
                    // The field changes are posted with runOnUiThread before the confirm press, so
                    // the same validation runs as for a manual tap.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ssz_tv.setText(area);
                            name_et.setText(receiver);
                            phone_et.setText(phone);
                            address_et.setText(detailAddress);
                            determineBtn.performClick();
                        }
                    });
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called on a WebSocket failure; it suggests retrying or using the screen instead.
     */
    @Override
    public void onErron() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast("网络连接出了点小问题，请稍后尝试或者使用屏幕操作");
            }
        });
    }

    /**
     * The Done key closes the keyboard and consumes the action; other editor actions are passed
     * on.
     */
    private void setupEnterKeyListener(final EditText editText) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) { // 检测是否按下完成键
                    hideKeyboard(editText, context);
                    return true;
                }
                return false;
            }
        });
    }

    public static void hideKeyboard(EditText editText, Context context) {
        // Does nothing when either argument is null.
        if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
