/*
 * A data entry with a name, codes, an image, brands and key/value parameters; Lombok @Data
 * supplies its accessors.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

import lombok.Data;

@Data
public class ListBean {
    public String brands;
    public String contentNumber;
    public String contentSort;
    public String imgUrl;
    /**
     * Typed as Object, so it can hold any shape the data gives.
     */
    public Object list;
    public String name;
    public String numberCode;
    public List<ParaBean> para;
    /**
     * Starts at 1 unless it is set.
     */
    public int ident=1;
    public String scene;

    /**
     * Inner, not static, so each instance needs an enclosing ListBean.
     */
    @Data
    public class ParaBean {
        public String key;
        public String value;

    }
}
