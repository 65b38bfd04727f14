/*
 * Lists addresses in item_add_address_test rows. When the delete button is shown, the phone and
 * detail address are masked in the displayed text. The constructor flag sets masking and
 * delete-button visibility for every row together. bindAddress writes the masked strings into
 * fields that are overwritten on each bind. It also registers the delete button and row layout as
 * child click targets.
 */
package cn.belreren.etb.adapter.mine;

import android.view.View;
import android.widget.ImageView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    private String maskedPhone;
    private String maskedDetailAddress;

    private boolean showDeleteButton;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressBean addressBean) {
        bindAddress(baseViewHolder, addressBean);
    }

    public AddressAdapter(List<AddressBean> lists, boolean isShowDeleteButton) {
        super(R.layout.item_add_address_test, lists);
        this.showDeleteButton = isShowDeleteButton;
    }

    protected void bindAddress(BaseViewHolder baseViewHolder, AddressBean item) {
        if (item != null) {
            // A phone of 11 or more chars keeps its first three chars and everything from index 7,
            // so 13812345678 becomes 138****5678. A shorter phone becomes eight stars.
            if (item.getPhone().length() >= 11) {
                maskedPhone = item.getPhone().substring(0, 3) +
                        "****" + item.getPhone().substring(7, item.getPhone().length());
            } else {
                maskedPhone = "********";
            }

            // A detail address longer than three chars keeps its first two chars and its last one,
            // with eight stars between them, so "ABCDEF" becomes "AB********F". Three chars or
            // fewer become eight stars.
            if (item.getDetailAddress().length() > 3) {
                maskedDetailAddress = item.getDetailAddress().substring(0, 2)
                        + "********" + item.getDetailAddress().substring(item.getDetailAddress().length() - 1, item.getDetailAddress().length());
            } else {
                maskedDetailAddress = "********";
            }

            ImageView deleteButton = baseViewHolder.itemView.findViewById(R.id.delete_btn);
            if (showDeleteButton) {
                baseViewHolder.setText(R.id.address, item.getReceiver() + "   " + maskedPhone + "\n" + item.getProvince() + "  " + item.getCity() + "  " + item.getTown() + "  " + maskedDetailAddress);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                baseViewHolder.setText(R.id.address, item.getReceiver() + "   " + item.getPhone() + "\n" + item.getProvince() + "  " + item.getCity() + "  " + item.getTown() + "  " + item.getDetailAddress());
                deleteButton.setVisibility(View.GONE);
            }

            baseViewHolder.addOnClickListener(R.id.delete_btn)
                    .addOnClickListener(R.id.linear_layout);
        }
    }
}
