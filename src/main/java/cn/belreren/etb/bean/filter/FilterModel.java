/*
 * Holds product filter and paging criteria and converts them to and from a string-keyed map.
 * setFilterMap reads known keys into fields, and getFilterMap writes back the non-null fields
 * under the same keys, so a map produced by one can be fed to the other. Ordering and paging
 * default to order 0, begin 1 and size 20.
 */
package cn.belreren.etb.bean.filter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import lombok.Data;

@Data
public class FilterModel {
    //分类的参数
    private String input;//输入参数
    //商品筛选
    private String type;//类型
    private String style;//风格
    private String space;//区域
    private String texture;//材质
    private String color;//颜色
    private String brand;
    private Double priceMax;
    /**
     * The capitalized name gives the map key PriceMin, which both map methods match
     * case-sensitively.
     */
    private Double PriceMin;
    private String label;
    /**
     * setFilterMap restores these same defaults when order, begin or size maps to null.
     */
    private Integer order = 0;//排序类型
    private Integer begin = 1;
    private Integer size = 20;

    /**
     * Copies known keys into fields and ignores unknown keys. Text values must be Strings, or the
     * cast throws ClassCastException; numeric values are parsed from their string form. A null key
     * throws NullPointerException.
     */
    public void setFilterMap(Map<String, Object> map) {
        Set<Map.Entry<String, Object>> entrySet = map.entrySet();
        for (Map.Entry<String, Object> entry : entrySet) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Keys are compared with equals, so matching is exact; a key such as Input is ignored.
            if (key.equals("input")) {
                this.input = (String) value;
            } else if (key.equals("type")) {
                this.type = (String) value;
            } else if (key.equals("style")) {
                this.style = (String) value;
            } else if (key.equals("space")) {
                this.space = (String) value;
            } else if (key.equals("texture")) {
                this.texture = (String) value;
            } else if (key.equals("color")) {
                this.color = (String) value;
            } else if (key.equals("brand")) {
                this.brand = (String) value;
            } else if (key.equals("priceMax")) {
                // The value is parsed from its text, so a Double 12.5 or a String "12.5" both give
                // 12.5. A null value throws NullPointerException, and non-numeric text throws
                // NumberFormatException.
                this.priceMax = Double.parseDouble(value.toString());
            } else if (key.equals("PriceMin")) {
                this.PriceMin = Double.parseDouble(value.toString());
            } else if (key.equals("label")) {
                this.label = (String) value;
            } else if (key.equals("order")) {
                // A null value restores the default 0. Otherwise text such as "3" becomes 3, while
                // "3.0" throws NumberFormatException.
                this.order = (null == value) ? 0 : Integer.valueOf(value.toString());
            } else if (key.equals("begin")) {
                this.begin = (null == value) ? 1 : Integer.valueOf(value.toString());
            } else if (key.equals("size")) {
                this.size = (null == value) ? 20 : Integer.valueOf(value.toString());
            }
        }
    }

    /**
     * Builds a new HashMap on each call and leaves out null fields; order, begin and size appear
     * unless their setters set them to null.
     */
    public Map<String, Object> getFilterMap() {
        Map<String, Object> map = new HashMap<>();
        if (null != this.input) {
            map.put("input", this.input);
        }
        if (null != this.type) {
            map.put("type", this.type);
        }
        if (null != this.style) {
            map.put("style", this.style);
        }
        if (null != this.space) {
            map.put("space", this.space);
        }
        if (null != this.texture) {
            map.put("texture", this.texture);
        }
        if (null != this.color) {
            map.put("color", this.color);
        }
        if (null != this.brand) {
            map.put("brand", this.brand);
        }
        if (null != this.priceMax) {
            // Stored as a Double, which setFilterMap accepts because it parses value.toString().
            map.put("priceMax", this.priceMax);
        }
        if (null != this.PriceMin) {
            map.put("PriceMin", this.PriceMin);
        }
        if (null != this.label) {
            map.put("label", this.label);
        }
        if (null != this.order) {
            map.put("order", this.order);
        }
        if (null != this.begin) {
            map.put("begin", this.begin);
        }
        if (null != this.size) {
            map.put("size", this.size);
        }
        return map;
    }
}
