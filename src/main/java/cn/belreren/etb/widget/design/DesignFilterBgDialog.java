/*
 * A full-screen dialog for filtering design backgrounds by space, style and type, with a row of
 * scene tabs that set sceneType to 1, 2 or 3. show hands in the three option lists and a
 * FilterListener. Each grid tap toggles one option, rebuilds that category's comma-joined
 * selection string, asks the listener to update the result count and refreshes the labels. The
 * selection strings use 无 (none) as the no-filter value, which buildFilterParams leaves out, and
 * the listener receives them unchanged on submit. The bound views are usable only after onCreate,
 * which the dialog's show() triggers.
 */
package cn.belreren.etb.widget.design;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.adapter.design.DesignOptionAdapter;
import cn.belreren.etb.bean.randomheart.ConditionSelectionBean;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.widget.random.NRollGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DesignFilterBgDialog extends AlertDialog {
    @BindView(R.id.design_filter_bg_space_grid_view)
    NRollGridView designFilterBgSpaceGridView;
    @BindView(R.id.design_filter_bg_space)
    TextView designFilterBgSpace;
    @BindView(R.id.design_filter_bg_style_grid_view)
    NRollGridView designFilterBgStyleGridView;
    @BindView(R.id.design_filter_bg_style)
    TextView designFilterBgStyle;
    @BindView(R.id.design_filter_bg_type_grid_view)
    NRollGridView designFilterBgTypeGridView;
    @BindView(R.id.design_filter_bg_type)
    TextView designFilterBgType;
    @BindView(R.id.tv_design_filter_bg_reset)
    TextView designFilterBgReset;
    @BindView(R.id.tv_design_filter_bg_submit)
    TextView designFilterBgSubmit;
    @BindView(R.id.tv_design_filter_bg_type_scene)
    TextView designFilterBgTypeScene;
    @BindView(R.id.tv_design_filter_bg_eds_scene)
    TextView designFilterBgEdsScene;
    @BindView(R.id.tv_design_filter_bg_mine_scene)
    TextView designFilterBgMineScene;
    @BindView(R.id.tv_design_filter_bg_default_scene)
    TextView designFilterBgDefaultScene;
    @BindView(R.id.tv_design_filter_bg_count)
    TextView designFilterBgCount;
    @BindView(R.id.rl_design_filter_bg_condition)
    RelativeLayout designFilterBgCondition;
    private ScreenUtils2 screenUtils;

    private List<ConditionSelectionBean> spaceOptions;
    private List<ConditionSelectionBean> styleOptions;
    private List<ConditionSelectionBean> typeOptions;

    /**
     * 无 marks a category with nothing chosen. buildFilterParams skips such a category, while
     * refreshLabels displays the value as it is.
     */
    private String selectedSpace = "无";
    private String selectedStyle = "无";
    private String selectedType = "无";
    /**
     * 1 is the default scene with the conditions shown, 2 the mine scene and 3 the eds scene, as
     * set in onViewClicked.
     */
    private int sceneType = 1;

    private Context context;

    private FilterListener listener;

    private DesignOptionAdapter spaceAdapter;
    private DesignOptionAdapter styleAdapter;
    private DesignOptionAdapter typeAdapter;

    public DesignFilterBgDialog(Context context) {
        super(context);
        this.context = context;
        screenUtils = new ScreenUtils2(context, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_design_filter_bg_condition);
        ButterKnife.bind(this);
        // 设置window的布局属性
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The window is sized to the full screen with a transparent background, so the layout
        // alone defines the visible area.
        layoutParams.width = screenUtils.getScreenWidth();
        layoutParams.height = screenUtils.getScreenHeight();
        getWindow().setAttributes(layoutParams);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }


    /**
     * Delegates to show with the same arguments.
     */
    public void showFilter(List<ConditionSelectionBean> spaceOptions, List<ConditionSelectionBean> styleOptions, List<ConditionSelectionBean> typeOptions, FilterListener listener) {
        show(spaceOptions, styleOptions, typeOptions, listener);
    }

    /**
     * Calls the dialog's own show first, so onCreate has bound the views before the grids are
     * filled.
     */
    public void show(List<ConditionSelectionBean> spaceOptions, List<ConditionSelectionBean> styleOptions, List<ConditionSelectionBean> typeOptions, FilterListener listener) {
        show();
        // The passed listener is used here directly, so it must be non-null. The count reported
        // now reflects any selection strings kept from an earlier showing.
        listener.onCountChanged(buildFilterParams(), sceneType, designFilterBgCount);
        // Null lists become empty lists, so the click handlers and resetConditions can iterate
        // them.
        if (spaceOptions == null) {
            this.spaceOptions = new ArrayList<ConditionSelectionBean>();
        } else {
            this.spaceOptions = spaceOptions;
        }
        if (styleOptions == null) {
            this.styleOptions = new ArrayList<ConditionSelectionBean>();
        } else {
            this.styleOptions = styleOptions;
        }
        if (typeOptions == null) {
            this.typeOptions = new ArrayList<ConditionSelectionBean>();
        } else {
            this.typeOptions = typeOptions;
        }

        // A null listener keeps the one from an earlier call.
        if (listener != null) {
            this.listener = listener;
        }

        spaceAdapter = new DesignOptionAdapter(context, this.spaceOptions);
        styleAdapter = new DesignOptionAdapter(context, this.styleOptions);
        typeAdapter = new DesignOptionAdapter(context, this.typeOptions);

        // Each adapter is told position 1 is selected; the selection strings are left as they
        // were.
        spaceAdapter.setSelectedPosition(1);
        styleAdapter.setSelectedPosition(1);
        typeAdapter.setSelectedPosition(1);

        designFilterBgSpaceGridView.setAdapter(spaceAdapter);
        designFilterBgStyleGridView.setAdapter(styleAdapter);
        designFilterBgTypeGridView.setAdapter(typeAdapter);

        // Every grid handles a tap the same way. It flips the tapped option and recomputes that
        // category's string. It then reports the new params through this.listener, updates the
        // labels and redraws the grid.
        designFilterBgSpaceGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionSelectionBean temp = DesignFilterBgDialog.this.spaceOptions.get(position);
                if (temp == null) {
                    return;
                }
                temp.setSelect(!temp.isSelect());
                selectedSpace = joinSelected(DesignFilterBgDialog.this.spaceOptions, temp.getName(), selectedSpace);
                DesignFilterBgDialog.this.listener.onCountChanged(buildFilterParams(), sceneType, designFilterBgCount);
                refreshLabels();
                spaceAdapter.notifyDataSetChanged();
            }
        });

        // Same flow as the space grid, applied to styles.
        designFilterBgStyleGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionSelectionBean temp = DesignFilterBgDialog.this.styleOptions.get(position);
                if (temp == null) {
                    return;
                }
                temp.setSelect(!temp.isSelect());
                selectedStyle = joinSelected(DesignFilterBgDialog.this.styleOptions, temp.getName(), selectedStyle);
                DesignFilterBgDialog.this.listener.onCountChanged(buildFilterParams(), sceneType, designFilterBgCount);
                refreshLabels();
                styleAdapter.notifyDataSetChanged();
            }
        });

        // Same flow again, applied to types.
        designFilterBgTypeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ConditionSelectionBean temp = DesignFilterBgDialog.this.typeOptions.get(position);
                if (temp == null) {
                    return;
                }
                temp.setSelect(!temp.isSelect());
                selectedType = joinSelected(DesignFilterBgDialog.this.typeOptions, temp.getName(), selectedType);
                DesignFilterBgDialog.this.listener.onCountChanged(buildFilterParams(), sceneType, designFilterBgCount);
                refreshLabels();
                typeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Tapping 全部 (All) selects only that option and returns 无, so the category drops out of the
     * filter. Otherwise 全部 is cleared and every selected name is joined with a trailing comma; the
     * incoming selected value is not used. Example: options A and B selected give "A,B,".
     */
    private String joinSelected(List<ConditionSelectionBean> options, String name, String selected) {
        if (!TextUtils.isEmpty(name) && name.equals("全部")) {
            // The caller has just toggled the 全部 option, but selectAll sets it selected again, so
            // tapping it always leaves it selected.
            selectAll(options);
            return "无";
        } else {
            selected = "";
            // 选中不是全部时，去掉全部的选标
            for (ConditionSelectionBean temp : options) {
                if (temp.getName() != null && temp.getName().equals("全部")) {
                    temp.setSelect(false);
                }
                // With nothing selected the result is an empty string, which buildFilterParams
                // still adds, since only 无 is skipped.
                if (temp.isSelect()) {
                    selected += temp.getName() + ",";
                }
            }
        }
        return selected;
    }

    /**
     * Scene tabs switch sceneType and the visibility of the condition area. Reset clears the
     * selections, and submit passes the current state to the listener. The type_scene tab itself
     * does nothing.
     */
    @OnClick({R.id.tv_design_filter_bg_type_scene,
            R.id.tv_design_filter_bg_eds_scene,
            R.id.tv_design_filter_bg_default_scene,
            R.id.tv_design_filter_bg_mine_scene,
            R.id.tv_design_filter_bg_reset,
            R.id.tv_design_filter_bg_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_design_filter_bg_type_scene:
                break;
            case R.id.tv_design_filter_bg_eds_scene:
                // The eds and mine scenes hide the conditions and report an empty parameter map.
                // The count then ignores the space, style and type selections, which are still
                // kept.
                sceneType = 3;
                designFilterBgCondition.setVisibility(View.GONE);
                designFilterBgTypeScene.setText(designFilterBgEdsScene.getText());
                listener.onCountChanged(new HashMap<String, Object>(), sceneType, designFilterBgCount);
                highlightScene(designFilterBgEdsScene);
                break;
            case R.id.tv_design_filter_bg_default_scene:
                // The default scene shows the conditions again and reports the count using the
                // retained selections.
                sceneType = 1;
                designFilterBgCondition.setVisibility(View.VISIBLE);
                designFilterBgTypeScene.setText(designFilterBgDefaultScene.getText());
                highlightScene(designFilterBgDefaultScene);
                listener.onCountChanged(buildFilterParams(), sceneType, designFilterBgCount);
                break;
            case R.id.tv_design_filter_bg_mine_scene:
                sceneType = 2;
                designFilterBgCondition.setVisibility(View.GONE);
                designFilterBgTypeScene.setText(designFilterBgMineScene.getText());
                listener.onCountChanged(new HashMap<String, Object>(), sceneType, designFilterBgCount);
                highlightScene(designFilterBgMineScene);
                break;
            case R.id.tv_design_filter_bg_reset:
                // Reset does not call onCountChanged, so the shown count keeps its previous value
                // until the next tap.
                resetConditions();
                break;
            case R.id.tv_design_filter_bg_submit:
                // The raw strings are sent, including 无 for unfiltered categories and the trailing
                // comma of joined names.
                listener.onFilterSubmit(selectedSpace, selectedStyle, selectedType, sceneType);
                break;
        }
    }

    /**
     * Each list is checked for null because show may not have run yet. Once show has set a list,
     * it has also created that list's adapter.
     */
    private void resetConditions() {
        if (spaceOptions != null) {
            for (ConditionSelectionBean temp : spaceOptions) {
                temp.setSelect(false);
            }
            spaceAdapter.notifyDataSetChanged();
        }
        if (styleOptions != null) {
            for (ConditionSelectionBean temp : styleOptions) {
                temp.setSelect(false);
            }
            styleAdapter.notifyDataSetChanged();
        }
        if (typeOptions != null) {
            for (ConditionSelectionBean temp : typeOptions) {
                temp.setSelect(false);
            }
            typeAdapter.notifyDataSetChanged();
        }
        selectedSpace = "无";
        selectedStyle = "无";
        selectedType = "无";
        refreshLabels();
    }

    /**
     * Leaves only options named 全部 selected and clears every other option.
     */
    private void selectAll(List<ConditionSelectionBean> options) {
        for (ConditionSelectionBean temp : options) {
            if (temp.getName() != null && temp.getName().equals("全部")) {
                temp.setSelect(true);
            } else {
                temp.setSelect(false);
            }
        }
    }

    private void refreshLabels() {
        designFilterBgSpace.setText(selectedSpace);
        designFilterBgStyle.setText(selectedStyle);
        designFilterBgType.setText(selectedType);
    }

    /**
     * Builds the query map from the three strings, skipping any that equal 无. Example: space "A,",
     * style 无 and type "B," give {spaceName="A,", typeName="B,"}.
     */
    private Map<String, Object> buildFilterParams() {
        Map<String, Object> params = new HashMap<>();
        if (!selectedSpace.equals("无")) {
            params.put("spaceName", selectedSpace);
        }
        if (!selectedStyle.equals("无")) {
            params.put("styleName", selectedStyle);
        }
        if (!selectedType.equals("无")) {
            params.put("typeName", selectedType);
        }
        return params;
    }

    /**
     * Resets all three scene tabs to the plain #F5F5F5 background, then gives the chosen one the
     * bordered drawable, so only that tab keeps a border.
     */
    private void highlightScene(View view) {
        designFilterBgEdsScene.setBackgroundColor(Color.parseColor("#F5F5F5"));
        designFilterBgDefaultScene.setBackgroundColor(Color.parseColor("#F5F5F5"));
        designFilterBgMineScene.setBackgroundColor(Color.parseColor("#F5F5F5"));
        view.setBackgroundResource(R.drawable.shape_design_primary_border);
    }

    /**
     * Callback for whoever owns the dialog. onCountChanged receives the count TextView so the
     * owner can write the matching result count into it. onFilterSubmit receives the final
     * selections and scene.
     */
    public interface FilterListener {
        void onFilterSubmit(String selectedSpace, String selectedStyle, String selectedType, int sceneType);

        void onCountChanged(Map<String, Object> params, int sceneType, TextView textView);
    }

}
