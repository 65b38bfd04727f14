/*
 * Supplies a ViewPager with prebuilt pages, one page per bean in items. Each page is taken from
 * views by position modulo its size. A page is attached to the container only when it has no
 * parent yet, and destroyItem leaves it attached, so the same View objects keep being reused. Taps
 * on a page go to the listener given to setListener, along with the page position.
 */
package cn.belreren.etb.adapter.other;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.belreren.etb.bean.other.InternationalBrandDetailBean;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private List<InternationalBrandDetailBean> items;
    private List<View> views;

    private Context context;

    private PagerItemClickListener listener;

    public BannerPagerAdapter(List<InternationalBrandDetailBean> items, Context context, List<View> views) {
        this.items = items;
        this.context = context;
        this.views = views;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Views may be fewer than items: with 5 items and 3 views, position 4 maps to
        // views.get(1).
        final View itemView = views.get(position % views.size());
        // A reused page may still be attached. Adding a View that already has a parent throws, so
        // it is added only when unparented.
        if (itemView.getParent() == null) {
            container.addView(itemView);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(itemView, position);
            }
        });
        return itemView;
    }

    public void setListener(PagerItemClickListener listener) {
        this.listener = listener;
    }

    public interface PagerItemClickListener {
        public void onItemClick(View view, int position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 视图由views列表复用，这里不移除
    }
}
