/*
 * Holds one plan, its products as ProductBean entries, and image records, all as public fields.
 * PlanBean repeats the fields of BrandProjectBean.PlanListBean, and ImgsBean repeats them again
 * beside imgId, path and description, so a field added to one copy is not picked up by the others.
 */
package cn.belreren.etb.bean.supplier;

import cn.belreren.etb.bean.product.ProductBean;

import java.util.List;

public class BrandProjectDetailBean {

    public PlanBean plan;

    public List<ProductBean> products;

    public List<ImgsBean> imgs;
    public static class PlanBean {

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


    public static class ImgsBean {

        public String title;
        public String introduction;
        public Object imgId;
        public String path;
        public String description;
        public String planId;
        public String style;
        public String space;
        public String area;
        public String budget;
        public String brandId;
        public String videoPath;
        public String coverPath;
        /**
         * These long fields read as 0 when never assigned, while the String fields stay null.
         */
        public long addDate;
        public long modifyDate;
    }
}
