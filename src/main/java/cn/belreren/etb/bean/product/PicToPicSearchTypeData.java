/*
 * Holds a success flag and a list of name/value type entries.
 */
package cn.belreren.etb.bean.product;

import java.util.List;

public class PicToPicSearchTypeData {

    public boolean success;
    public List<ListBean> list;

    /**
     * This nested ListBean hides the package's other ListBean, so the field above refers to this
     * one.
     */
    public static class ListBean {
        public String name;
        public int val;
    }
}
