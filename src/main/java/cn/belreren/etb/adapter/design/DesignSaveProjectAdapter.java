/*
 * Lists saved design schemes, one row per DesignProjectBean, each with a summary line, cover
 * image, remark, three action buttons and a nested list of the scheme's products. Rows are bound
 * from projectList by index, and every click handler captures that bind-time index and reads the
 * list again when tapped. The save button shows a QR code popup that dims the saved-list activity
 * window until dismissed. The modify button asks for confirmation and then opens DesignActivity
 * with the scheme's data, while the delete button only reports the scheme id and index to
 * OnSchemeClickListener. The nested list gets its own DesignProjectProductAdapter over the same
 * list and index, and its product taps open the product detail page.
 */
package cn.belreren.etb.adapter.design;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.design.DesignActivity;
import cn.belreren.etb.activity.design.DesignSaveBigPicActivity;
import cn.belreren.etb.activity.design.DesignSaveProjectListActivity;
import cn.belreren.etb.activity.product.ProductDetailActivityV3;
import cn.belreren.etb.bean.design.DesignProjectBean;
import cn.belreren.etb.bean.design.SceneListsBean;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.ui.recyclerview.MyRecyclerView;
import cn.belreren.etb.utils.ClickUtils;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.ActivityRefs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：设计方案保存
 */

