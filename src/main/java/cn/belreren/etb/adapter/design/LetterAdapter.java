/*
 * BaseQuickAdapter that fills letter_tv in item_design_letter with each item, which convert casts
 * to String.
 */
package cn.belreren.etb.adapter.design;

import cn.belreren.etb.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LetterAdapter extends BaseQuickAdapter {

    public LetterAdapter(List data) {
        super(R.layout.item_design_letter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // A non-String item makes this cast throw.
        bindLetter(helper, (String)item);
    }

    protected void bindLetter(BaseViewHolder holder, String letter) {
        holder.setText(R.id.letter_tv,letter);
    }
}
