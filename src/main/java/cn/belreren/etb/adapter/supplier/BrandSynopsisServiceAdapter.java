/*
 * Lists CserversBean entries in a RecyclerView, each row showing the entry's phone and name
 * together in one text view. The constructor's list is read by every bind and count. Binding
 * attaches a click handler only when clickListener is non-null, and the handler reports the row's
 * layout position at tap time.
 */
package cn.belreren.etb.adapter.supplier;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.supplier.BrandIntroductionInfoBean;

import java.util.List;

public class BrandSynopsisServiceAdapter extends RecyclerView.Adapter<BrandSynopsisServiceAdapter.ViewHolder> {
    private List<BrandIntroductionInfoBean.CserversBean> serviceList;
    private Context context;

    public BrandSynopsisServiceAdapter(Context context, List<BrandIntroductionInfoBean.CserversBean> serviceList) {
        super();
        this.context = context;
        this.serviceList = serviceList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // Inflated with a null parent, so the item root's layout params are ignored and
        // RecyclerView assigns default ones.
        View v = View.inflate(context, R.layout.item_brand_service, null);
        return new ViewHolder(v);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BrandIntroductionInfoBean.CserversBean cserversBean = serviceList.get(position);
        if (clickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    clickListener.onItemClick(holder.itemView, position);
                }
            });
        }
        // The text is the phone, a slash, then the name; e.g. cserversMPhone 123 and cserversName
        // B give 123/B. A null field appears as the text null through string concatenation.
        holder.tvService.setText(cserversBean.cserversMPhone + "/" + cserversBean.cserversName);
    }


    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return serviceList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_service)
        TextView tvService;

        ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }
    }

    private ItemClickListener clickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
