/*
 * Holds one drawn element of a design: its start and end coordinates, transform values, text,
 * colour and size, SVG path and type, and the product details it may carry. Lombok's @Data
 * supplies accessors, equals and hashCode. setViewType turns an integer icon code into the string
 * kept in type, and toString is written by hand.
 */
package cn.belreren.etb.bean.design;

import java.util.List;

import lombok.Data;

@Data
public class DesignSubData {
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private float ration;
    private float scale;
    private float translateX;
    private float translateY;
    private String text;
    private String color;
    private String productId;
    private String path; //SVG路径
    /**
     * Set either through the Lombok setter with any string or through setViewType, which uses one
     * of nine fixed names.
     */
    private String type; //SVG类型
    private float length;//对象实际长度
    private int textSize;
    private String designProductName;//名称
    private String designBrandName;//品牌
    private String designProductNum;//货号
    private String designProductSpecifications;//规格
    private String designProductOriginPrice;//原价
    private String designProductPrice;
    private List<String> pics;

    /**
     * Maps each icon code to a type name; for example, 3 gives "ruler_dashed_line". A code of 5, a
     * negative code or one above 9 matches no case and leaves type as it was.
     */
    public void setViewType(int i) {
        // icon 类型
        switch (i) {
            case 0:
                this.type = "arrow";
                break;
            case 1:
                this.type = "ruler_arrow";
                break;
            case 2:
                this.type = "line";
                break;
            case 3:
                this.type = "ruler_dashed_line";
                break;
            case 4:
                this.type = "ruler_solid_line";
                break;
            case 6:
                this.type = "text";
                break;
            case 7:
                this.type = "product";
                break;
            case 8:
                this.type = "product_pic";
                break;
            case 9:
                this.type = "product_params";
                break;
            default:

        }

    }

    @Override
    public String toString() {
        // pics is not printed, so two elements that differ only in their picture list give the
        // same string.
        return "DesignSubData{" +
                "startX=" + startX +
                ", startY=" + startY +
                ", endX=" + endX +
                ", endY=" + endY +
                ", ration=" + ration +
                ", scale=" + scale +
                ", translateX=" + translateX +
                ", translateY=" + translateY +
                ", text='" + text + '\'' +
                ", color='" + color + '\'' +
                ", productId='" + productId + '\'' +
                ", path='" + path + '\'' +
                ", type='" + type + '\'' +
                ", length=" + length +
                ", textSize=" + textSize +
                ", designProductName='" + designProductName + '\'' +
                ", designBrandName='" + designBrandName + '\'' +
                ", designProductNum='" + designProductNum + '\'' +
                ", designProductSpecifications='" + designProductSpecifications + '\'' +
                ", designProductOriginPrice='" + designProductOriginPrice + '\'' +
                ", designProductPrice='" + designProductPrice + '\'' +
                '}';
    }
}
