/*
 * BaseQuickAdapter that shows each LetterState's letter in item_design_letter, drawing a gray
 * circle behind it when the state is selected.
 */
package cn.belreren.etb.adapter.design;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.product.LetterState;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LetterStateAdapter extends BaseQuickAdapter<LetterState, BaseViewHolder> {

    public LetterStateAdapter(List data) {
        super(R.layout.item_design_letter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LetterState item) {
        bindLetterState(helper, (LetterState) item);
    }

    protected void bindLetterState(BaseViewHolder holder, LetterState state) {
        if(state.isSelect()){
            holder.getView(R.id.letter_tv).setBackgroundResource(R.drawable.circle_gray);
        }else {
            // A fully transparent color, needed so a recycled row loses a circle left from a
            // selected letter.
            holder.getView(R.id.letter_tv).setBackgroundColor(0x00000000);
        }
        holder.setText(R.id.letter_tv,state.getLetter());
    }
}
