/*
 * Shows a fixed list of prebuilt page views in a ViewPager. A page is added to the container when
 * the pager asks for it and removed when the pager drops it. The page view itself serves as the
 * key object, which is why isViewFromObject compares by identity.
 */
package cn.belreren.etb.adapter.buy;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<View> pages;
    private Context context;

    public ViewPagerAdapter(List<View> pages, Context context) {
        this.context = context;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a page must not already be attached when it is
        // instantiated. Removing it in destroyItem is what allows it to be added again later.
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }
}
