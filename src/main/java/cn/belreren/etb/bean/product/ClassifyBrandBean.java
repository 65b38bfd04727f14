/*
 * Holds a brand entry and its nested parameters; Lombok's @Data generates accessors, equals,
 * hashCode and toString for both classes.
 */
package cn.belreren.etb.bean.product;

import lombok.Data;

@Data
public class ClassifyBrandBean {

    private int isSelect;
    private String brandAutoCode;
    private int count;
    private String etaoProductType;
    private String id;
    private String ident;
    private int isShow;
    private String idnameent;
    private ClassifyBrandBean.ParamsBean params;
    private int paraSwitch;
    private String type;

    /**
     * Not static, so creating one needs an enclosing ClassifyBrandBean instance.
     */
    @Data
    public class ParamsBean {

        String ident;
        String productBrand;
        String productBrandId;
        String productBrandUrl;

    }
}
