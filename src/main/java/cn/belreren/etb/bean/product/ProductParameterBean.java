/*
 * Holds one product parameter and its nested list of label options. Lombok generates the
 * accessors, equals, hashCode and toString for both the outer class and the nested static class.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@Setter
@ToString
@Getter
public class ProductParameterBean {

    private String id;
    private String name;
    private int required;
    private String style;
    private String type;
    private List<LabelParamsBean> labelParams;

    @EqualsAndHashCode
    @Setter
    @ToString
    @Getter
    public static class LabelParamsBean {

        private int enable;
        private String id;
        private String name;
    }
}
