/*
 * Binds a list of icon image strings to a recycler view as one horizontal row, or hides the view
 * when the list is null or empty. The other three methods are extra names for setIcons with no
 * behaviour of their own.
 */
package cn.belreren.etb.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import cn.belreren.etb.adapter.other.ProductListAdapter;
import cn.belreren.etb.widget.recycleview.ItemDecorationRecyclerView;

import java.util.List;

/**
 * Fills a product row's icon strip: a horizontal list of the icon images. With no icons the strip
 * is hidden, so a recycled row does not keep old icons.
 */
public class IconListUtils {

    public static void setIcons(ItemDecorationRecyclerView recyclerView, List<String> icons) {
        if (recyclerView == null) {
            return;
        }
        if (icons != null && icons.size() > 0) {
            // A new layout manager and adapter are made on every call, so a recycled row fully
            // replaces whatever the previous row showed.
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(new ProductListAdapter(icons));
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so an empty strip takes no space. The old adapter stays
            // attached but is not shown.
            recyclerView.setVisibility(View.GONE);
        }
    }

    public static void bindIcons(ItemDecorationRecyclerView recyclerView, List<String> icons) {
        setIcons(recyclerView, icons);
    }

    public static void setIconList(ItemDecorationRecyclerView recyclerView, List<String> icons) {
        setIcons(recyclerView, icons);
    }

    public static void showIcons(ItemDecorationRecyclerView recyclerView, List<String> icons) {
        setIcons(recyclerView, icons);
    }
}
