/*
 * Shows the products of a brand project as rows with an image, a name, two prices and dimensions,
 * built from item_brand_project_product. setProducts replaces the list and rebinds all rows, and
 * getProducts returns that same list. bindProduct writes each ProductBean into its row and
 * attaches the click handler when a listener is set. Clicks pass the row view and its current
 * layout position to the OnItemClickListener.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ProductBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class BrandProjectDetailProductAdapter extends RecyclerView.Adapter<BrandProjectDetailProductAdapter.ViewHolder> {

    private List<ProductBean> products;
    private Context context;

    public BrandProjectDetailProductAdapter(Context context, List<ProductBean> products) {
        this.context = context;
        this.products = products;
    }

    /**
     * Swaps the held reference without copying. The list must not be null, because getItemCount
     * calls size() on it.
     */
    public void setProducts(List<ProductBean> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    public List<ProductBean> getProducts() {
        return products;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateHolder(parent, viewType);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(@NonNull BrandProjectDetailProductAdapter.ViewHolder holder, int position) {
        bindProduct(holder, position);
    }

    public ViewHolder inflateHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_brand_project_product, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_product)
        ImageView ivProduct;

        @BindView(R.id.tv_product_name)
        TextView tvProductName;

        @BindView(R.id.tv_product_price)
        TextView tvProductPrice;

        @BindView(R.id.tv_origin_product_price)
        TextView tvOriginProductPrice;

        @BindView(R.id.tv_specifications)
        TextView tvSpecifications;

        /**
         * ButterKnife.bind fills the five row views by id before bindProduct reads them.
         */
        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void bindProduct(ViewHolder holder, int position) {
        ProductBean product = products.get(position);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not captured when the row was bound.
                    int pos = holder.getLayoutPosition();
                    itemClickListener.onItemClick(holder.itemView, pos);
                }
            });
        }
        // The image loads through GlideUtils.loadMedium, whereas the project picture adapters use
        // loadSource.
        GlideUtils.loadMedium(product.getProductPicUrl(), holder.ivProduct);
        holder.tvProductName.setText(product.getProductName());
        // Both prices carry a label and a yuan sign. For example, a price of 199 and an original
        // of 299 show "优惠价:¥199" and "零售价:¥299".
        holder.tvProductPrice.setText("优惠价:¥" + product.getProductPrice());
        holder.tvOriginProductPrice.setText("零售价:¥" + product.getProductOriginPrice());
        // D comes from the spec length, so width 80, height 90 and length 40 show "规格:W:80   H:90
        // D:40".
        holder.tvSpecifications.setText("规格:W:" + product.getProductSpecWidth() + "   H:" + product.getProductSpecHeight() + "   D:" + product.getProductSpecLength());
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
