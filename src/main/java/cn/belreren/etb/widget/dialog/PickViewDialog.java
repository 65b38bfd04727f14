/*
 * Area picker that steps down an address hierarchy, one list at a time. showAreas shows the dialog
 * and fills the list with one level's entries; a caller-supplied item listener handles picks. The
 * setters record each chosen level and show it as a breadcrumb label (add1–add3). Clicking a
 * breadcrumb goes back to that level's list. getNameText and getCodeText join the recorded choices
 * into space-separated strings.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.other.MineAreaAdapter;
import cn.belreren.etb.bean.other.AddressSSZBean;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.List;

public class PickViewDialog extends AlertDialog {

    @BindView(R.id.area_listview)
    ListView areaListView;
    @BindView(R.id.cancel_btn)
    View cancelBtn;

    private AdapterView.OnItemClickListener itemClickListener;
    private Context context;
    private float widthRatio;
    private ScreenUtils2 screenSize;
    /**
     * Depth of the list on screen: 0 for the root list, 1 for the province's children, 2 for the
     * city's. The breadcrumb handlers set it, and callers can read or set it.
     */
    private int currentLevel = 0;
    private MineAreaAdapter areaAdapter;
    private List<AddressSSZBean> rootAreas;
    @BindView(R.id.add1)
    TextView add1;
    @BindView(R.id.add2)
    TextView add2;
    @BindView(R.id.add3)
    TextView add3;
    private AddressSSZBean province;
    private AddressSSZBean city;
    private AddressSSZBean district;
    private AddressSSZBean street;
    private StringBuilder nameBuilder;
    private StringBuilder codeBuilder;

    /**
     * Street is stored without a breadcrumb label and is added last by the text getters.
     */
    public void setStreet(AddressSSZBean street) {
        this.street = street;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public PickViewDialog(List<AddressSSZBean> rootAreas, Context context, AdapterView.OnItemClickListener itemClickListener, float widthRatio) {
        super(context);
        this.context = context;
        this.widthRatio = widthRatio;
        this.rootAreas = rootAreas;
        screenSize = new ScreenUtils2(this.context, 1.0f);
        this.itemClickListener = itemClickListener;
    }


    /**
     * Appends each non-null level's name with a trailing space, for example province "A" and city
     * "B" give "A B ". A new builder is made on each call. Breadcrumb clicks do not clear the
     * stored levels, so they still appear here.
     */
    public StringBuilder getNameText() {
        nameBuilder = new StringBuilder();
        if (province != null) {
            nameBuilder.append(province.getName()).append(" ");
        }
        if (city != null) {
            nameBuilder.append(city.getName()).append(" ");
        }
        if (district != null) {
            nameBuilder.append(district.getName()).append(" ");
        }

        if (street != null) {
            nameBuilder.append(street.getName()).append(" ");
        }

        return nameBuilder;
    }


    /**
     * Builds codes in the same province-city-district-street order, with the same trailing space,
     * as getNameText.
     */
    public StringBuilder getCodeText() {
        codeBuilder = new StringBuilder();
        if (province != null) {
            codeBuilder.append(province.getCode()).append(" ");
        }
        if (city != null) {
            codeBuilder.append(city.getCode()).append(" ");
        }
        if (district != null) {
            codeBuilder.append(district.getCode()).append(" ");
        }

        if (street != null) {
            codeBuilder.append(street.getCode()).append(" ");
        }
        return codeBuilder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pickview);
        ButterKnife.bind(this);
        // Both dimensions come from the screen width: widthRatio 0.6 on a 1080-wide screen gives
        // 648×540.
        getWindow().setLayout((int) (screenSize.getScreenWidth() * widthRatio),(int) (screenSize.getScreenWidth() * 0.5f));
    }

    /**
     * show() comes first because it runs onCreate, which binds areaListView. Without it, the list
     * would still be null on first use. A new adapter is created for every call.
     */
    public void showAreas(List<AddressSSZBean> addressSSZBeen) {
        show();
        areaAdapter = new MineAreaAdapter(context, addressSSZBeen);
        areaListView.setAdapter(areaAdapter);
        areaListView.setOnItemClickListener(itemClickListener);
    }

    public MineAreaAdapter getAreaAdapter() {
        return areaAdapter;
    }


    @OnClick({R.id.btn_cancel, R.id.add1, R.id.add2, R.id.add3, R.id.cancel_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
            case R.id.cancel_btn:
                dismiss();
                break;
            // Going back to the root hides all three labels. The setters must show them again as
            // the user picks.
            case R.id.add1:
                add1.setVisibility(View.GONE);
                add2.setVisibility(View.GONE);
                add3.setVisibility(View.GONE);
                currentLevel = 0;
                showAreas(rootAreas);
                break;
            case R.id.add2:
                add2.setVisibility(View.GONE);
                add3.setVisibility(View.GONE);
                currentLevel = 1;
                // Needs province to be set already. The add2 label is only visible after a setter
                // call, which assumes that.
                showAreas(province.getEdsAddrList());
                break;
            case R.id.add3:
                add3.setVisibility(View.GONE);
                currentLevel = 2;
                showAreas(city.getEdsAddrList());
                break;
        }
    }

    /**
     * The three setters write to breadcrumb views bound in onCreate, so they may only be called
     * after the dialog has been shown.
     */
    public void setDistrict(AddressSSZBean district) {
        this.district = district;
        add3.setText(district.getName());
        add3.setVisibility(View.VISIBLE);
    }

    public void setCity(AddressSSZBean city) {
        this.city = city;
        add2.setText(city.getName());
        add2.setVisibility(View.VISIBLE);
    }

    public void setProvince(AddressSSZBean province) {
        this.province = province;
        add1.setText(province.getName());
        add1.setVisibility(View.VISIBLE);
    }
}
