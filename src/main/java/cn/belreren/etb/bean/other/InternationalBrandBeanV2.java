/*
 * Repeats the four InternationalBrandBean fields without inheriting them, then adds two strings
 * and a product list; Lombok's @Data generates the accessors.
 */
package cn.belreren.etb.bean.other;

import cn.belreren.etb.bean.product.ProductBean;
import lombok.Data;

import java.util.List;

@Data
public class InternationalBrandBeanV2 {
    private String brandId;
    private String brandName;
    private String brandPicUrl;
    private String ibpImage;
    private String ident;
    private String coverPicUrl;
    private List<ProductBean> productList;
}
