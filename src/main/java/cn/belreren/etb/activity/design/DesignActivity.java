/*
 * Runs the design editor of DesignActivityV2 unchanged and adds two bound test views plus static
 * helpers that element views call by class name. Both sub-data helpers hand straight to the
 * inherited attachSubDataWithTransform, so the two names give the same result.
 * clearBackgroundsById walks the direct children of one canvas and resets how each one looks when
 * selected.
 */
package cn.belreren.etb.activity.design;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.DesignSubData;
import cn.belreren.etb.widget.design.DesignProductParamsViewV2;
import cn.belreren.etb.widget.design.DesignProductViewV2;

/**
 * The design editor under the name the app opens and the element views call. It is DesignActivityV2
 * (same layout, ids and onClick; DesignActivity_ViewBinder binds V2's ids plus the two test views),
 * with the static helpers the element views call under these names.
 */
public class DesignActivity extends DesignActivityV2 {

    @BindView(R.id.tv_design_element_test) TextView designElementTest;

    @BindView(R.id.tv_design_element_test_baidu) TextView designElementTestBaidu;

    // 附加数据: product and parameter views keep scale and rotation from subData, only their position is taken from the view
    public static DesignSubData buildSubData(View view, DesignSubData subData) {
        return attachSubDataWithTransform(view, subData);
    }

    public static DesignSubData buildSubDataCompat(View view, DesignSubData subData) {
        return attachSubDataWithTransform(view, subData);
    }

    // 移除边框: removeDesignViewBackground for a canvas other than R.id.ll_design_main
    public static void clearBackgroundsById(View view, int parentId) {
        // The canvas is looked up from the root of view's window, so parentId must name a
        // FrameLayout in that same window; a view of any other type fails the cast.
        FrameLayout designMain = (FrameLayout) view.getRootView().findViewById(parentId);
        for (int i = 0; i < designMain.getChildCount(); i++) {
            View childView = designMain.getChildAt(i);
            // Product and parameter views reset their own look through applySelected; every other
            // child loses its background and has its tag set to an empty string. Only direct
            // children are visited, never their descendants.
            if (childView instanceof DesignProductViewV2) {
                ((DesignProductViewV2) childView).applySelected(true);
            } else if (childView instanceof DesignProductParamsViewV2) {
                ((DesignProductParamsViewV2) childView).applySelected(true);
            } else {
                childView.setBackgroundColor(Color.TRANSPARENT);
                childView.setTag("");
            }
        }
    }
}
