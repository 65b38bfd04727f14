/*
 * Groups four BuyType lists for the dictionary; Lombok @Data generates getters, setters, equals
 * and toString.
 */
package cn.belreren.etb.bean.buy;

import java.util.List;

import lombok.Data;

/**
 * 字典列表：
 */
@Data
public class BuyDict {
    private List<BuyType> types;
    private List<BuyType> spaces;
    private List<BuyType> styles;
    private List<BuyType> hot;//热门展示
}
