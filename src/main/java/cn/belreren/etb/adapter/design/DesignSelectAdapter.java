/*
 * Lays out DesignModel.Model thumbnails in a RecyclerView as square cells whose side comes from
 * ScreenUtils2.getItemSize. Each created holder attaches one click listener that reports the
 * clicked adapter position together with the selectType fixed in the constructor, so every item of
 * one adapter reports the same type. onCreateViewHolder and onBindViewHolder only delegate to the
 * public createHolder and bindHolder.
 */
package cn.belreren.etb.adapter.design;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.design.DesignModel;
import cn.belreren.etb.glide.GlideUtils;
import cn.belreren.etb.utils.ScreenUtils2;

import java.util.List;

public class DesignSelectAdapter extends RecyclerView.Adapter<DesignSelectAdapter.ViewHolder> {

    private List<DesignModel.Model> models;
    private Context context;
    private ScreenUtils2 sizeProvider;
    private OnItemClickListener listener;
    private int selectType;

    public DesignSelectAdapter(Context context, List<DesignModel.Model> models, int selectType, OnItemClickListener listener) {
        this.context = context;
        this.models = models;
        this.selectType = selectType;
        this.listener = listener;
        // Built once per adapter and read again on every bind for the cell size.
        sizeProvider = new ScreenUtils2(this.context, 0.5f);
    }

    @Override
    public DesignSelectAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public DesignSelectAdapter.ViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_design_select_view, parent, false);
        DesignSelectAdapter.ViewHolder holder = new DesignSelectAdapter.ViewHolder(itemView);
        return holder;
    }

    public void bindHolder(DesignSelectAdapter.ViewHolder holder, int position) {
        // The same size goes to width and height, which makes the cell square; the existing params
        // object is changed in place rather than set again.
        ViewGroup.LayoutParams layoutParams = holder.designSelectScene.getLayoutParams();
        layoutParams.width = sizeProvider.getItemSize();
        layoutParams.height = sizeProvider.getItemSize();
        GlideUtils.loadThumbnail(models.get(position).getPath(), holder.designSelectScene);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Kept non-static so the click handler can read the adapter's listener and selectType.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_design_select_view)
        ImageView designSelectScene;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so it follows moves; it can be
                    // RecyclerView.NO_POSITION (-1) if the item was removed before layout caught
                    // up.
                    listener.onItemClick(getAdapterPosition(), selectType);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, int type);
    }
}
