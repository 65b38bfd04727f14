/*
 * Reuses the design screen's option adapter for condition beans and keeps each bean's select flag
 * in step with the selected position held by the parent.
 */
package cn.belreren.etb.adapter.randomheart;

import android.content.Context;

import cn.belreren.etb.adapter.design.DesignOptionAdapter;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;

import java.util.List;

/**
 * The condition chips of the random-heart screen, one of them highlighted: the chip at the
 * selected position.
 */
public class ConditionSelectionAdapter extends DesignOptionAdapter {

    public ConditionSelectionAdapter(Context context, List<ConditionSelectionBean> selections) {
        super(context, selections);
    }

    /**
     * Marks only the option at position as selected; notifyDataSetChanged shows it.
     */
    @Override
    public void setSelectedPosition(int selectedPosition) {
        // Example: with three options, position 1 sets the flags false, true, false; a position
        // outside the list, such as -1, clears every flag.
        super.setSelectedPosition(selectedPosition);
        List<ConditionSelectionBean> options = getOptions();
        for (int i = 0; i < options.size(); i++) {
            options.get(i).setSelect(i == selectedPosition);
        }
    }
}
