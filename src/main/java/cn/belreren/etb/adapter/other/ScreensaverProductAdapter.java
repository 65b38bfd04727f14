/*
 * Shows products as an endlessly repeating RecyclerView list: getItemCount reports
 * Integer.MAX_VALUE and binding wraps positions onto the list with modulo. Images are cached as
 * scaled bitmaps keyed by URL. On a cache miss a row shows the nodata drawable while Glide
 * downloads. The download's callback scales the image, caches it, and shows it only if the
 * ImageView's tag still holds that URL. Each row is tagged with its bean, and the adapter itself
 * handles clicks and forwards them to clickListener2. clear must be the last call, since it nulls
 * both the list and the cache.
 */
package cn.belreren.etb.adapter.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.ListBean;
import cn.belreren.etb.utils.BitmapUtils;
import cn.belreren.etb.utils.ScreenUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 屏保商品列表
 */
public class ScreensaverProductAdapter extends RecyclerView.Adapter<ScreensaverProductAdapter.ViewHolder>
        implements View.OnClickListener {

    private Context clickListener;  // 用来取inflate
    private List<ListBean> products;
    /**
     * Filled by loadProductImage callbacks and read by bindItemViewHolder. clear recycles its
     * bitmaps and sets it to null, after which lookups miss and nothing more is stored.
     */
    private Map<String, Bitmap> bitmapCache;
    private OnProductClickListener clickListener2;  // item的点击回调

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_iv)
        ImageView productIv;
        @BindView(R.id.product_name_tv)
        TextView productNameTv;
        @BindView(R.id.product_price_tv)
        TextView productPriceTv;
        @BindView(R.id.product_ll)
        LinearLayout productLl;


        ViewHolder(View itemView) {
            super(itemView);
            // view映射
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItemViewHolder(holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        return inflateViewHolder(viewGroup, position);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        releaseViewHolder(holder);
    }


    // Provide a suitable constructor (depends on the kind of dataset)
    public ScreensaverProductAdapter(Context context, List<ListBean> products) {
        clickListener = context;
        this.products = products;
        // The cache is created only here, so once clear has nulled it no caching happens for the
        // rest of this adapter's life.
        bitmapCache = new HashMap<>();
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int position) {
        // create a new view
        // Create a new View


        View v = LayoutInflater.from(clickListener)
                .inflate(R.layout.item_screensaver, viewGroup, false);

        return new ViewHolder(v);
    }

    public void bindItemViewHolder(ViewHolder holder, int position) {
        // Positions run far past the list. With 4 products, position 9 gives 9 % 4 = 1 and shows
        // products.get(1).
        ListBean bean = products.get(position % products.size());
        Bitmap bitmap = getCachedBitmap(bean.imgUrl);
        // The tag records the URL this ImageView currently wants. loadProductImage's callback
        // checks it, so a late download for a row since rebound to another product is not drawn
        // here.
        holder.productIv.setTag(bean.getImgUrl());
        // A missing or recycled bitmap counts as a miss. The download starts and the nodata
        // drawable is shown at once, to be replaced when the download lands and the tag still
        // matches.
        if (bitmap == null || bitmap.isRecycled()) {
            loadProductImage(bean.getImgUrl(), holder.productIv);
            bitmap = BitmapFactory.decodeResource(holder.itemView.getResources(), R.drawable.nodata);
        }
        holder.productIv.setImageBitmap(bitmap);
        // The bean on the row's tag lets the single shared onClick know which product was tapped.
        holder.itemView.setTag(bean);
        holder.itemView.setOnClickListener(this);
    }


    private Bitmap getCachedBitmap(String id) {
        // A null cache, as after clear, is treated as a miss.
        if (bitmapCache == null) {
            return null;
        } else {
            return bitmapCache.get(id);
        }
    }

    /**
     * Clears the image before the holder is rebound, so a waiting row keeps no reference to a
     * cached bitmap.
     */
    public void releaseViewHolder(ViewHolder holder) {
        if (holder.productIv != null) {
            holder.productIv.setImageDrawable(null);
        }
        super.onViewRecycled(holder);
    }

    private void loadProductImage(final String url, final ImageView imageView) {
        Glide.with(imageView.getContext()).load(url)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {

                        if (bitmap == null || bitmap.isRecycled()) {
                            return;
                        }
                        // Once clear has emptied the list, getItemCount is 0 and the downloaded
                        // bitmap is dropped.
                        if (getItemCount() > 0) {
                            // A view not yet laid out reports 0 width or height. 120dp, converted
                            // by ScreenUtils.dpToPx, is used instead for that side.
                            int width = imageView.getWidth();
                            int height = imageView.getHeight();
                            if (width <= 0) width = ScreenUtils.dpToPx(imageView.getContext(), 120.0F);
                            if (height <= 0) height = ScreenUtils.dpToPx(imageView.getContext(), 120.0F);
                            // The bitmap returned by scaleBitmap, not Glide's, is what gets cached
                            // and shown.
                            bitmap = BitmapUtils.scaleBitmap(bitmap, width, height);
                            if (bitmapCache != null) {
                                bitmapCache.put(url, bitmap);
                            }
                            // If the row was rebound to another URL meanwhile, the bitmap is still
                            // cached and is used on that product's next bind.
                            if (imageView != null && url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives 0, so bindItemViewHolder is never asked to take a position
        // modulo zero.
        return products == null || products.isEmpty() ? 0 : Integer.MAX_VALUE;
    }


    @Override
    public void onClick(View v) {
        // The tag is the ListBean set in bindItemViewHolder.
        ListBean product = (ListBean) v.getTag();
        // With no listener set, taps are ignored.
        if (clickListener2 != null) {
            clickListener2.onProductClick(product);
        }
    }

    public void setClickListener(OnProductClickListener clickListener) {
        this.clickListener2 = clickListener;
    }

    /**
     * Nulls the product list and notifies the RecyclerView, so the count becomes 0. It then
     * recycles each cached bitmap and discards the cache. Removing through the iterator empties
     * the map while walking it.
     */
    public void clear() {
        products = null;
        notifyDataSetChanged();

        if (bitmapCache != null) {
            Iterator<Bitmap> values = bitmapCache.values().iterator();
            while (values.hasNext()) {
                values.next().recycle();
                values.remove();
            }
            bitmapCache = null;
        }
    }


    public interface OnProductClickListener {
        public void onProductClick(ListBean product);
    }

}
