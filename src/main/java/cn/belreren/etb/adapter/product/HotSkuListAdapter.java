/*
 * Binds hot-selling SKU cards: image, title, price line, spec, icon list, activity badge, favorite
 * status mark and rounded backgrounds. The price line depends on the mode read from ModeSettings
 * on each bind. Tapping the card passes the bean to the host activity's openDetail. The
 * go-to-brand button opens the platinum brand product screen with the bean's brand id.
 */
package cn.belreren.etb.adapter.product;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.brand.PlatinumBrandProductActivity;
import cn.belreren.etb.activity.product.HostProductListActivity;
import cn.belreren.etb.bean.favorites.FavoriteSkuListBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ModeSettings;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.IconListUtils;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HotSkuListAdapter extends BaseQuickAdapter<FavoriteSkuListBean.SkuBean, BaseViewHolder> {

    /**
     * The host screen that receives card taps through openDetail.
     */
    HostProductListActivity hostActivity;

    public HotSkuListAdapter(List<FavoriteSkuListBean.SkuBean> data, HostProductListActivity activity) {
        super(R.layout.item_hot_sku, data);
        this.hostActivity = activity;
    }

    protected void bindItem(BaseViewHolder viewHolder, final FavoriteSkuListBean.SkuBean dataBean) {
        // A null bean returns before any view is touched, so the row keeps what it last showed.
        if (dataBean == null) return;
        ImageView iv = viewHolder.getView(R.id.product_iv);
        GlideUtils.loadWebpResized(mContext, dataBean.getMainImg(), iv);
        viewHolder.setText(R.id.product_name_tv, dataBean.getTitle());
        // The mode is read on every bind, so a mode change reaches each row as it is rebound.
        int modeStatus = ModeSettings.getModeStatus(mContext);
        TextView tvPrice = viewHolder.getView(R.id.price_tv);
        TextView actPrice = viewHolder.getView(R.id.act_sales_price_tv);
        // In mode 1, a preformatted mall sale price string wins. Without one, the product price is
        // shown after a retail-price label, with the number styled by PriceSpanUtils, and the
        // activity price view is hidden.
        if (modeStatus == 1) {
            if (!TextUtils.isEmpty(dataBean.getMallSalePriceStr())) {
                tvPrice.setText(dataBean.getMallSalePriceStr());
            } else {
                viewHolder.setText(R.id.price_tv, "零售价 ￥" + PriceSpanUtils.toPriceSpannable(String.valueOf(dataBean.getProductPrice())));
                actPrice.setVisibility(View.GONE);
            }
        } else {
            // In other modes, the first available value wins, in this order: the mall sale price
            // string, then the sale price with a discount-price label, then the product price with
            // a retail-price label. Only the last case shows the activity price view.
            if (!TextUtils.isEmpty(dataBean.getMallSalePriceStr())) {
                viewHolder.setText(R.id.price_tv, dataBean.getMallSalePriceStr());
            } else if (dataBean.getSalePrice() != null && !TextUtils.isEmpty(String.valueOf(dataBean.getSalePrice()))) {
                viewHolder.setText(R.id.price_tv, "优惠价 ¥" + dataBean.getSalePrice());
            } else if (!TextUtils.isEmpty(String.valueOf(dataBean.getProductPrice()))) {
                viewHolder.setText(R.id.price_tv, "零售价 ¥" + dataBean.getProductPrice());
                actPrice.setVisibility(View.VISIBLE);
            }
        }
        // An empty spec clears the text explicitly, so a recycled row does not show the previous
        // product's spec.
        if (!TextUtils.isEmpty(dataBean.getSpec())) {
            viewHolder.setText(R.id.product_specification_tv, "规格:" + dataBean.getSpec());
        } else {
            viewHolder.setText(R.id.product_specification_tv, "");
        }
        // A single item icon takes precedence over the daily icon list. When neither is present,
        // the icon list is hidden.
        if (!TextUtils.isEmpty(dataBean.getIcon())) {
            List<String> list = new ArrayList<>();
            list.add(dataBean.getIcon());
            IconListUtils.setIcons((ItemDecorationRecyclerView) viewHolder.getView(R.id.rv_icon_list), list);
        } else {
            IconListUtils.setIcons((ItemDecorationRecyclerView) viewHolder.getView(R.id.rv_icon_list), dataBean.dailyIcons);
        }
        // The activity badge is loaded at original size and shown only when an icon URL exists;
        // otherwise it is hidden.
        if (!TextUtils.isEmpty(dataBean.getActIcon())) {
            GlideUtils.loadOriginal(dataBean.getActIcon(), (ImageView) viewHolder.getView(R.id.act_iv));
            viewHolder.getView(R.id.act_iv).setVisibility(View.VISIBLE);
        } else {
            viewHolder.getView(R.id.act_iv).setVisibility(View.GONE);
        }
        // The image area and the bottom panel get white backgrounds with mirrored corner radii, 5,
        // 5, 0, 0 and 0, 0, 5, 5, so together they read as one card with rounded ends.
        viewHolder.getConvertView().findViewById(R.id.ll_img).setBackground(ShapeDrawables.createSolidResWithRadii(viewHolder.itemView.getContext(), R.color.white, ShapeDrawables.buildCornerRadii(viewHolder.itemView.getContext(), 5.0F, 5.0F, 0.0F, 0.0F)));
        viewHolder.getConvertView().findViewById(R.id.cr_item_host_sku_bottom).setBackground(ShapeDrawables.createSolidResWithRadii(viewHolder.itemView.getContext(), R.color.white, ShapeDrawables.buildCornerRadii(viewHolder.itemView.getContext(), 0.0F, 0.0F, 5.0F, 5.0F)));

        // Status 1 shows the unselected favorite mark and status 2 the selected one. Any other
        // value hides the mark.
        if (dataBean.getStatus() == 1) {
            viewHolder.getConvertView().findViewById(R.id.icon_select_status).setVisibility(View.VISIBLE);
            viewHolder.getConvertView().findViewById(R.id.icon_select_status).setBackgroundResource(R.drawable.icon_favorites_unsel);
        } else if (dataBean.getStatus() == 2) {
            viewHolder.getConvertView().findViewById(R.id.icon_select_status).setVisibility(View.VISIBLE);
            viewHolder.getConvertView().findViewById(R.id.icon_select_status).setBackgroundResource(R.drawable.icon_favorites_sel);
        } else {
            viewHolder.getConvertView().findViewById(R.id.icon_select_status).setVisibility(View.GONE);
        }
        // Both listeners are replaced on every bind and capture this bean, so a tap always acts on
        // the item now bound to the row.
        viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hostActivity.openDetail(dataBean);
            }
        });
        viewHolder.getView(R.id.tv_goto_brand).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PlatinumBrandProductActivity.class);
                intent.putExtra("brandId", dataBean.getBrandId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoriteSkuListBean.SkuBean item) {
        bindItem(helper, item);
    }
}
