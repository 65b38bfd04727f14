/*
 * Hands the given page views straight to ViewPagerAdapter and adds nothing else.
 */
package cn.belreren.etb.adapter.other;

import android.view.View;

import cn.belreren.etb.adapter.buy.ViewPagerAdapter;

import java.util.List;

/**
 * Pager over views built in advance, one page per view: ViewPagerAdapter, which needs no context
 * for that.
 */
public class PageViewAdapter extends ViewPagerAdapter {

    public PageViewAdapter(List<View> pages) {
        super(pages, null);
    }
}
