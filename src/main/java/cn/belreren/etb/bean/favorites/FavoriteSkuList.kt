/*
 * Holds one page of favorite SKU results: paging counters, page-number navigation and
 * first/last/next/previous flags, plus the page's items as nested ListBean entries. Every property
 * is a mutable var with a default, so an instance can be created empty and filled property by
 * property.
 */
package cn.belreren.etb.bean.favorites

class FavoriteSkuList {
    var pageNum: Int? = null
    var pageSize: Int? = null
    var size: Int? = null
    var startRow: Int? = null
    var endRow: Int? = null
    /**
     * The overall count is kept as a String, while every other count on the page is an Int.
     */
    var total: String? = null
    var pages: Int? = null
    var prePage: Int? = null
    var nextPage: Int? = null
    var navigatePages: Int? = null
    var navigateFirstPage: Int? = null
    var navigateLastPage: Int? = null
    var navigatepageNums: List<Int>? = null
    var list: List<ListBean>? = null
    /**
     * These four flags start as false rather than null, so an unfilled page reads as neither first
     * nor last.
     */
    var hasNextPage: Boolean? = false
    var hasPreviousPage: Boolean? = false
    var isFirstPage: Boolean? = false
    var isLastPage: Boolean? = false
    /**
     * One favorited SKU: its ids, brand, title, images, dimension strings, status codes and two
     * prices.
     */
    class ListBean {
        var spuId: String? = null
        var skuId: String? = null
        var brandId: String? = null
        var productId: String? = null
        var brandName: String? = null
        var title: String? = null
        var icon: String? = null
        var mainImg: String? = null
        var specLength: String? = null
        var specWidth: String? = null
        var specHeight: String? = null
        var brandStatus: Int? = null
        var spuStatus: Int? = null
        var productPrice: Double? = null
        var salePrice: Double? = null
        var storkStatus: Int ?= null
        var agentStatus: Int ?= null
        var spec: String? = null
        var skuStatus: Int? = null
        var id: String? = null
        /**
         * This is the only non-null item field, and it defaults to 1 instead of null.
         */
        var etaoProductVip: Int = 1
        var etaoProductType: Int ?= null
    }
}
