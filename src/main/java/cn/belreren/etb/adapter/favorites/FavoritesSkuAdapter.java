/*
 * Binds favorited SKU cards for GroupCollectionsActivity. The adapter is typed on SkuBean, so
 * convert receives each item directly and passes it to bindSku. The card gets a resized Glide
 * image, a title and one availability label from four status flags. Price lines are chosen by the
 * app's mode status and by which price fields are present, followed by spec, icon row, activity
 * badge and rounded white backgrounds. A selection icon follows the SKU status, and a row tap goes
 * to the activity's onSkuItemClick.
 */
package cn.belreren.etb.adapter.favorites;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.other.GroupCollectionsActivity;
import cn.belreren.etb.bean.favorites.FavoriteSkuListBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.utils.ShapeDrawables;
import cn.belreren.etb.utils.IconListUtils;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FavoritesSkuAdapter extends BaseQuickAdapter<FavoriteSkuListBean.SkuBean, BaseViewHolder> {

    /**
     * Host activity reference, used only by the row tap callback.
     */
    GroupCollectionsActivity collectionsActivity;

    public FavoritesSkuAdapter(List<FavoriteSkuListBean.SkuBean> data, GroupCollectionsActivity collectionsActivity) {
        super(R.layout.item_sku_favorites, data);
        this.collectionsActivity = collectionsActivity;
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoriteSkuListBean.SkuBean item) {
        final FavoriteSkuListBean.SkuBean sku = (FavoriteSkuListBean.SkuBean) item;
        bindSku(helper, sku);
    }

    protected void bindSku(final BaseViewHolder helper, final FavoriteSkuListBean.SkuBean sku) {
        // Returns early on null, leaving the recycled row's old content in place.
        if (sku == null) {
            return;
        }
        final ImageView product_iv = helper.getView(R.id.product_iv);
        // The resize query asks for a 400×400 image; nodata fills the view while loading and when
        // loading fails.
        Glide.with(mContext)
                .load(sku.getMainImg() + "?x-oss-process=image/resize,w_400,h_400")
                .asBitmap()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.nodata)
                .error(R.drawable.nodata)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(product_iv);
        helper.setText(R.id.product_name_tv, sku.getTitle());
        // Mode status is fetched on every bind; the value 1 takes the first price layout below.
        int modeStatus = EtaoSettings.getModeStatus(mContext);
        TextView price_tv = (TextView) helper.getView(R.id.price_tv);
        TextView tv_collect_satus = (TextView) helper.getView(R.id.tv_collect_satus);
        TextView act_sales_price_tv = (TextView) helper.getView(R.id.act_sales_price_tv);

        // The first zero wins, in this order: agent, stock, SKU, brand; for example, agentStatus 0
        // shows 未代理 even if the stock flag is also 0.
        if (sku.getAgentStatus() == 0) {
            tv_collect_satus.setVisibility(View.VISIBLE);
            tv_collect_satus.setText("未代理");
        } else if (sku.getStorkStatus() == 0) {
            tv_collect_satus.setVisibility(View.VISIBLE);
            tv_collect_satus.setText("暂时无货");
        } else if (sku.getSkuStatus() == 0) {
            tv_collect_satus.setVisibility(View.VISIBLE);
            tv_collect_satus.setText("已下架");
        } else if (sku.getBrandStatus() == 0) {
            tv_collect_satus.setVisibility(View.VISIBLE);
            tv_collect_satus.setText("已失效");
        } else {
            tv_collect_satus.setVisibility(View.GONE);
        }


        // Mode 1: a mall price string, when set, is the main price with the product price shown
        // struck through; without it, the product price alone is shown through PriceSpanUtils.
        if (modeStatus == 1) {
            if (!TextUtils.isEmpty(sku.getMallSalePriceStr())) {
                price_tv.setText(sku.getMallSalePriceStr());
                act_sales_price_tv.setVisibility(View.VISIBLE);
                act_sales_price_tv.setText("零售价 ￥" + sku.getProductPrice());
                // setFlags makes strike-through the only paint flag; each branch that makes this
                // view visible sets it again, so any visible second line is struck.
                act_sales_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                helper.setText(R.id.price_tv, "零售价 ￥" + PriceSpanUtils.toPriceSpannable(String.valueOf(sku.getProductPrice())));
                act_sales_price_tv.setVisibility(View.GONE);
            }
        } else {
            // Other modes with a mall price string: the struck line prefers the sale price and
            // falls back to the product price.
            if (!TextUtils.isEmpty(sku.getMallSalePriceStr())) {
                price_tv.setText(sku.getMallSalePriceStr());
                act_sales_price_tv.setVisibility(View.VISIBLE);

                if (sku.getSalePrice() != null && !TextUtils.isEmpty(String.valueOf(sku.getSalePrice()))) {
                    act_sales_price_tv.setText("优惠价 ￥" + sku.getSalePrice());
                } else if (!TextUtils.isEmpty(String.valueOf(sku.getProductPrice()))) {
                    act_sales_price_tv.setText("零售价 ￥" + sku.getProductPrice());
                }

                act_sales_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            } else {
                // Without a mall price string, a set sale price is the main price above a struck
                // product price; otherwise the product price is shown and the second line is
                // hidden.
                if (sku.getSalePrice() != null && !TextUtils.isEmpty(String.valueOf(sku.getSalePrice()))) {
                    price_tv.setText("优惠价 ￥" + sku.getSalePrice());
                    act_sales_price_tv.setVisibility(View.VISIBLE);
                    act_sales_price_tv.setText("零售价 ￥" + sku.getProductPrice());
                    act_sales_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (!TextUtils.isEmpty(String.valueOf(sku.getProductPrice()))) {
                    price_tv.setText("零售价 ￥" + sku.getProductPrice());
                    act_sales_price_tv.setVisibility(View.GONE);
                }

            }
        }


        // With no spec, the spec text view is cleared.
        if (!TextUtils.isEmpty(sku.getSpec())) {
            helper.setText(R.id.product_specification_tv, "规格:" + sku.getSpec());
        } else {
            helper.setText(R.id.product_specification_tv, "");
        }

        // One icon string, if present, is bound as a one-item list in place of dailyIcons.
        if (!TextUtils.isEmpty(sku.getIcon())) {
            List<String> icons = new ArrayList<>();
            icons.add(sku.getIcon());
            IconListUtils.bindIcons((ItemDecorationRecyclerView) helper.getView(R.id.rv_icon_list), icons);
        } else {
            IconListUtils.bindIcons((ItemDecorationRecyclerView) helper.getView(R.id.rv_icon_list), sku.dailyIcons);
        }

        // The activity badge is shown only when its URL is non-empty and is hidden with GONE
        // otherwise.
        if (!TextUtils.isEmpty(sku.getActIcon())) {
            GlideUtils.loadOriginal(sku.getActIcon(), ((ImageView) helper.getView(R.id.act_iv)));
            helper.getView(R.id.act_iv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.act_iv).setVisibility(View.GONE);
        }
        // Radii (5, 5, 0, 0) on the image block and (0, 0, 5, 5) on the bottom block make the two
        // halves read as one rounded white card.
        helper.getConvertView().findViewById(R.id.ll_img).setBackground(ShapeDrawables.createSolidResWithRadii(helper.itemView.getContext(), R.color.white, ShapeDrawables.buildCornerRadii(helper.itemView.getContext(), 5f, 5f, 0, 0)));
        helper.getConvertView().findViewById(R.id.cr_item_host_sku_bottom).setBackground(ShapeDrawables.createSolidResWithRadii(helper.itemView.getContext(), R.color.white, ShapeDrawables.buildCornerRadii(helper.itemView.getContext(), 0, 0, 5f, 5f)));
        // Status 1 shows the unselected mark, 2 the selected mark, and any other value hides it.
        if (sku.getStatus() == 1) {
            helper.getConvertView().findViewById(R.id.icon_select_status).setVisibility(View.VISIBLE);
            helper.getConvertView().findViewById(R.id.icon_select_status).setBackgroundResource(R.drawable.icon_favorites_unsel);
        } else if (sku.getStatus() == 2) {
            helper.getConvertView().findViewById(R.id.icon_select_status).setVisibility(View.VISIBLE);
            helper.getConvertView().findViewById(R.id.icon_select_status).setBackgroundResource(R.drawable.icon_favorites_sel);
        } else {
            helper.getConvertView().findViewById(R.id.icon_select_status).setVisibility(View.GONE);
        }

        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SKU captured at bind time is handed to the activity; rebinding replaces the
                // listener.
                collectionsActivity.onSkuItemClick(sku);
            }
        });

    }
}
