/*
 * Shows a product detail dialog whose central area switches between a parameter view and a
 * horizontal list, depending on which tab is tapped. The constructor builds both content views
 * once. onCreate then sizes the window and the content area, and onViewClicked moves the chosen
 * view into that area through showContent. viewListener relays detail-view callbacks to the
 * outside listener.
 */
package cn.belreren.etb.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.design.DesignProductIntroduceAdapter;
import cn.belreren.etb.adapter.design.DesignProductLikeAdapter;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.utils.ScreenUtils2;

public class DesignProductDetailDialog extends AlertDialog {
    @BindView(R.id.iv_design_detail_close)
    ImageView designDetailClose;
    @BindView(R.id.tv_design_detail_title)
    TextView designDetailTitle;
    @BindView(R.id.tv_design_detail_params)
    TextView designDetailParams;
    @BindView(R.id.tv_design_detail_images)
    TextView designDetailImages;
    @BindView(R.id.tv_design_detail_same)
    TextView designDetailSame;
    @BindView(R.id.ll_design_detail)
    LinearLayout designDetailMain;
    private Context context;
    private ScreenUtils2 dialogSize;
    private BuyProduct product;
    private DesignProductIntroduceAdapter imageAdapter;
    private DesignProductLikeAdapter likeAdapter;

    private DesignProductDetailView.DetailClickListener listener;
    /**
     * Relays each detail-view callback unchanged to listener, the dialog's outside receiver.
     */
    private DesignProductDetailView.DetailClickListener viewListener = new DesignProductDetailView.DetailClickListener() {
        @Override
        public void onProductAction(int position, BuyProduct product) {
            if (listener != null) {
                listener.onProductAction(position, product);
            }
        }

        @Override
        public void onTextAction(int position, String text) {
            listener.onTextAction(position, text);
        }
    };
    private RecyclerView recyclerView;
    private DesignProductDetailView detailView;

    /**
     * Builds the parameter view and a horizontal RecyclerView once, so switching tabs reuses the
     * same instances instead of creating new ones.
     */
    public DesignProductDetailDialog(Context context) {
        super(context);
        this.context = context;
        dialogSize = new ScreenUtils2(this.context, 1.0F);
        detailView = new DesignProductDetailView(this.context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(this.context);
        recyclerView.setLayoutParams(params);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_product_detail);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);//将窗口设置透明
        Window window = getWindow();

        // The width multiplies before it divides: a screen width of 1080 gives 1080 * 7 = 7560, /
        // 8 = 945 pixels.
        WindowManager.LayoutParams lp = window.getAttributes();
//设置宽度
        lp.width = dialogSize.getWidth() * 7 / 8;

        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        //设置点击空白处不能消失
        setCanceledOnTouchOutside(false);
        // Binding has to follow setContentView, because the annotated views exist only once the
        // layout is inflated.
        ButterKnife.bind(this);
        // The cast requires designDetailMain's parent in the layout to be a RelativeLayout. The
        // height takes three fifths of the screen height, dividing first, so 1920 gives 384 * 3 =
        // 1152 pixels.
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) designDetailMain.getLayoutParams();
        lp2.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp2.height = dialogSize.getHeight() / 5 * 3;
        designDetailMain.setLayoutParams(lp2);
    }

    /**
     * The title id is listed but has no case, so tapping it does nothing. Params shows the detail
     * view, and images and same each show the shared list with their own adapter.
     */
    @OnClick({R.id.iv_design_detail_close, R.id.tv_design_detail_title, R.id.tv_design_detail_params, R.id.tv_design_detail_images, R.id.tv_design_detail_same})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_design_detail_close:
                if (isShowing()) {
                    dismiss();
                }
                break;
            case R.id.tv_design_detail_params:
                showContent(detailView);
                break;
            case R.id.tv_design_detail_images:
                showContent(recyclerView);
                // Each switch installs a new horizontal layout manager and then sets the tab's
                // adapter on the shared list.
                LinearLayoutManager manager = new LinearLayoutManager(context);
                manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(imageAdapter);
                break;
            case R.id.tv_design_detail_same:
                showContent(recyclerView);
                LinearLayoutManager manager1 = new LinearLayoutManager(context);
                manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(manager1);
                recyclerView.setAdapter(likeAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * Clearing the area first matters: a view can have only one parent, so adding the same detail
     * view or list again while it is still attached would throw.
     */
    private void showContent(View view) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        designDetailMain.removeAllViews();
        designDetailMain.addView(view, lp);
    }
}
