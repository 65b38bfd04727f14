/*
 * Loads each logo into a focusable image and reports focus gains through the overridable
 * onPositionChanged hook, while taps go through the base adapter's child click mechanism.
 */
package cn.belreren.etb.adapter.buy;

import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.InternationalBrandDetailBean;
import cn.belreren.etb.glide.GlideUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The strip of international brand logos. A tap on a logo reaches the child click listener; when a
 * logo takes focus, onPositionChanged is told its position, which the screen overrides to show
 * that brand.
 */
public class InternationalBrandRvAdapter extends BaseQuickAdapter<InternationalBrandDetailBean, BaseViewHolder> {

    public InternationalBrandRvAdapter(List<InternationalBrandDetailBean> brands) {
        super(R.layout.item_brand_home_logo, brands);
    }

    @Override
    protected void convert(final BaseViewHolder holder, InternationalBrandDetailBean brand) {
        ImageView logo = holder.getView(R.id.iv_logo);
        GlideUtils.loadSmall(brand.getBrandPicUrl(), logo);
        holder.addOnClickListener(R.id.iv_logo);
        // Making the logo focusable lets key navigation land on it, which is what drives
        // onPositionChanged.
        logo.setFocusable(true);
        logo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus reports nothing; the position is read when focus arrives, so it
                // matches the row's current place.
                if (hasFocus) {
                    onPositionChanged(holder.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Empty by default, so focus has no effect unless a subclass overrides this.
     */
    public void onPositionChanged(int position) {
    }
}
