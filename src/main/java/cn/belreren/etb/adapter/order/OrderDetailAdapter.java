/*
 * Shows the line items of one order in a RecyclerView, one row per OrderListDetailBean in the list
 * given to the constructor. onCreateViewHolder inflates item_detail_order into a DetailViewHolder
 * that caches the row's views, and onBindViewHolder fills them from the bean at that position. A
 * row shows the image, name, quantity, price, the delisted and no-stock markers, the icon strip,
 * the activity badge and the discount. The list is kept by reference and getItemCount reads its
 * size on each call, so callers who change it must notify the adapter themselves. A click listener
 * must be set before rows are bound to take effect on them.
 */
package cn.belreren.etb.adapter.order;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.order.OrderListDetailBean;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter {

    private List<OrderListDetailBean> details;
    private Context context;
    private OnItemClickListener itemClickListener;

    public OrderDetailAdapter(Context context, List<OrderListDetailBean> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((DetailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }

    /**
     * View.inflate with a null parent does not apply the root's layout_* attributes from the XML;
     * viewType is ignored because every row uses this one layout.
     */
    public DetailViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(context, R.layout.item_detail_order, null);
        DetailViewHolder detailViewHolder = new DetailViewHolder(view);
        return detailViewHolder;
    }

    /**
     * Looks up each child view once, when the row is created, so that binding a reused row only
     * sets values on the cached references.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage, actImage;
        TextView productName;
        TextView price;
        TextView count;
        TextView downPic; //显示下架商品
        TextView noData;//暂无货

        public DetailViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_iv);
            productName = (TextView) itemView.findViewById(R.id.product_name_tv);
            price = (TextView) itemView.findViewById(R.id.price_string_tv);
            count = (TextView) itemView.findViewById(R.id.count_tv);
            downPic = (TextView) itemView.findViewById(R.id.is_down_pic);
            noData = (TextView) itemView.findViewById(R.id.no_data_tv);
            actImage = (ImageView) itemView.findViewById(R.id.act_iv);
            doubleDiscountLayout = (LinearLayout) itemView.findViewById(R.id.ll_product_double12_discount);
            discountText = (TextView) itemView.findViewById(R.id.tv_product_discount);
            iconList = (ItemDecorationRecyclerView) itemView.findViewById(R.id.rv_icon_list);
        }

        LinearLayout doubleDiscountLayout;
        TextView discountText;
        ItemDecorationRecyclerView iconList;//正常的资质活动图标
    }

    public void bindViewHolder(final DetailViewHolder holder, int position) {

        final OrderListDetailBean detailBean = details.get(position);
        GlideUtils.displayImage(detailBean.getProductPicUrl(), holder.productImage);
        holder.productName.setText(detailBean.getProductName());
        holder.count.setText("x" + detailBean.count);

        // The listener is attached only if one was set before this bind; the position is read with
        // getLayoutPosition at click time, so it reflects any moves since the row was bound.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }

        // The delisted marker is hidden only when factory, product and brand status are all 1 and
        // the item is not identity 2 with city status 0. For example, identity 2 with all three
        // statuses 1 and citystatus 0 still shows it. Both branches set visibility because a
        // reused holder may carry the state of another row.
        if (detailBean.getFactorystatus() == 1 && detailBean.getProductStatus() == 1 && detailBean.getBrandStatus() == 1 && !(detailBean.getIdentity() == 2 && detailBean.getCitystatus() == 0)) {
            if (holder.downPic.getVisibility() == View.VISIBLE) {
                holder.downPic.setVisibility(View.GONE);
            }
        } else {
            holder.downPic.setVisibility(View.VISIBLE);
        }
        // checkIsTTTStock equal to 0 shows the no-stock text; any other value hides it.
        if (detailBean.checkIsTTTStock == 0) {
            holder.noData.setVisibility(View.VISIBLE);
        } else {
            holder.noData.setVisibility(View.GONE);
        }
        // A non-empty single icon replaces the whole dailyIcons list; it is wrapped in a
        // one-element list so that IconListHelper.setIcons receives the same type in both
        // branches.
        if(!TextUtils.isEmpty(detailBean.getIcon())) {
            List<String> list = new ArrayList<>();
            list.add(detailBean.getIcon());
            IconListHelper.setIcons(holder.iconList, list);
        } else {
            //显示正常的资质活动图标列表
            IconListHelper.setIcons(holder.iconList, detailBean.dailyIcons);
        }
        // The badge is loaded and shown only when an activity icon URL exists, and it is hidden
        // otherwise so a recycled row does not keep an old badge.
        if(!TextUtils.isEmpty(detailBean.getActIcon())) {
            GlideUtils.displayIcon(detailBean.getActIcon(), holder.actImage);
            holder.actImage.setVisibility(View.VISIBLE);
        } else {
            holder.actImage.setVisibility(View.GONE);
        }

        holder.price.setText(detailBean.price + "元");
        // The null check reads the discount field, while the text comes from getDiscount().
        if (detailBean.discount != null) {
            holder.doubleDiscountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(detailBean.getDiscount());
        } else {
            holder.doubleDiscountLayout.setVisibility(View.GONE);
        }
    }

    public List<OrderListDetailBean> getDetails() {
        return details;
    }

    @Override
    public int getItemCount() {
        return details.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int postion);
    }
}
