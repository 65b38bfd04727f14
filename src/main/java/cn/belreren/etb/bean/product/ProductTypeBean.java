/*
 * Public-field holder for a product type with a selection flag and nested subset entries, whose
 * own subset stays an untyped Object.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

public class ProductTypeBean {

    public String param;
    public String typeId;
    public String typeName;
    public String value;
    public boolean isSelect = false;
    public List<SubsetBean> subset;

    public static class SubsetBean {

        public String param;
        public Object subset;
        public String typeId;
        public String typeName;
        public String value;
    }
}
