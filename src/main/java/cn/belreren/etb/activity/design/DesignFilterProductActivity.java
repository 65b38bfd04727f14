/*
 * Shows the products of the design draft saved in preferences as a two-column grid or a one-column
 * list, with a default sort and a price sort, and saves the draft back when the screen closes. On
 * each resume, the filter is rebuilt from the intent's JSON extra. The draft is then read from the
 * "shop_design_data" preferences and the product list is refreshed. The draft object is the state
 * the back key and the go button share: both mark it with this screen's name and save it under the
 * same key before finishing.
 */
package cn.belreren.etb.activity.design;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.design.DesignFilterProductAdapter;
import cn.belreren.etb.adapter.design.DesignFilterProductListAdapter;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.bean.design.DesignModel;
import cn.belreren.etb.bean.filter.FilterModel;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.ProductBrandApi;
import cn.belreren.etb.data.loading.LoadingAction;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class DesignFilterProductActivity extends BaseActivity {

    private Context activityContext;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_design_toolbar_title)
    TextView designToolbarTitle;
    @BindView(R.id.iv_design_toolbar_right)
    ImageView designToolbarRight;

    @BindView(R.id.rl_design_filter_product_go)
    RelativeLayout designFilterProductGo;
    @BindView(R.id.tv_design_filter_select_product_count)
    TextView designFilterSelectProductCount;
    @BindView(R.id.tv_design_filter_product_default)
    TextView designFilterProductDefault;
    @BindView(R.id.tv_design_filter_product_price)
    TextView designFilterProductPrice;
    @BindView(R.id.tv_design_filter_product_filter)
    TextView designFilterProductFilter;

    @BindView(R.id.gv_design_filter_product)
    GridView designFilterProduct;

    /**
     * The toolbar toggle swaps these two adapters into the same GridView and changes its column
     * count with them.
     */
    private DesignFilterProductAdapter gridAdapter;
    private DesignFilterProductListAdapter listAdapter;

    private LoadingAction requestHelper;
    private ProductBrandApi filterService;

    /**
     * The full product list from the draft, and a working copy that starts with the same items.
     * The copy is a separate ArrayList, so changing it leaves productList as it is.
     */
    private List<DesignModel.Model> productList;
    private List<DesignModel.Model> filteredProductList;
    /**
     * The direction the next price click will use. It flips after each price click and is reset to
     * false by the default sort.
     */
    private boolean priceDescending = false;
    private boolean priceSorted = false;
    /**
     * Tracks the toggle: true while the view has two columns and the grid adapter.
     */
    private boolean gridMode = true;

    private DesignModel designModel;

    private Gson gson;
    /**
     * Filter criteria parsed from the intent. The sort clicks set its order before each refresh.
     */
    private FilterModel filterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_filter_product);
        ButterKnife.bind(this);
        activityContext = this;
        gson = new Gson();
        requestHelper = new LoadingAction(activityContext);
        filterService = new RetrofitManager().create(ProductBrandApi.class);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only on create, so the filter and the draft are read
        // again each time the screen returns to the foreground.
        loadFilterFromIntent();
    }

    private void initViews() {
    }

    private void loadFilterFromIntent() {
        String json = getIntent().getStringExtra("filter_map");
        // With no filter_map extra, an empty FilterModel is used.
        if (json == null) {
            filterModel = new FilterModel();
        } else {
            filterModel = gson.fromJson(json, FilterModel.class);
        }
        // The draft is loaded before the refresh so that the product lists are ready when it runs.
        loadDesignData();
        refreshProductList(true);
    }
    private void loadDesignData(){
        // Mode 0 is Context.MODE_PRIVATE. The back key and clearSelectionAndSave write to this
        // same file and key.
        SharedPreferences sharedPreferences2=getSharedPreferences("shop_design_data",0);
        String json2=sharedPreferences2.getString("shop_design_data_info",null);
        // Gson returns null for a null string, so a missing key leads to the else branch and an
        // empty DesignModel.
        designModel=gson.fromJson(json2,DesignModel.class);
        if(designModel!=null){
            productList=designModel.getProductList();
            filteredProductList=new ArrayList<>();
            filteredProductList.addAll(productList);
        }else{
            designModel=new DesignModel();
        }
        // The counter is capped at two digits: 120 products shows "99+", and 99 shows "99".
        designFilterSelectProductCount.setText(designModel.getProductList().size()>99?"99+":String.valueOf(designModel.getProductList().size()));
    }
    private void refreshProductList(boolean forceFlush){

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back saves the draft, marked with this screen as the previous one, before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            designModel.setBeforeActivity("DesignFilterProductActivity");
            SharedPreferences.Editor editor=getSharedPreferences("shop_design_data",0).edit();
            editor.putString("shop_design_data_info",gson.toJson(designModel));
            editor.apply();
            editor.commit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @OnClick({R.id.tv_design_toolbar_right,R.id.rl_design_filter_product_go,R.id.tv_design_filter_product_default, R.id.tv_design_filter_product_price})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_design_toolbar_right:
                // The tag holds the current layout. "grid" switches to one column with the list
                // adapter, and any other tag switches back to two columns with the grid adapter.
                if(designToolbarRight.getTag().toString().equals("grid")){
                    designToolbarRight.setTag("list");
                    designFilterProduct.setNumColumns(1);
                    designFilterProduct.setAdapter(listAdapter);
                    gridMode=false;
                }else{
                    designToolbarRight.setTag("grid");
                    designToolbarRight.setImageResource(R.drawable.nav_list);
                    designFilterProduct.setNumColumns(2);
                    designFilterProduct.setAdapter(gridAdapter);
                    gridMode=true;
                }
                break;
            case R.id.rl_design_filter_product_go:
                // Passing false makes the screen finish after saving.
                clearSelectionAndSave(false);
                break;
            case R.id.tv_design_filter_product_default:
                // The default sort resets the price direction, so the next price click starts
                // again with order 2 and the up icon.
                updateSortIcons(true, false);
                priceDescending = false;
                filterModel.setOrder(0);
                refreshProductList(false);
                break;
            case R.id.tv_design_filter_product_price:
                // On the first price click priceDescending is false, so order 2 is sent and the up
                // icon is shown. The flag then flips to true, so the second click sends order 1
                // with the down icon, and the clicks keep alternating.
                filterModel.setOrder(priceDescending ? 1 : 2);
                refreshProductList(false);
                updateSortIcons(false, priceDescending);
                priceDescending = !priceDescending;
                break;
        }
    }
    /**
     * Sets the right-hand compound drawable of both sort labels. The bounds are set to the
     * intrinsic size because setCompoundDrawables, unlike the WithIntrinsicBounds variant, needs
     * bounds already set.
     */
    private void updateSortIcons(boolean defaultSort, boolean descending) {
        Drawable defaultDrawable, priceDrawable;
        if (defaultSort) {
            defaultDrawable = ContextCompat.getDrawable(activityContext, R.drawable.icon_default);
            defaultDrawable.setBounds(0, 0, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
            designFilterProductDefault.setCompoundDrawables(null, null, defaultDrawable, null);

            priceDrawable = ContextCompat.getDrawable(activityContext, R.drawable.icon_price_default);
            priceDrawable.setBounds(0, 0, priceDrawable.getIntrinsicWidth(), priceDrawable.getIntrinsicHeight());
            designFilterProductPrice.setCompoundDrawables(null, null, priceDrawable, null);
        } else {
            defaultDrawable = ContextCompat.getDrawable(activityContext, R.drawable.icon_product_filter_default);
            defaultDrawable.setBounds(0, 0, defaultDrawable.getIntrinsicWidth(), defaultDrawable.getIntrinsicHeight());
            designFilterProductDefault.setCompoundDrawables(null, null, defaultDrawable, null);

            // descending picks the down arrow; otherwise the up arrow is used.
            if (descending) {
                priceDrawable = ContextCompat.getDrawable(activityContext, R.drawable.icon_price_down);
                priceDrawable.setBounds(0, 0, priceDrawable.getIntrinsicWidth(), priceDrawable.getIntrinsicHeight());
                designFilterProductPrice.setCompoundDrawables(null, null, priceDrawable, null);
            } else {
                priceDrawable = ContextCompat.getDrawable(activityContext, R.drawable.icon_price_up);
                priceDrawable.setBounds(0, 0, priceDrawable.getIntrinsicWidth(), priceDrawable.getIntrinsicHeight());
                designFilterProductPrice.setCompoundDrawables(null, null, priceDrawable, null);
            }
        }
    }
    /**
     * Clears the selected product id and path, saves the draft under the shared key, and finishes
     * unless delete is true.
     */
    private void clearSelectionAndSave(boolean delete){
        designModel.setBeforeActivity("DesignFilterProductActivity");
        designModel.setProductId("");
        designModel.setProductPath("");
        SharedPreferences.Editor editor=getSharedPreferences("shop_design_data",0).edit();
        editor.putString("shop_design_data_info",gson.toJson(designModel));
        // commit writes synchronously, so the draft is stored before finish runs.
        editor.commit();
        if(!delete){
            finish();
        }
    }
}
