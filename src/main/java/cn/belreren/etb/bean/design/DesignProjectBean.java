/*
 * Carries one design scheme's descriptive text, image paths, timestamps held as plain strings, and
 * its product list, exposing each field through handwritten getters and setters. Lombok @Getter on
 * the class adds nothing where a same-named getter is already written, while @EqualsAndHashCode
 * and @ToString cover every field, productDetails included. The nested SceneBean is a separate
 * id/path pair that the outer class does not hold as a field.
 */
package cn.belreren.etb.bean.design;

import cn.belreren.etb.bean.product.ProductBean;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@Getter
public class DesignProjectBean {
    private String schemeId;
    private String etaobaoId;
    private String storeId;
    private String title;
    private String remark;
    private String schemeImgPath;
    private String style;
    private String space;
    private String dataDetail;
    /**
     * Dates are kept as strings; nothing here parses or checks their format.
     */
    private String addDate;
    private String updateDate;
    private String author;
    private String scene;
    private String imgPath;
    /**
     * The setter stores the given list reference without copying, so changes made through the
     * caller's list show up in this bean, its equals/hashCode and its toString.
     */
    private List<ProductBean> productDetails;
    private String codePath;

    public void setCodePath(String codePath) {
        this.codePath = codePath;
    }

    @Getter
    @Setter
    public static class SceneBean {
        private String sceneId;
        private String path;
    }

    public String getCodePath() {
        return codePath;
    }

    public String getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(String schemeId) {
        this.schemeId = schemeId;
    }

    public String getEtaobaoId() {
        return etaobaoId;
    }

    public void setEtaobaoId(String etaobaoId) {
        this.etaobaoId = etaobaoId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSchemeImgPath() {
        return schemeImgPath;
    }

    public void setSchemeImgPath(String schemeImgPath) {
        this.schemeImgPath = schemeImgPath;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public String getDataDetail() {
        return dataDetail;
    }

    public void setDataDetail(String dataDetail) {
        this.dataDetail = dataDetail;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public List<ProductBean> getProductDetails() {
        return productDetails;
    }

    /**
     * A null list is accepted and stored as is.
     */
    public void setProductDetails(List<ProductBean> productDetails) {
        this.productDetails = productDetails;
    }
}
