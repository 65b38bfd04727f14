/*
 * Shows a product's detail panel and turns taps on its link, code, logo and parameter rows into
 * text actions for a DetailClickListener. Each constructor inflates the panel layout into this
 * view and binds its children. setProduct supplies the product that the click handler reads, and
 * no action is reported until one is set.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.belreren.etb.R;
import cn.belreren.etb.bean.buy.BuyProduct;
import cn.belreren.etb.sys.Constants;
import cn.belreren.etb.utils.ScreenUtils2;

public class DesignProductDetailView extends LinearLayout {

    @BindView(R.id.tv_design_product_detail_clip)
    TextView designProductDetailClip;
    @BindView(R.id.tv_design_product_detail_qrcode)
    TextView designProductDetailQrCode;
    @BindView(R.id.iv_design_product_detail_pic)
    ImageView designProductDetailPic;
    @BindView(R.id.tv_design_product_detail_logo)
    TextView designProductDetailLogo;
    @BindView(R.id.design_product_params)
    DesignProductParamsView designProductParams;
    @BindView(R.id.tv_design_product_detail_params)
    TextView designProductDetailParams;
    private DetailClickListener clickListener;
    private Context context;
    private ScreenUtils2 dialogSize;
    private BuyProduct product;
    /**
     * Sent with code 6 when the parameter row is tapped; starts empty.
     */
    private String paramsText = "";

    public DesignProductDetailView(Context context) {
        super(context);
        this.context = context;
        // Only this constructor creates dialogSize; the attribute-based constructors leave it
        // null.
        dialogSize = new ScreenUtils2(this.context, 0.2f);
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_detail_view, this, true);
        ButterKnife.bind(this);
    }

    public DesignProductDetailView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_detail_view, this, true);
        ButterKnife.bind(this);
    }

    public DesignProductDetailView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_design_product_detail_view, this, true);
        ButterKnife.bind(this);
    }

    /**
     * A non-null product enables the click handler, and null disables it again.
     */
    public void setProduct(BuyProduct product) {
        this.product = product;
    }

    public void setClickListener(DetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Returns early without a product, then calls clickListener without a null check, so
     * setClickListener must come first. The link and code rows join a prefix, the dealer code and
     * the product id: dealer D1 and product 42 give prefix + "D1/42". These rows and the logo path
     * use code 7, and the parameter row uses 6.
     */
    @OnClick({R.id.tv_design_product_detail_clip, R.id.tv_design_product_detail_qrcode, R.id.tv_design_product_detail_logo, R.id.tv_design_product_detail_params})
    public void onViewClicked(View view) {
        if (product == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_design_product_detail_clip:
                clickListener.onTextAction(7, Constants.UrlConstants.goodsDropUrlPrefix + product.getDealerCode() + "/" + product.getProductId());
                break;
            case R.id.tv_design_product_detail_qrcode:
                clickListener.onTextAction(7, Constants.UrlConstants.qrCodeUrlPrefix + product.getDealerCode() + "/" + product.getProductId());
                break;
            case R.id.tv_design_product_detail_logo:
                clickListener.onTextAction(7, product.getLogoPath());
                break;
            case R.id.tv_design_product_detail_params:
                clickListener.onTextAction(6, paramsText);
                break;
            default:
                break;
        }
    }

    /**
     * In onTextAction, position carries the action code: 7 for the link, code and logo rows, and 6
     * for the parameter row.
     */
    public interface DetailClickListener {
        void onProductAction(int position, BuyProduct product);

        void onTextAction(int position, String text);
    }
}
