/*
 * Shows the random-heart backgrounds with the design screen's grid adapter unchanged; the
 * constructor only passes the context and list to DesignBackgroundAdapter.
 */
package cn.belreren.etb.adapter.randomheart;

import android.content.Context;

import cn.belreren.etb.adapter.design.DesignBackgroundAdapter;
import cn.belreren.etb.bean.randomheart.BackgroundBean;

import java.util.List;

/**
 * The background grid of the random-heart screens: the design screen's background grid.
 */
public class BackgroundAdapter extends DesignBackgroundAdapter {

    public BackgroundAdapter(Context context, List<BackgroundBean> backgrounds) {
        super(context, backgrounds);
    }
}
