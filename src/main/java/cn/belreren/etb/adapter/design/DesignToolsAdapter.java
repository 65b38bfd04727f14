/*
 * RecyclerView adapter that shows either a palette of ten colors or a set of five drawing tools,
 * chosen by the type field. A type of 1 selects colors and other values select the tools when
 * counting, inflating and binding rows. The color and tool data sit in static lists filled once by
 * the static initializer and shared by every instance, each name list kept in step with its model
 * list by index. A tap on a row's icon passes the position and model to the
 * DesignToolSelectListener and moves a circle highlight from the previously tapped icon to the new
 * one.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.DesignToolModel;

import java.util.ArrayList;
import java.util.List;

public class DesignToolsAdapter extends RecyclerView.Adapter {
    private Context context;
    // 1 shows the color palette, anything else the drawing tools
    private int type;
    /**
     * Display labels for toolModels, matched by index.
     */
    private static List<String> toolNames = new ArrayList<>();
    /**
     * Display labels for colorModels, matched by index, so the two lists must be added to in the
     * same order.
     */
    private static List<String> colorNames = new ArrayList<>();
    private static List<DesignToolModel> colorModels = new ArrayList<>();
    private static List<DesignToolModel> toolModels = new ArrayList<>();
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createToolViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindToolView((ViewHolder) holder, position);
    }

    /**
     * Returning the mode as view type makes RecyclerView create holders with the layout of the
     * current mode after setType.
     */
    @Override
    public int getItemViewType(int position) {
        return type;
    }

    static {
        // Color entries pass a drawable, a hex color string and 1. Each label is added right after
        // its model is built, while the models are appended below in the same order, so index i of
        // both lists refers to the same color.
        DesignToolModel greenColor = new DesignToolModel(R.drawable.design_color_green, "#bdff00", 1);
        colorNames.add("青色");

        DesignToolModel blueColor = new DesignToolModel(R.drawable.design_color_blue, "#63a2ff", 1);
        colorNames.add("蓝色");

        DesignToolModel yellowColor = new DesignToolModel(R.drawable.design_color_yellow, "#f9cf00", 1);
        colorNames.add("黄色");

        DesignToolModel orangeColor = new DesignToolModel(R.drawable.design_color_orange, "#fe9403", 1);
        colorNames.add("橙色");

        DesignToolModel redColor = new DesignToolModel(R.drawable.design_color_red, "#ec3632", 1);
        colorNames.add("红色");

        DesignToolModel pinkColor = new DesignToolModel(R.drawable.design_color_pink, "#aa2256", 1);
        colorNames.add("紫色");

        DesignToolModel blackColor = new DesignToolModel(R.drawable.design_color_black, "#000000", 1);
        colorNames.add("黑色");

        DesignToolModel grayColor = new DesignToolModel(R.drawable.design_color_gray, "#879597", 1);
        colorNames.add("灰色");

        DesignToolModel whiteColor = new DesignToolModel(R.drawable.design_color_white, "#FFFFFF", 1);
        colorNames.add("白色");

        DesignToolModel brownColor = new DesignToolModel(R.drawable.design_color_brown, "#FF988377", 1);
        colorNames.add("棕色");

        colorModels.add(greenColor);
        colorModels.add(blueColor);
        colorModels.add(yellowColor);
        colorModels.add(orangeColor);
        colorModels.add(redColor);
        colorModels.add(pinkColor);
        colorModels.add(blackColor);
        colorModels.add(grayColor);
        colorModels.add(whiteColor);
        colorModels.add(brownColor);


        // Tool entries use the int constructor with 2 as the last argument; the click handler
        // picks from toolModels when type is 2.
        DesignToolModel textTool = new DesignToolModel(R.drawable.design_text_v2, 6, 2);
        toolNames.add("文本");

        DesignToolModel arrowTool = new DesignToolModel(R.drawable.design_arrow_tool_v2, 0, 2);
        toolNames.add("箭头");

        DesignToolModel ruler1Tool = new DesignToolModel(R.drawable.design_ruler_both_way_v2, 1, 2);
        toolNames.add("标尺1");

        DesignToolModel ruler2Tool = new DesignToolModel(R.drawable.design_ruler_distant_line_v2, 4, 2);
        toolNames.add("标尺2");

        DesignToolModel lineTool = new DesignToolModel(R.drawable.design_line_v2, 2, 2);
        toolNames.add("直线");

        // Appended in the order their labels were added above, so toolNames.get(i) labels
        // toolModels.get(i).
        toolModels.add(textTool);
        toolModels.add(arrowTool);
        toolModels.add(ruler1Tool);
        toolModels.add(ruler2Tool);
        toolModels.add(lineTool);
    }

    public DesignToolsAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
    }


    public void setListener(DesignToolSelectListener listener) {
        this.listener = listener;
    }

    private DesignToolSelectListener listener;

    /**
     * notifyDataSetChanged makes RecyclerView recount the rows and ask for view types again, so
     * the rows switch layout and list together.
     */
    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }




    /**
     * The layout comes from viewType, which carries the type the holder was created for.
     */
    public ViewHolder createToolViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_design_color, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_design_tool, parent, false));
        }

    }

    public void bindToolView(final ViewHolder holder, final int position) {

        // Reads the current type, which matches the holder's layout because setType refreshes all
        // rows.
        if (type == 1) {
            holder.designTool.setImageResource(colorModels.get(position).getResId());
            holder.designToolText.setText(colorNames.get(position));
        } else {
            holder.designTool.setImageResource(toolModels.get(position).getResId());
            holder.designToolText.setText(toolNames.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // For example, type 1 gives 10 rows and any other type gives 5.
        if (type == 1) {
            return colorModels.size();
        } else {
            return toolModels.size();
        }
    }


    /**
     * Icon tapped last, shared across all holders. The next tap resets its background to
     * circle_gray, so only the newest tap keeps circle_gray_select.
     */
    private View selectedView = null;

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_design_tools)
        ImageView designTool;

        @BindView(R.id.tv_design_tools_text)
        TextView designToolText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields. It must come before the click listener setup, which uses
            // designTool.
            ButterKnife.bind(this, itemView);

            designTool.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener a tap does nothing, not even the highlight.
                    if (listener != null) {
                        DesignToolModel model;
                        if (type == 2) {
                            // The position is read at tap time; here type 2 picks the tool list
                            // and any other value picks the colors.
                            model = toolModels.get(getAdapterPosition());
                        } else {
                            model = colorModels.get(getAdapterPosition());
                        }


                        // The listener hears of the tap before the highlight moves.
                        listener.onToolSelected(getAdapterPosition(), model);
                        if (selectedView != null) {
                            selectedView.setBackgroundResource(R.drawable.circle_gray);
                        }

                        v.setBackgroundResource(R.drawable.circle_gray_select);

                        selectedView = v;
                    }
                }
            });
        }
    }

    public interface DesignToolSelectListener {
        void onToolSelected(int position, DesignToolModel model);
    }
}
