/*
 * Renders an address as one text block in R.id.address. The receiver and phone go on the first
 * line, then province, city, town and detail address. The town and detail address are concatenated
 * with no separator.
 */
package cn.belreren.etb.adapter.mine;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.other.AddressBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class AddAddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {


    protected AddAddressAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressBean addressBean) {
        bindAddress(baseViewHolder, addressBean);
    }

    protected void bindAddress(BaseViewHolder baseViewHolder, AddressBean item) {

        baseViewHolder.setText(R.id.address, item.getReceiver() + "   " + item.getPhone() + "\n" + item.getProvince() + "  " + item.getCity() + "  " + item.getTown() + item.getDetailAddress());

    }

}
