/*
 * Shows a list of orders in a RecyclerView. Each row holds the order code, the date, a masked
 * receiver name and phone, the status, the total price and a QR code fetched from the server for
 * that row. The constructor builds an OrderApi client through RetrofitManager and a ScreenUtils2
 * that sizes the QR bitmap. bindViewHolder fills the holder from the OrderBean at its position,
 * starts the QR request whose result is delivered on the main thread, and wires click and focus
 * callbacks that report the row position. The orders list is kept by reference, and getItemCount
 * reads its size on each call.
 */
package cn.belreren.etb.adapter.order;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.order.OrderBean;
import cn.belreren.etb.bean.order.OrderListDetailBean;
import cn.belreren.etb.bean.product.ProductQrCodeBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.OrderApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.utils.QrCodeUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;

import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.DecimalFormat;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class OrderListAdapter extends RecyclerView.Adapter {

    private List<OrderBean> orders;
    private Context context;
    private OnOrderClickListener orderClickListener;
    private OnTranslateClickListener translateClickListener;
    private OnItemFocusListener focusListener;
    private OrderApi apiService;
    private boolean pendingOrCanceled;
    /**
     * maskedPhone, maskedName and firstChar are shared by all rows: every bind resets and rebuilds
     * them, so they hold only the values of the row bound last.
     */
    private String maskedPhone;
    private String maskedName;
    private String firstChar;
    private int focusedPosition; //焦点所在的位置
    private ScreenUtils2 screenSizer;

    public OrderListAdapter(List<OrderBean> orders, Context context) {
        this.orders = orders;
        this.context = context;
        // One API client per adapter, reused for every row's QR request.
        apiService = new RetrofitManager().create(OrderApi.class);
        screenSizer = new ScreenUtils2(context, 1.0F);
    }

    public List<OrderBean> getOrders() {
        return orders;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((OrderViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createOrderViewHolder(parent, viewType);
    }

    /**
     * The null parent means the root layout_* attributes of item_list_order are not applied; every
     * row uses the same layout regardless of viewType.
     */
    public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_list_order, null);
        OrderViewHolder orderViewHolder = new OrderViewHolder(view);
        return orderViewHolder;
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView orderCode;
        TextView addDate;
        TextView price;
        TextView info;
        TextView status;
        PercentRelativeLayout contentLayout;
        ImageView qrCode;
        ImageView translate;
        TextView qrCodeStr;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderCode = (TextView) itemView.findViewById(R.id.order_code_tv);
            addDate = (TextView) itemView.findViewById(R.id.add_date_tv);
            price = (TextView) itemView.findViewById(R.id.price_tv);
            info = (TextView) itemView.findViewById(R.id.info_tv);
            status = (TextView) itemView.findViewById(R.id.order_status_tv);
            contentLayout = (PercentRelativeLayout) itemView.findViewById(R.id.view);
            qrCode = (ImageView) itemView.findViewById(R.id.qr_code_iv);
            translate = (ImageView) itemView.findViewById(R.id.translate_iv);
            qrCodeStr = (TextView) itemView.findViewById(R.id.qr_code_str_tv);
        }
    }

    public void bindViewHolder(final OrderViewHolder holder, int position) {

        holder.itemView.setTag(position);//为了获取焦点的item使用

        String orderCodeTxt = "订单号:" + orders.get(position).getOrderCode();
        // "#.00" always gives two decimals but drops the leading zero below 1, e.g. 0.5 formats as
        // ".50"; the price branch further down puts that zero back.
        DecimalFormat df = new DecimalFormat("#.00");
        holder.orderCode.setText(orderCodeTxt);
        String addDateTxt = "订单时间:" + orders.get(position).getAddDate();
        holder.addDate.setText(addDateTxt);

        List<OrderListDetailBean> orderDetails = orders.get(position).getOrderDetails();

        String infoStr = "";
        maskedName = "";
        maskedPhone = "";
        String receiver = orders.get(position).getReceiver();
        //截取收货人的第一个字符显示
        if (StringUtils.isNotBlank(receiver)) {

            // Only the first character is kept and the rest become asterisks. A two-character name
            // becomes first+"*", three characters become first+"**", and four or more are capped
            // at first+"***". A blank receiver leaves maskedName empty.
            firstChar = receiver.substring(0, 1);
            if (receiver.length() == 1) {
                maskedName = firstChar;
            } else if (receiver.length() == 2) {
                maskedName = firstChar + "*";
            } else if (receiver.length() == 3) {
                maskedName = firstChar + "**";
            } else if (receiver.length() == 4) {
                maskedName = firstChar + "***";
            } else if (receiver.length() > 4) {
                maskedName = firstChar + "***";
            } else {
                maskedName = "***";
            }
        }
        String phone = orders.get(position).getPhone();
        if (StringUtils.isNotBlank(phone)) {

            // An 11-digit number such as 13812345678 keeps its first 3 and last 4 digits:
            // 138****5678. Any shorter non-blank value becomes "******", and a blank phone leaves
            // maskedPhone empty, so the text ends in "/".
            if (phone.length() >= 11) {
                maskedPhone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
            } else {
                maskedPhone = "******";
            }
        }
        infoStr = "收货人:" + maskedName + "/" + maskedPhone;
        holder.info.setText(infoStr);
        // The translate button appears only for orders that have a non-blank codePath.
        if(StringUtils.isNotBlank(orders.get(position).getCodePath())){
            holder.translate.setVisibility(View.VISIBLE);
        }else {
            holder.translate.setVisibility(View.GONE);
        }

        String statusStr = "";
        // Statuses 0 to 4 set the label and show the QR views; any other value leaves statusStr
        // empty and the views as the recycled holder had them.
        switch (orders.get(position).getStatus()) {
            case 0:
                statusStr = "待付款";
                pendingOrCanceled = true;
                holder.status.setTextColor(context.getResources().getColor(R.color.status_0));
                holder.qrCodeStr.setVisibility(View.VISIBLE);
                holder.qrCode.setVisibility(View.VISIBLE);
                break;
            case 1:
                statusStr = "待发货";
                pendingOrCanceled = false;
                holder.qrCode.setVisibility(View.VISIBLE);
                holder.qrCodeStr.setVisibility(View.VISIBLE);
                holder.status.setTextColor(context.getResources().getColor(R.color.status_1));
                break;
            case 2:
                statusStr = "已发货";
                holder.qrCodeStr.setVisibility(View.VISIBLE);
                holder.qrCode.setVisibility(View.VISIBLE);
                pendingOrCanceled = false;
                break;
            case 3:
                statusStr = "已完成";
                holder.qrCodeStr.setVisibility(View.VISIBLE);
                holder.qrCode.setVisibility(View.VISIBLE);
                pendingOrCanceled = false;
                holder.status.setTextColor(context.getResources().getColor(R.color.status_3));
                break;
            case 4:
                statusStr = "已取消";
                holder.qrCodeStr.setVisibility(View.VISIBLE);
                holder.qrCode.setVisibility(View.VISIBLE);
                pendingOrCanceled = true;
                holder.status.setTextColor(context.getResources().getColor(R.color.status_4));
                break;
        }

        // 与后台交互，获取二维码
        final Object qrOrderId = orders.get(position).getOrderId();
        // The order id is stored on the QR view before the request starts, so that the response
        // can check that this holder still shows the same order.
        holder.qrCode.setTag(qrOrderId);
        apiService.getOrderQrCode(orders.get(position).getOrderId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<ProductQrCodeBean>(context) {
                    @Override
                    public void onNext(ProductQrCodeBean productQrCodeBean) {
                        // A holder recycled for another order gets a new tag, and a late response
                        // for the earlier order is then dropped instead of drawing the wrong code.
                        // The comparison is by reference, not equals.
                        if (holder.qrCode.getTag() != qrOrderId) {
                            return;
                        }
                        // A null or empty body hides both QR views; otherwise the body text is
                        // encoded into a bitmap along with the icon_wx drawable.
                        if (productQrCodeBean.getBody() != null && !productQrCodeBean.getBody().equals("")) {

                            holder.qrCode.setVisibility(View.VISIBLE);
                            holder.qrCodeStr.setVisibility(View.VISIBLE);
                            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_wx);

                            // Width and height are each one tenth of the value from
                            // screenSizer.getSize(), cast down to an int.
                            holder.qrCode.setImageBitmap(QrCodeUtils.encodeQrCode(productQrCodeBean.getBody(), (int) (0.1 * screenSizer.getSize()),
                                    (int) (0.1 * screenSizer.getSize()), mBitmap));
                        } else {
                            holder.qrCode.setVisibility(View.GONE);
                            holder.qrCodeStr.setVisibility(View.GONE);
                        }
                    }
                });

        holder.status.setText(statusStr);
        for (int i = 0, count = orderDetails.size(); i < count; i++) {
            int num = orders.get(position).getOrderDetails().get(i).count;
        }
        double price = orders.get(position).getTotalFee();

        // Below 1 the formatted text lacks its integer zero, so it is added here: 0.5 gives "¥
        // 0.50" and 0 gives "¥ 0.00", while 12.3 gives "¥ 12.30" through the other branch.
        if (price < 1) {
            String priceStr = "" + df.format(price);
            priceStr = formatWithCommas(priceStr);
            holder.price.setText("¥ 0" + priceStr);
        } else {
            String priceStr = "" + df.format(price);
            priceStr = formatWithCommas(priceStr);
            holder.price.setText("¥ " + priceStr);
        }

        // Click listeners are attached only if set before the bind, and they report
        // getLayoutPosition at click time rather than the bound position.
        if (orderClickListener != null) {
            holder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = holder.getLayoutPosition();
                    orderClickListener.onOrderClick(holder.contentLayout, pos);
                }
            });
        }

        if (translateClickListener != null) {
            holder.translate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = holder.getLayoutPosition();
                    translateClickListener.onTranslateClick(holder.translate, pos);
                }
            });
        }

        if(focusListener != null) {
            holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        // The position comes from the tag written at the top of bindViewHolder,
                        // i.e. the position of this row's last bind; it is kept in focusedPosition
                        // before the listener is told.
                        focusedPosition = (int) holder.itemView.getTag();
                        focusListener.onItemFocus(holder.itemView, focusedPosition);
                    }
                }
            });
        }
    }

    /**
     * Works on the reversed text so that the pieces are cut from the right-hand end of the
     * original number, then reverses the joined result back into reading order.
     */
    private static String formatWithCommas(String number) {
        StringBuilder builder = new StringBuilder(number);
        builder = builder.reverse();
        String temp = "";
        int begin = 0;  //begin和end作为切割字符串的开始位置和结束位置
        int end = begin + 3;

        // Each pass appends the next three characters from begin to end; when fewer than three
        // remain, the rest of the string is appended and the loop stops.
        for (int i = 0; i < builder.length(); i++) {
            if (end > builder.length()) {
                temp = temp + builder.substring(begin, builder.length());
                break;
            } else {
                temp = temp + builder.substring(begin, end) + ",";
                begin = end;
                end = begin + 3;
                if (temp.endsWith(",")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
            }
        }
        return new StringBuilder(temp).reverse().toString();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void setOrderClickListener(OnOrderClickListener orderClickListener) {
        this.orderClickListener = orderClickListener;
    }

    public void setTranslateClickListener(OnTranslateClickListener translateClickListener) {
        this.translateClickListener = translateClickListener;
    }

    /**
     * The id is simply the adapter position, so it changes whenever rows move.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnOrderClickListener {
        void onOrderClick(View view, int postion);
    }

    public interface OnTranslateClickListener {
        void onTranslateClick(View view, int postion);
    }

    public interface OnItemFocusListener {
        void onItemFocus(View view, int position);
    }
}
