/*
 * Shows the picture search screen and lays its result list out as a grid.
 */
package cn.belreren.etb.activity.product;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;

/**
 * @Describe 图搜商品界面
 */
public class ProductSearchPictureActivity extends BaseActivity {

    private Context context;

    @BindView(R.id.search_picture_rv)
    RecyclerView searchPictureRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_search_product);
        ButterKnife.bind(this);
        context = this;

        initGrid();
    }

    /**
     * 网格控件
     */
    private void initGrid(){
        // Each row has four columns, so ten results fill rows of four, four and two;
        // searchPictureRv must already be bound, which onCreate ensures by calling this after
        // ButterKnife.bind.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        searchPictureRv.setLayoutManager(gridLayoutManager);
    }
}
