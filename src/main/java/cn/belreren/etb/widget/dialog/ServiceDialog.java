/*
 * Paged dialog built in onCreate: sizes the window, fetches the ViewPager, inflates five page
 * views into a PageViewAdapter, then listens for page scrolls. The cancel, left and right buttons
 * report indexes 0, 1 and 2 to an OnButtonClickListener.
 */
package cn.belreren.etb.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.other.PageViewAdapter;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class ServiceDialog extends AlertDialog {

    @BindView(R.id.home_left_imageview)
    ImageView homeLeftImageview;
    @BindView(R.id.home_right_imageview)
    ImageView homeRightImageview;
    private List<View> pageViews;
    private PageViewAdapter adapter;
    private ViewPager viewPager;
    private View pageView;
    private ScreenUtils2 screenSize;
    private int currentPage;
    private OnButtonClickListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dialog);
        screenSize = new ScreenUtils2(getContext(), 1.0F);
        // Both sides come from the screen height: 0.8 and 0.6 of 1920 give 1536×1152.
        getWindow().setLayout((int)(screenSize.getScreenHeight() * 0.8f), (int)(screenSize.getScreenHeight() * 0.6f));
        pageViews = new ArrayList<>();
        // Start index 1073741823, the midpoint of the int range. setCurrentItem receives it once
        // the adapter is attached.
        currentPage = Integer.MAX_VALUE / 2;
        // Order matters: initViewPager must set viewPager before initPages attaches the adapter,
        // and initPageListener needs it too.
        initViewPager();
        initPages();
        initPageListener();
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks on any of the three buttons are ignored while no listener is set.
                if (listener != null) {
                    listener.onButtonClicked(0);
                }
            }
        });
        findViewById(R.id.home_left_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClicked(1);
                }
            }
        });
        findViewById(R.id.home_right_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClicked(2);
                }
            }
        });
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // After the step adjustment, currentPage is set to the scrolled position anyway,
                // so it always ends equal to position.
                if (position > currentPage) {
                    currentPage++;
                } else if (position < currentPage){
                    currentPage--;
                }
                currentPage = position;
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViewPager() {
        viewPager = findViewById(R.id.viewpager);
    }

    private void initPages() {
        for (int i = 0; i < 5; i++) {
            // Each page is a separate inflation of the same layout, with no parent, so the five
            // pages are distinct view objects.
            pageView = getLayoutInflater().inflate(R.layout.service_pagerview, null);
            pageViews.add(pageView);
            setupPageView(pageView);
        }
        initAdapter();
    }

    private void initAdapter() {
        adapter = new PageViewAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPage);
    }

    private void setupPageView(View pageView) {

    }

    public ServiceDialog(Context context) {
        super(context);
    }

    public interface OnButtonClickListener{
        void onButtonClicked(int position);
    }
}
