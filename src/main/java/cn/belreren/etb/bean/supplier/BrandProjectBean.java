/*
 * Carries an int count, one brand and a list of plans as public fields with no methods; count is
 * not derived from planList, and nothing keeps the two equal.
 */
package cn.belreren.etb.bean.supplier;

import java.util.List;

public class BrandProjectBean {

    public int count;

    /**
     * Resolves to the nested BrandBean below, which shadows the package-level BrandBean.
     */
    public BrandBean brand;

    public List<PlanListBean> planList;
    public static class PlanListBean {

        public String planId;
        public String budget;
        public long addDate;
        public long modifyDate;
        public String style;
        public String title;
        public String introduction;
        public String area;
        public String coverPath;
        public String videoPath;
        public String space;
        public String brandId;
    }

    public static class BrandBean {

        public String brandId;
        public String brandName;
        public String brandPicUrl;
        public Object bfId;
        public String ibpImage;
        public Object ident;
        public Object productList;
        public Object isCollection;
        public Object proxy;
    }
}
