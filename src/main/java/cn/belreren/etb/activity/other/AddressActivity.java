/*
 * Shows a paged list of saved addresses, lets the user delete one after a confirmation dialog, and
 * returns a chosen address to the caller as an activity result. Each onResume calls loadAddresses;
 * the first non-empty page builds the adapter in setupAdapter, later pages are appended, and the
 * adapter's load-more callback raises pageNumber and calls loadAddresses again. onPause clears
 * requestParams, pageNumber and addressList, so each return to the screen starts again from page 1
 * with a fresh adapter. Tapping a row (when not opened with the "flag" extra) or a successful
 * return from AddAddressActivity sets RESULT_OK with an "addressInfo" bundle.
 */
package cn.belreren.etb.activity.other;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.mine.AddressAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.other.AddressBean;
import cn.belreren.etb.config.AppConfig;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.ToastUtils;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class AddressActivity extends BaseActivity {
    @BindView(R.id.goback_btn)
    View gobackBtn;
    @BindView(R.id.menu_btn)
    View menuBtn;
    @BindView(R.id.select_address_tv)
    TextView selectAddressTv;
    @BindView(R.id.add_address_tv)
    TextView addAddressTv;
    @BindView(R.id.address_recyclerview)
    RecyclerView addressRecyclerview;
    @BindView(R.id.bgIv)
    ImageView bgIv;
    private Context context;
    private MainApi addressService;
    /**
     * Null until the first non-empty page arrives; handleAddressList uses that null to tell the
     * first page, which builds the adapter, from later pages, which are appended.
     */
    private List<AddressBean> addressList;
    private AddressAdapter addressAdapter;
    /**
     * Built lazily on the first request and reused for later pages, so only "pageNumber" changes
     * between calls.
     */
    private HashMap<String, Object> requestParams;
    /**
     * Read from the "flag" extra and passed to the adapter; when true, tapping a row's
     * linear_layout does not select the address.
     */
    private boolean fromSelect;
    /**
     * 1-based page index sent with each request; -1 stops further requests, and
     * onLoadMoreRequested then only adds an empty footer view.
     */
    private int pageNumber = 1;
    private ScreenUtils2 displayHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        ButterKnife.bind(this);
        context = this;
        GlideUtils.loadResource(R.drawable.bg2_v2, bgIv);
        addressService = new RetrofitManager().create(MainApi.class);
        Intent intent = getIntent();
        fromSelect = intent.getBooleanExtra("flag", false);
        // The add-address text takes focus at start; onWindowFocusChanged turns touch-mode
        // focusability off again afterwards.
        addAddressTv.setFocusableInTouchMode(true);
        addAddressTv.requestFocus();
        displayHelper = new ScreenUtils2(context, 1f);
        // Both header and menu images are loaded only when headerImageUrl is set; menuImageUrl is
        // not checked on its own.
        if (AppConfig.headerImageUrl != null && !AppConfig.headerImageUrl.isEmpty()) {
            SimpleTarget viewTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // The downloaded bitmap replaces the back button's background once Glide
                    // delivers it.
                    gobackBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.headerImageUrl, viewTarget, context);
            SimpleTarget viewTarget1 = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    menuBtn.setBackground(new BitmapDrawable(getResources(), resource));
                }
            };
            GlideUtils.loadInto(AppConfig.menuImageUrl, viewTarget1, context);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Together with the reset in onPause, this reloads the list from page 1 every time the
        // screen becomes visible again.
        loadAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result is forwarded: the "addressInfo" bundle is copied into this
        // activity's own result without finishing, so the caller receives it when this screen
        // closes. requestCode is not checked.
        if (resultCode == RESULT_OK) {
            Bundle addrBundle = data.getBundleExtra("addressInfo");
            Intent intent = new Intent();
            intent.putExtra("addressInfo", addrBundle);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing these three makes the next loadAddresses request page 1 and take the first-page
        // branch, rebuilding the adapter.
        requestParams = null;
        pageNumber = 1;
        addressList = null;
    }

    private void loadAddresses() {
        if (requestParams == null) {
            // Page size is fixed at 10; for example, the third page sends rowsPerPage=10 and
            // pageNumber=3.
            requestParams = new HashMap<>();
            requestParams.put("rowsPerPage", 10);
        }
        requestParams.put("pageNumber", pageNumber);
        // The subscription is kept in the inherited subscriptions collection.
        Subscription subscription = addressService.getAddresses(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber(context) {
                    @Override
                    public void onNext(Object addressList) {
                        // The response is cast unchecked to a list of AddressBean.
                        handleAddressList((List<AddressBean>) addressList);
                    }

                    public void handleAddressList(List<AddressBean> addressList) {
                        if (addressList != null && !addressList.isEmpty()) {
                            if (AddressActivity.this.addressList == null) {
                                AddressActivity.this.addressList = addressList;
                                setupAdapter();
                            } else {
                                // Later pages are appended, and loadMoreComplete lets the adapter
                                // ask for the next page when the user scrolls to the end.
                                addressAdapter.addData(addressList);
                                addressAdapter.notifyDataSetChanged();
                                addressAdapter.loadMoreComplete();
                            }
                        } else {
                            // An empty or null page ends loading: loadMoreEnd tells the adapter
                            // there are no more pages.
                            if (pageNumber > -1) {
                                // no adapter yet when the first page comes back empty
                                if (addressAdapter != null) {
                                    addressAdapter.loadMoreEnd();
                                }
                            } else {
                                pageNumber = -1;
                                if (addressAdapter != null) {
                                    addressAdapter.addFooterView(new View(context));
                                }
                            }

                        }
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // After the window gains or loses focus, the add-address text stops being focusable in
        // touch mode, so a touch on it triggers its click instead of only taking focus.
        addAddressTv.setFocusableInTouchMode(false);
    }

    private void setupAdapter() {
        addressAdapter = new AddressAdapter(addressList, fromSelect);
        addressAdapter.setEnableLoadMore(true);
        addressAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // For example, with page 1 shown, reaching the end of the list sets pageNumber to
                // 2 and requests that page.
                if (pageNumber != -1) {
                    pageNumber++;
                    loadAddresses();
                } else {
                    addressAdapter.addFooterView(new View(context));
                }
            }
        }, addressRecyclerview);
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                selectAddress(position);
            }
        });
        addressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete button opens the confirmation dialog with that row's address id;
                // tapping the row body selects the address only when fromSelect is false.
                switch (view.getId()) {
                    case R.id.delete_btn:
                        if (addressList != null) {
                            String addrId = addressList.get(position).getAddrId();
                            showDeleteDialog(position, addrId);
                        }
                        break;
                    case R.id.linear_layout:
                        if (!fromSelect) {
                            selectAddress(position);
                        }
                        break;
                }
            }
        });
        addressRecyclerview.setAdapter(addressAdapter);
        addressRecyclerview.setLayoutManager(new LinearLayoutManager(context));
    }

    private void showDeleteDialog(int position, String addrId) {
        RelativeLayout dialog_view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, null);
        final Dialog dialog = new AlertDialog.Builder(context).create();
        // The dialog is sized from the screen: on a 1920x1080 screen it is 537 by 237 pixels (28%
        // and 22%, truncated).
        dialog.getWindow().setLayout((int) (displayHelper.getScreenWidth() * 0.28f), (int) (displayHelper.getScreenHeight() * 0.22f));
        dialog.show();
        // The custom layout is put on the window after show(), replacing the content AlertDialog
        // installs when it is shown.
        dialog.getWindow().setContentView(dialog_view);
        Button btn1 = (Button) dialog_view.findViewById(R.id.again_pay);
        Button btn2 = (Button) dialog_view.findViewById(R.id.sure_btn);
        TextView tv = (TextView) dialog_view.findViewById(R.id.tips_tv);
        // The layout's buttons are relabelled as cancel and confirm, and the tip asks whether to
        // delete the saved address.
        btn1.setText("取消");
        btn2.setText("确定");
        tv.setText("您确定要删除历史记录地址吗？");
        btn1.setFocusableInTouchMode(true);
        // Cancel gets initial focus, so a key press on the default button does not delete.
        btn1.requestFocus();
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request runs asynchronously; the dialog closes at once without
                // waiting for the response.
                deleteAddress(position, addrId);
                dialog.dismiss();
            }
        });

    }


    private void deleteAddress(final int position, String addrId) {
        addressService.deleteAddress(addrId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<Object>(context) {
                    @Override
                    public void onNext(Object object) {
                        try {
                            // The response is parsed as a JSON string; only the exact success
                            // message removes the row, rebinds the adapter data and shows a toast.
                            // Any other message leaves the list unchanged, and a parse error is
                            // only printed.
                            JSONObject jsonObject = new JSONObject(object.toString());
                            String message = jsonObject.getString("message");
                            if ("删除成功".equals(message)) {
                                addressList.remove(position);
                                addressAdapter.setNewData(addressList);
                                ToastUtils.showToast(message);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void selectAddress(int position) {
        // Reads the address from the adapter's data at the tapped position. "ssz" joins province,
        // city and town with single spaces; for example "A", "B", "C" gives "A B C". The whole
        // bean is also sent as JSON under "address", and the screen then finishes.
        AddressBean addressBean = (AddressBean) addressAdapter.getData().get(position);
        Gson gson = new Gson();
        Intent intent = new Intent();
        Bundle addrBundle = new Bundle();
        addrBundle.putString("ssz", addressBean.getProvince() + " " + addressBean.getCity() + " " + addressBean.getTown());
        addrBundle.putString("phone", addressBean.getPhone());
        addrBundle.putString("receiver", addressBean.getReceiver());
        addrBundle.putString("detailAddress", addressBean.getDetailAddress());
        addrBundle.putString("addrId", addressBean.getAddrId());
        intent.putExtra("addressInfo", addrBundle);
        intent.putExtra("address", gson.toJson(addressBean));
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.goback_btn, R.id.menu_btn, R.id.add_address_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goback_btn:
                ClickUtils.applyClickEffect(v, context);
                finish();
                break;
            case R.id.menu_btn:
                ClickUtils.applyClickEffect(v,context);
                showMenuDialog();
                break;
            case R.id.add_address_tv:
                // Opens the add-address screen with request code 1; its result comes back through
                // onActivityResult.
                startActivityForResult(new Intent(this, AddAddressActivity.class), 1);
                break;
        }
    }


}
