/*
 * Shows one card per customer service contact, with positions mapping one to one onto items. Each
 * row is inflated from item_service and its views are bound in the holder's constructor. Binding
 * loads the avatar and WeChat QR image through GlideUtils.loadThumbnail and fills the name,
 * mobile, QQ and email text.
 */
package cn.belreren.etb.adapter.other;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.CustomerServiceBean;
import cn.belreren.etb.glide.GlideUtils;

import java.util.List;

public class ServiceAdapter extends RecyclerView.Adapter<ServiceAdapter.ViewHolder> {

    private List<CustomerServiceBean.CservicesBean> items;
    private Context context;

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        bindItemViewHolder(viewHolder, i);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return inflateViewHolder(viewGroup, i);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic_service_iv)
        ImageView picServiceIv;
        /**
         * Declared as a plain View, so the layout's iv element may be any widget type.
         */
        @BindView(R.id.iv)
        View iv;
        @BindView(R.id.iv1)
        ImageView iv1;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.iv2)
        ImageView iv2;
        @BindView(R.id.phone_tv)
        TextView phoneTv;
        @BindView(R.id.iv3)
        ImageView iv3;
        @BindView(R.id.qq_tv)
        TextView qqTv;
        @BindView(R.id.iv4)
        ImageView iv4;
        @BindView(R.id.email_tv)
        TextView emailTv;
        @BindView(R.id.qrcore)
        ImageView qrcore;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public ServiceAdapter(Context context, List<CustomerServiceBean.CservicesBean> items) {
        this.items = items;
        this.context = context;
    }

    public ViewHolder inflateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the root of item_service gets no layout params at this
        // point. The RecyclerView's layout manager supplies default ones when the row is added.
        View view = View.inflate(context, R.layout.item_service, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;

    }

    public void bindItemViewHolder(ViewHolder viewHolder, int i) {
        CustomerServiceBean.CservicesBean bean = items.get(i);
        // For a null entry the holder is left untouched, so a recycled holder keeps the images and
        // text from its previous bind.
        if (bean == null) return;
        GlideUtils.loadThumbnail(bean.getAvatarUrl(), viewHolder.picServiceIv);
        GlideUtils.loadThumbnail(bean.getWechatQRUrl(), viewHolder.qrcore);
        viewHolder.nameTv.setText(bean.getServiceName());
        viewHolder.phoneTv.setText(bean.getServiceMobile());
        viewHolder.qqTv.setText(bean.getQq());
        viewHolder.emailTv.setText(bean.getServiceEmail());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
