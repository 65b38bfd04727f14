/*
 * Serializable category record whose accessors, equals, hashCode and toString come from Lombok's
 * @Data. The int sort field starts at 0, while every other field starts as null.
 */
package cn.belreren.etb.bean.buy;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

/**
 * Describe<br>
 * 类型信息<br>
 */
@Data
public class BuyType implements Serializable {
    /**
     * Describe 分类ID
     */
    private String dictid;

    private String  lgmDictContentId;
    /**
     * Describe 序列ID
     */
    private String  seqId;
    /**
     * Describe 父节点
     */
    private String  parentid;
    /**
     * Describe 分类名称
     */
    private String  name;
    /**
     * Describe 排序
     */
    private int     sort;
    private String extend1;
    private String extend2;
    private String extend3;
    /**
     * The map's contents take part in the generated equals and hashCode.
     */
    private Map<String,Object> params;
    private String filterType;
}