public class DesignSaveProjectAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Shared with the caller by reference: addProjects appends to it and getProjects hands back
     * this same list.
     */
    private List<DesignProjectBean> projectList;

    private boolean canScrollDown;
    private OnItemClickListener itemClickListener;

    /**
     * Its scaled width and height size the edit dialog and place and size the QR code popup.
     */
    private ScreenUtils2 screenHelper;
    private double scaleFactor;
    private OnSchemeClickListener schemeClickListener;

    private boolean ready;


    public DesignSaveProjectAdapter(Context context, List<DesignProjectBean> projectList) {
        this.context = context;
        this.projectList = projectList;
        this.screenHelper = new ScreenUtils2(context, 1.0f);
        scaleFactor = screenHelper.getScaledWidth() * .44825;

        ready = true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        bindItemViewHolder((SaveProjectViewHolder) holder, pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public List<DesignProjectBean> getProjects() {
        // Returns the live list, not a copy, so a caller's edits change what the adapter shows
        // after the next notify.
        return projectList;
    }

    public void setOnSchemeClickListener(OnSchemeClickListener l) {
        this.schemeClickListener = l;
    }

    public void addProjects(List<DesignProjectBean> projects) {
        // The list must accept addAll; the whole adapter is then refreshed rather than just the
        // appended range.
        this.projectList.addAll(projects);
        notifyDataSetChanged();
    }


    public static interface OnItemClickListener {
        public void onItemClick(View view, int pos);
    }

    /**
     * Gives every laid-out item the same left and right margin; this adapter uses a spacing of 0,
     * which adds none.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpaceItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int viewPosition = parent.getChildPosition(view);
            // getChildPosition returns -1 for a view with no position, and such a view gets no
            // margin from this decoration.
            if (viewPosition != -1) {
                outRect.left = outRect.right = spacing;
            }
        }
    }

    public class SaveProjectViewHolder extends RecyclerView.ViewHolder {
        TextView infoText;
        ImageView coverImage;
        TextView remarkText;
        MyRecyclerView productRecyclerView;

        PercentRelativeLayout deleteButton;
        PercentRelativeLayout modifyButton;
        PercentRelativeLayout saveButton;

        public SaveProjectViewHolder(View itemView) {
            super(itemView);
            infoText = (TextView) itemView.findViewById(R.id.info_tv);
            coverImage = (ImageView) itemView.findViewById(R.id.save_project_iv);
            remarkText = (TextView) itemView.findViewById(R.id.remark_tv);
            productRecyclerView = (MyRecyclerView) itemView.findViewById(R.id.recyclerview);
            saveButton = (PercentRelativeLayout) itemView.findViewById(R.id.icon_save_project_iv);
            modifyButton = (PercentRelativeLayout) itemView.findViewById(R.id.icon_modify_project_iv);
            deleteButton = (PercentRelativeLayout) itemView.findViewById(R.id.icon_delete_project_iv);
        }
    }

    public interface OnSchemeClickListener {
        /**
         * Receives the scheme id and row index of the scheme whose delete button was tapped.
         */
        void onSchemeClick(String schemeId, int index);
    }

    public SaveProjectViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout root's layout_ attributes do not apply.
        View view = View.inflate(context, R.layout.item_project_save_design_v2, null);
        return new SaveProjectViewHolder(view);
    }

    boolean flag = true;

    /**
     * The position parameter is final because the click handlers below capture it; they use the
     * index from this bind, not the holder's current position.
     */
    public void bindItemViewHolder(final SaveProjectViewHolder holder, final int position) {
        //设置显示的文字
        StringBuilder infoText = new StringBuilder();
        // Joins date, title, space and style, e.g. date D, title Den, space Study and style Modern
        // give "D Den/Study/Modern".
        infoText.append(projectList.get(position).getAddDate())
                .append(" ").append(projectList.get(position).getTitle())
                .append("/").append(projectList.get(position).getSpace())
                .append("/").append(projectList.get(position).getStyle());

        holder.infoText.setText(infoText.toString());

        //设置图片
        String imagePath = projectList.get(position).getSchemeImgPath();
        GlideUtils.loadLarge(imagePath, holder.coverImage);
        holder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DesignSaveBigPicActivity.class);
                // The path is read again at tap time and passed under the extra key path.
                intent.putExtra("path", projectList.get(position).getSchemeImgPath());
                context.startActivity(intent);

            }
        });
        //设置备注
        holder.remarkText.setText(projectList.get(position).getRemark());

        //保存二维码
        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder is passed along so the popup can anchor to this row's view.
                showQrCodePopup(position, holder);
            }
        });


        //修改
        holder.modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //在这里加一个提示 是否选择设计此方案
                RelativeLayout alertView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.dialog_cancel_pay, null);
                final Dialog alertDialog = new AlertDialog.Builder(context).create();

                // The dialog is 35% of the scaled width by 25% of the scaled height, e.g. 1920 by
                // 1080 gives 672 by 270.
                alertDialog.getWindow().setLayout((int) (screenHelper.getScaledWidth() * 0.35f), (int) (screenHelper.getScaledHeight() * 0.25f));
                alertDialog.show();
                // The custom layout is set only after show(), and its buttons are looked up from
                // that inflated view.
                alertDialog.getWindow().setContentView(alertView); //引用自定义的对话框布局
                Button sureBtn = (Button) alertView.findViewById(R.id.sure_btn);
                Button cancelBtn = (Button) alertView.findViewById(R.id.again_pay);
                TextView tipsTv = (TextView) alertView.findViewById(R.id.tips_tv);
                // The labels are swapped against the ids: again_pay is labelled as confirm and
                // opens the scheme, while sure_btn is labelled as cancel and only closes the
                // dialog.
                cancelBtn.setText("确定");
                sureBtn.setText("取消");
                tipsTv.setText("是否编辑当前方案？");

                // The confirm button takes focus when the dialog opens.
                cancelBtn.setFocusableInTouchMode(true);
                cancelBtn.requestFocus();
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //后跳转
                        openDesignScheme(position);
                        alertDialog.dismiss();

                    }
                });
                sureBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });
            }
        });

        //删除
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtils.handleClick(v, context);
                if (schemeClickListener != null) {
                    // Removing the scheme and refreshing are left to the listener; this handler
                    // changes neither projectList nor the adapter.
                    schemeClickListener.onSchemeClick(projectList.get(position).getSchemeId(), position);
                }
            }
        });


        //显示产品信息
        List<ProductBean> selectProductList;

        if (projectList.get(position).getProductDetails() == null) {
            selectProductList = new ArrayList<>();
        }

        // Each bind makes a new inner adapter, which gets the whole list plus this row's index and
        // reads the scheme's products itself.
        DesignProjectProductAdapter adapter = new DesignProjectProductAdapter(context, projectList, position);


        adapter.setOnProductClickListener(new DesignProjectProductAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(View view, int pos) {

                // pos is the tapped inner row's layout position, so it indexes this scheme's
                // product list.
                ProductBean product = projectList.get(position).getProductDetails().get(pos);

                ClickUtils.handleViewClick(view);
                Intent intent = new Intent(context, ProductDetailActivityV3.class);
                intent.putExtra("productId", product.getProductId());
                context.startActivity(intent);
            }
        });
        holder.productRecyclerView.setAdapter(adapter);

        //设置布局管理器
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        // Vertical and not reversed, so inner positions run top to bottom in list order.
        holder.productRecyclerView.setLayoutManager(manager);
        holder.productRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
        holder.productRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollDown is refreshed on every scroll of a nested list, so it reflects
                // whichever product list scrolled last.
                canScrollDown = ViewCompat.canScrollVertically(recyclerView, 1);
                int firstVisiblePos = manager.findFirstVisibleItemPosition();
                int lastVisiblePos = manager.findLastVisibleItemPosition();
                ViewCompat.canScrollHorizontally(holder.productRecyclerView, 1);
                ViewCompat.canScrollHorizontally(holder.productRecyclerView, -1);
            }
        });
        // The inner adapter holds one listener, so this call replaces the one set above, which has
        // the same behaviour.
        adapter.setOnProductClickListener(new DesignProjectProductAdapter.OnProductClickListener() {
            @Override
            public void onProductClick(View view, int pos) {

                ProductBean product = projectList.get(position).getProductDetails().get(pos);

                ClickUtils.handleViewClick(view);
                Intent intent = new Intent(context, ProductDetailActivityV3.class);
                intent.putExtra("productId", product.getProductId());
                context.startActivity(intent);
            }
        });
        LinearLayoutManager layoutManager = (LinearLayoutManager) holder.productRecyclerView.getLayoutManager();
        int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePos = layoutManager.findLastVisibleItemPosition();
        // Whole-row taps are forwarded only when an item listener exists; the tapped row's layout
        // position is read at tap time.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
            // Only the first row is made not focusable in touch mode, and only on this listener
            // path.
            if (position == 0) {
                holder.itemView.setFocusableInTouchMode(false);
            }
        }

    }

    /**
     * 再次编辑方案
     * @param position
     */
    private void openDesignScheme(int position) {
        Intent intent = new Intent(context, DesignActivity.class);
        Bundle bundle = new Bundle();
        // Carries the scheme's data detail, scene and scheme id, plus the
        // isDesignSaveProjectActivity flag set to true.
        intent.putExtra("designProduct", projectList.get(position).getDataDetail());
        //将设计方案的场景数据传到设计中心
        GsonBuilder gsonBuilder = new GsonBuilder();
        new Gson();
        Gson gson = gsonBuilder.create();
        // The scene travels as the JSON string the receivers parse; it can be null.
        intent.putExtra("designScene", projectList.get(position).getScene());
        intent.putExtra("isDesignSaveProjectActivity", true);
        Type type = new TypeToken<List<ProductBean>>() {
        }.getType();
        // The product list is sent as JSON typed as List<ProductBean>; a null list becomes the
        // JSON text null.
        bundle.putString("selectProductListStr", gson.toJson(projectList.get(position).getProductDetails(), type));
        bundle.putString("type", "0");
        intent.putExtra("schemeId", projectList.get(position).getSchemeId());
        // Copies the bundle's two string entries into the intent's extras alongside the ones put
        // directly.
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    /**
     * 显示方案二维码
     *
     */
    private void showQrCodePopup(final int position, SaveProjectViewHolder holder) {
        // The save-list activity window is dimmed to half opacity first; the dismiss listener
        // below restores it.
        setWindowAlpha(0.5f);

        // The QR code is rebuilt from the scheme's code path on every tap.
        Bitmap qrCodeBitmap = QrCodeUtils.createScreenQrCode(context, projectList.get(position).getCodePath(), null);
        RelativeLayout qrCodeImgView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.popupwindow_design_qr_code_img, null);
        // A square popup of 18% of the scaled width, e.g. 345 pixels for 1920 after truncation;
        // the final true makes it focusable.
        PopupWindow popup = new PopupWindow(qrCodeImgView, (int) (screenHelper.getScaledWidth() * 0.18), (int) (screenHelper.getScaledWidth() * 0.18), true);
        popup.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.test));
        // With NO_GRAVITY the offsets count from the window's top-left, e.g. 787 and 345 for a
        // 1920 by 1080 scale.
        popup.showAtLocation(holder.itemView, Gravity.NO_GRAVITY, (int) (screenHelper.getScaledWidth() * 0.41), (int) (screenHelper.getScaledHeight() * 0.32));
        ImageView imageView = (ImageView) qrCodeImgView.findViewById(R.id.qr_code_iv);
        imageView.setImageBitmap(qrCodeBitmap);
        popup.setContentView(qrCodeImgView);
        popup.update();
        //关闭时恢复窗口透明度
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });

    }

    public void setWindowAlpha(float alphaValue) {

        // When no save-list activity is registered the call does nothing, so the popup then shows
        // without dimming.
        DesignSaveProjectListActivity activity = ActivityRefs.getSaveProjectListActivity();
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alphaValue;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public int getItemCount() {
        // One row per scheme; the nested product lists do not add to this count.
        return projectList.size();
    }
}
