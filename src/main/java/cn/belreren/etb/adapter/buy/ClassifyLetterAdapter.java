/*
 * Keeps one selected index and paints that letter's background, rebinding all rows whenever the
 * selection moves.
 */
package cn.belreren.etb.adapter.buy;

import android.view.View;

import cn.belreren.etb.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * The letter index beside a brand list. A tap on a letter reaches the child click listener; the
 * screen then calls selectLetter (or onLetterClick), which marks that letter, and scrolls its
 * brand list there in an override.
 */
public class ClassifyLetterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * -1 means no letter is selected, so no row matches until selectLetter is called.
     */
    private int selectedPosition = -1;

    public ClassifyLetterAdapter(List<String> letters) {
        super(R.layout.item_design_letter, letters);
    }

    @Override
    protected void convert(BaseViewHolder holder, String letter) {
        holder.setText(R.id.letter_tv, letter);
        holder.addOnClickListener(R.id.letter_tv);
        // Both branches set a background, so a recycled row never keeps an old selection.
        if (holder.getLayoutPosition() == selectedPosition) {
            holder.getView(R.id.letter_tv).setBackgroundResource(R.drawable.circle_gray);
        } else {
            holder.getView(R.id.letter_tv).setBackgroundColor(0x00000000);
        }
    }

    public void selectLetter(int position, View view) {
        selectedPosition = position;
        // Every row is rebound so the old selection is cleared: moving from 3 to 5 turns row 3
        // transparent and gives row 5 the gray circle.
        notifyDataSetChanged();
    }

    public void onLetterClick(int position, View itemView) {
        // Delegates to selectLetter unchanged.
        selectLetter(position, itemView);
    }
}
