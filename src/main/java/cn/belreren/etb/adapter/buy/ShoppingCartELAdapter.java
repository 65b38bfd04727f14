/*
 * A plain RecyclerView adapter over a list of ShoppingCartBean that inflates the item_prepay
 * layout for each row. createHolder builds a MyViewHolder, whose ButterKnife fields are bound in
 * its constructor. bindHolder then fills in only the product picture. The row count is read live
 * from the list held at construction.
 */
package cn.belreren.etb.adapter.buy;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.ShoppingCartBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class ShoppingCartELAdapter extends RecyclerView.Adapter {
    private List<ShoppingCartBean> cartItems;

    public ShoppingCartELAdapter(List<ShoppingCartBean> cartItems) {
        // The list is kept by reference, so changes made to it by the caller show up after a
        // notify call.
        this.cartItems = cartItems;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prepay, parent, false));
    }

    public void bindHolder(MyViewHolder holder, int position) {
        //商品图片
        GlideUtils.loadThumbnail(cartItems.get(position).getProductPicUrl(), holder.productPic);

    }

    @Override
    public int getItemCount() {
        // The count is taken from cartItems on every call, so an empty list gives zero rows and a
        // null list throws.
        return cartItems.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_pic)
        ImageView productPic;
        @BindView(R.id.act_iv)
        ImageView actIv;
        @BindView(R.id.product_info)
        TextView productInfo;
        @BindView(R.id.product_specifications)
        TextView productSpecifications;
        @BindView(R.id.product_sum)
        TextView productSum;
        @BindView(R.id.product_price)
        TextView productPrice;

        MyViewHolder(View view) {
            super(view);
            // Binding in the constructor means every annotated view is resolved once per holder,
            // before any onBindViewHolder call uses it.
            ButterKnife.bind(this, view);
        }
    }



}
