package cn.belreren.etb.bean.buy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 首页pagerBean的结构（对应json中的data）
 */
@Data
public class BuyData {
    private List<BuySubData> banners;//横幅
    private BuySubData AD1;//广告1
    private BuySubData newArrivalBanner;//新品推荐 头
    private BuySubData AD2;//广告2
    private BuySubData furnitureBanner;//家具 头
    private BuySubData hotBrandBanner;//品牌 头
    private BuySubData AD3;//广告3
    private BuySubData AD4;//广告4
    private List<BuySubData> hotBrands;//推荐品牌
    private List<BuySubData> hotFurniture;//热门家具
    private List<BuySubData> hotStyles;//热门风格
    private List<BuySubData> newArrivals;//新品推荐
    private List<BuyHotProduct> hotSells;//热销
    private List<BuySubData> hots;//热文
    private BuyDict classifies;//字典
    private String company;//公司相关 联系我们
    private String logoPath;
    private BuySubData termOfServiceOne ;//服务条款 隐私条款
    private BuySubData termOfServiceTow;

    /**
     * Builds a new mutable map from an integer key to its ad. Only key 6 is filled, holding AD4.
     * Its value is null when AD4 was never set, so callers must check before use.
     */
    public Map<Integer, BuySubData> dealAdData() {
        Map<Integer, BuySubData> subStrMap = new HashMap<>();

        subStrMap.put(6, AD4);

        return  subStrMap;
    }
}
