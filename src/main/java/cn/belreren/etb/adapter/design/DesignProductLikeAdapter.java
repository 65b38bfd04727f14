/*
 * Lists BuyProduct items in a RecyclerView. onCreateViewHolder and onBindViewHolder hand off to
 * createItemHolder and bindItem, which inflate item_buy_product and fill in the picture, number,
 * name, dimensions and two prices. Pictures are sized as squares by a ScreenUtils2 built once in
 * the constructor. A click goes from the ViewHolder to the DetailClickListener passed in, together
 * with the product at the holder's current position.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.widget.design.DesignProductDetailView;

import java.util.List;

/**
 * 猜你喜欢
 */

public class DesignProductLikeAdapter extends RecyclerView.Adapter {
    private List<BuyProduct> products;
    private DesignProductDetailView.DetailClickListener listener;
    private Context context;
    private ScreenUtils2 sizeHelper;

    public DesignProductLikeAdapter(Context context, List<BuyProduct> products, DesignProductDetailView.DetailClickListener listener) {
        this.context = context;
        this.products = products;
        this.listener = listener;
        // The helper is created once with 0.5f and is asked for the picture's edge length on every
        // bind.
        sizeHelper = new ScreenUtils2(this.context, 0.5f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ViewHolder) holder, position);
    }

    public ViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // The root's layout params are replaced with WRAP_CONTENT in both directions, so the row
        // sizes to its content whatever the XML root declares.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        View view = LayoutInflater.from(context).inflate(R.layout.item_buy_product, parent, false);
        view.setLayoutParams(layoutParams);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindItem(final ViewHolder holder, final int position) {
        final BuyProduct product = products.get(position);
        ViewGroup.LayoutParams layoutParams = holder.productPic.getLayoutParams();
        // Width and height both use getItemSize, which makes the picture square. The params object
        // is changed in place and set back so the new size applies.
        layoutParams.width = sizeHelper.getItemSize();
        layoutParams.height = sizeHelper.getItemSize();
        holder.productPic.setLayoutParams(layoutParams);
        // path is used when it is not blank; otherwise imgPath is loaded, even if it is blank as
        // well.
        if (!StringUtils.isBlank(product.getPath())) {
            GlideUtils.loadThumbnail(product.getPath(), holder.productPic);
        } else {
            GlideUtils.loadThumbnail(product.getImgPath(), holder.productPic);
        }
        holder.productNum.setText(product.getProductNum());
        // Brand, style and product type are joined with no separator.
        holder.productName.setText(product.getBrandName() + product.getStyle() + product.getProductType());
        holder.productFormat.setText(String.format(context.getString(R.string.productlist_whd), product.getSpecWidth(), product.getSpecHeight(),
                product.getSpecLength()));
        // The discount price sits between the preferential_price prefix and the rmb suffix
        // resources.
        holder.productPrice.setText(context.getString(R.string.preferential_price) + product.getMallSalePrice() + context.getString(R.string.rmb));
        holder.productPriceRetail.setText(String.format(context.getString(R.string.buy_product_retail_price), product.getProductPrice()));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * The class is not static, so the click handler can reach the adapter's listener and products.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_num)
        TextView productNum;
        @BindView(R.id.product_pic)
        ImageView productPic;
        @BindView(R.id.product_format)
        TextView productFormat;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.product_price_retail)
        TextView productPriceRetail;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time through getAdapterPosition, so the
                        // reported product follows moves made after binding. Action code 7 is
                        // passed as it stands.
                        listener.onProductAction(7, products.get(getAdapterPosition()));
                    }
                }
            });
        }
    }
}
