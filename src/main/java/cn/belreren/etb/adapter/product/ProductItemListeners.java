/*
 * Nests the shared product row callback interfaces; adapters such as ShopProductAdapter2 extend
 * them under their own nested names.
 */
package cn.belreren.etb.adapter.product;

import android.view.View;

/**
 * Row callbacks of the shop product lists; the position is the row's index in the product list.
 */
public interface ProductItemListeners {

    interface OnProductActionListener {
        void onItemClicked(View view, int position);

        void onItemLongClicked(View view, int position);

        void onFavoriteClicked(View view, int position);
    }

    interface OnItemFocusListener {
        void onItemFocused(View view, int position);
    }
}
