/*
 * Groups three shapes under one record: brandInfo with its image and video lists, a list of
 * contact entries in cservers, and a brand summary. Every type here has public fields and no
 * methods, so unset references, lists included, stay null and readers must check them.
 */
package cn.belreren.etb.bean.supplier;

import java.util.List;

public class BrandIntroductionInfoBean {

    public BrandInfoBean brandInfo;


    public List<CserversBean> cservers;
    public static class CserversBean {

        public String cserversId;
        public String merId;
        public String cserversCode;
        public String cserversName;
        public String cserversTel;
        public String cserversMPhone;
        public Object cserversEmail;
        public Object cserversWeiXin;
        public Object cserversWeiXinQRCode;
        public Object cserversICQ;
        public Object cserversHeadPic;
    }

    public static class BrandInfoBean {

        public String infoId;
        public String introduction;
        public String address;
        public String brandId;
        public Object resourceList;


        /**
         * ImgListBean and ViedoListBean have identical fields, so images and videos are told apart
         * only by which list holds them.
         */
        public List<ImgListBean> imgList;
        public List<ViedoListBean> videoList;

        public static class ImgListBean {
            public String infoId;
            public String description;
            public String resourceId;
            public String path;
            public int type;
        }

        public static class ViedoListBean {
            public String infoId;
            public String description;
            public String resourceId;
            public String path;
            public int type;
        }
    }




    /**
     * Inside this class BrandBean means the nested class below, not the top-level class of the
     * same name, whose ibpImage is Object rather than String.
     */
    public BrandBean brand;
    public static class BrandBean {

        public String brandId;
        public String brandName;
        public String brandPicUrl;
        public String ibpImage;
        public Object bfId;
        public Object ident;
        public Object productList;
        public Object isCollection;
        public Object proxy;
    }
}
