/*
 * Adapter for the picture-search result list. Each row shows a square thumbnail sized from the
 * length passed to the constructor, a joined name, an icon list, an activity icon, a spec line and
 * a price. onCreateViewHolder and onBindViewHolder hand off to createItemViewHolder and bindItem.
 * The click and focus callbacks read the holder's layout position when the event happens, so they
 * stay correct after items shift without a rebind.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.PicToPicSearchData;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.EtaoSettings;
import cn.belreren.etb.utils.IconListHelper;
import cn.belreren.etb.utils.PriceSpanUtils;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要功能：商品以图搜图界面的适配器类，通过绑定视图数据，点击事件等，展示商品基本信息
 */
public class ProductPicAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<PicToPicSearchData.ProductPicsBean> items;
    /**
     * Side length of the thumbnail in pixels, already divided by 4.5 in the constructor.
     */
    private double itemSize;
    private PicItemClickListener clickListener;
    private PicFocusListener focusListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PicViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ProductPicAdapter(Context context, List<PicToPicSearchData.ProductPicsBean> items, double itemSize) {
        this.context = context;
        this.items = items;
        // For example, passing 900 stores 200.0, so each thumbnail is 200 by 200.
        this.itemSize = itemSize / 4.5;
    }

    /**
     * Empties the caller's own list in place, since the adapter holds it by reference, then
     * redraws every row.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<PicToPicSearchData.ProductPicsBean> getItems() {
        return items;
    }


    public PicViewHolder createItemViewHolder(final ViewGroup parent, int viewType) {
        return new PicViewHolder(View.inflate(context, R.layout.item_poppupwindow_product, null));
    }

    public void bindItem(final PicViewHolder viewHolder, final int position) {
        // Row 0 is made focusable in touch mode and takes focus when bound.
        if (position == 0){
            viewHolder.itemView.setFocusableInTouchMode(true);
            viewHolder.itemView.requestFocus();
        }
        if(clickListener != null){
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time instead of using the bind-time position, so inserts or
                    // removals made after binding do not report a stale index.
                    int position = viewHolder.getLayoutPosition();
                    clickListener.onItemClick(viewHolder.itemView, position);
                }
            });
            // When a click listener is set, touch-mode focusability is dropped right after the
            // requestFocus above, during the bind itself rather than on click.
            if (position == 0){
                viewHolder.itemView.setFocusableInTouchMode(false);
            }

        }

        if(focusListener != null){
            viewHolder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        int position = viewHolder.getLayoutPosition();
                        focusListener.onItemFocused(viewHolder.itemView, position);
                    }
                }
            });
        }


        ViewGroup.LayoutParams layoutParams = viewHolder.productImage.getLayoutParams();
        // The cast truncates, so a base length of 1000 gives 222.2 and then a 222 by 222 image.
        layoutParams.height = (int) itemSize;
        layoutParams.width = (int) itemSize;
        viewHolder.productImage.setLayoutParams(layoutParams);
        // The item's path is appended straight to the fixed host prefix with no separator added.
        GlideUtils.loadThumbnail("https://images.example" + items.get(position).path, viewHolder.productImage);
        // Brand, style, name and number are joined with no separators.
        viewHolder.nameText.setText(items.get(position).brandName + items.get(position).productStyle + items.get(position).productName + items.get(position).productNum);
        // A single non-empty icon takes precedence and is wrapped in a one-element list; otherwise
        // the item's dailyIcons list is shown.
        if (!TextUtils.isEmpty(items.get(position).icon)) {
            List<String> icons = new ArrayList<>();
            icons.add(items.get(position).icon);
            IconListHelper.IconListUtils.showIcons(viewHolder.iconList, icons);
        } else {
            IconListHelper.IconListUtils.showIcons(viewHolder.iconList, items.get(position).dailyIcons);
        }


        if (!TextUtils.isEmpty(items.get(position).actIcon)) {
            GlideUtils.loadOriginal(items.get(position).actIcon,viewHolder.actIcon);
            viewHolder.actIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.actIcon.setVisibility(View.GONE);
        }
        viewHolder.sizeText.setText("规格:W:" + items.get(position).productSpecWidth +
                "   H:" + items.get(position).productSpecHeight + "   D:" + items.get(position).productSpecLength);
        // Price priority: a non-empty mall sale string first, then the rebate price for isrebate
        // 1, and otherwise a label built by EtaoSettings from the origin and current prices turned
        // into strings.
        if (!TextUtils.isEmpty(items.get(position).mallSalePriceStr)) {
            viewHolder.priceText.setText(PriceSpanUtils.toPriceSpannable(items.get(position).mallSalePriceStr));
        } else if (items.get(position).isrebate == 1) {
            viewHolder.priceText.setText(PriceSpanUtils.toPriceSpannable("E淘价 ¥" + items.get(position).productPrice));
        } else {
            SpannableString span = PriceSpanUtils.toPriceSpannable(EtaoSettings.formatPriceLabel(viewHolder.priceText.getContext(), String.valueOf(items.get(position).productOriginPrice), String.valueOf(items.get(position).productPrice)));
            viewHolder.priceText.setText(span);
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(PicItemClickListener eventListener){
        this.clickListener = eventListener;
    }

    public interface PicFocusListener {
        void onItemFocused(View view,int pos);
    }
    public interface PicItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * This holder is an inner class, so each instance keeps a reference to its adapter.
     */
    public class PicViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView priceText;
        private TextView nameText;
        private TextView sizeText;
        private ImageView actIcon;
        ItemDecorationRecyclerView iconList;

        public PicViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.product_iv);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
            sizeText = (TextView) itemView.findViewById(R.id.size_tv);
            actIcon = (ImageView) itemView.findViewById(R.id.act_iv);
            iconList = (ItemDecorationRecyclerView) itemView.findViewById(R.id.rv_icon_list);
        }
    }
}
