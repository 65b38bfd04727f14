/*
 * Static helpers for a design screen: switching which of three views are shown for the current
 * state, and marking one view as selected among a group. It also holds two lists of drawable IDs,
 * filled once in fixed order.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import cn.belreren.etb.R;

import java.util.ArrayList;
import java.util.List;

public class DesignResources {
    private static List<Integer> toolIcons = new ArrayList<>();
    /**
     * Unlike toolIcons, this list is created inside the static block rather than at its
     * declaration.
     */
    private static List<Integer> colorIcons;

    /**
     * changeModel is checked first and wins over homeGone. homeGone alone hides only
     * operationTextLL and leaves curView and colorView as they were. With both flags false,
     * colorView and operationTextLL are shown and curView is hidden.
     */
    public static void toggleVisibility(View curView, View colorView, View operationTextLL, boolean homeGone, boolean changeModel) {
        if (changeModel) {
            operationTextLL.setVisibility(View.VISIBLE);
            curView.setVisibility(View.VISIBLE);
            colorView.setVisibility(View.GONE);
        } else if (homeGone) {
            operationTextLL.setVisibility(View.GONE);
        } else {
            curView.setVisibility(View.GONE);
            colorView.setVisibility(View.VISIBLE);
            operationTextLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Every view in mViews is reset to the plain background first, and view is coloured orange
     * last. Because of that order, view ends up orange even if it also appears in mViews. With no
     * mViews given, only view changes.
     */
    public static void highlightSelected(Context context, View view, View... mViews) {
        for (View v : mViews) {
            v.setBackgroundColor(ContextCompat.getColor(context, R.color.design_text_bg));
        }
        view.setBackgroundColor((ContextCompat.getColor(context, R.color.design_color_orange)));
    }

    static {
        // Runs once when the class is initialised. List indexes follow insertion order, and
        // design_line is added at both index 4 and index 5.
        toolIcons.add(R.drawable.design_text);
        toolIcons.add(R.drawable.design_arrow_tool);
        toolIcons.add(R.drawable.design_ruler_both_way);
        toolIcons.add(R.drawable.design_ruler_distant_line);
        toolIcons.add(R.drawable.design_line);
        toolIcons.add(R.drawable.design_line);
        toolIcons.add(R.drawable.design_ruler_distant_solid_line);

        colorIcons = new ArrayList<>();
        colorIcons.add(R.drawable.design_color_green);
        colorIcons.add(R.drawable.design_color_blue);
        colorIcons.add(R.drawable.design_color_yellow);
        colorIcons.add(R.drawable.design_color_orange);
        colorIcons.add(R.drawable.design_color_red);
        colorIcons.add(R.drawable.design_color_pink);
        colorIcons.add(R.drawable.design_color_black);
        colorIcons.add(R.drawable.design_color_gray);
        colorIcons.add(R.drawable.design_color_white);
        colorIcons.add(R.drawable.design_color_brown);
    }

}
