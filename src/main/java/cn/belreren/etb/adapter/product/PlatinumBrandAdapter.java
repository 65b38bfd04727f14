/*
 * Shows one row per brand: the logo loads through GlideUtils, the name is set, and a nested
 * horizontal RecyclerView lists that brand's products through PlatinumProductAdapter. Tapping the
 * row's go-to-brand view starts PlatinumBrandProductActivity for that brand, so one list drives
 * two levels of adapters.
 */
package cn.belreren.etb.adapter.product;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.brand.PlatinumBrandProductActivity;
import cn.belreren.etb.adapter.base.BaseAdapter2;
import cn.belreren.etb.bean.product.PlatinumBrand;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.widget.holder.ItemViewHolder;

import java.util.ArrayList;

public class PlatinumBrandAdapter extends BaseAdapter2 {
    /**
     * Its size is read on every getDataCount call, so it must be non-null whenever the list is
     * laid out.
     */
    public ArrayList<PlatinumBrand> brands;

    public PlatinumBrandAdapter(Context context, ArrayList<PlatinumBrand> brands) {
        super(context);
        this.brands = brands;
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.item_platinum_brand, parent, false));
    }

    @Override
    public int getDataCount() {
        return brands.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only ItemViewHolder instances are bound; a holder of any other type is left as it was
        // created.
        if (holder instanceof ItemViewHolder) {
            final PlatinumBrand brand = brands.get(position);
            ImageView brandLogoView = (ImageView) holder.itemView.findViewById(R.id.iv_brand_logo);
            TextView brandNameView = (TextView) holder.itemView.findViewById(R.id.tv_brand_name);
            RecyclerView productRecyclerView = (RecyclerView) holder.itemView.findViewById(R.id.rv_product);
            // The listener captures the brand fetched in this bind and is replaced on every
            // rebind, so a reused row opens the brand it currently shows.
            holder.itemView.findViewById(R.id.tv_goto_brand).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PlatinumBrandProductActivity.class);
                    intent.putExtra("brandId", brand.getBrandId());
                    context.startActivity(intent);
                }
            });
            GlideUtils.loadPicture(brand.getBrandLogo(), brandLogoView);
            brandNameView.setText(brand.getBrandName());
            // A fresh layout manager and product adapter are attached on every bind, so a reused
            // row drops the previous brand's products.
            productRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            productRecyclerView.setAdapter(new PlatinumProductAdapter(context, brand.getProducts()));
        }
    }
}
