/*
 * Lombok's @Data generates the accessors, equals and hashCode for the single elements list.
 */
package cn.belreren.etb.bean.buy;

import cn.belreren.etb.bean.mine.ElementsBean;

import java.util.List;

import lombok.Data;

/**
 * The zone page (/initBdZn): its tiles.
 */
@Data
public class ZoneScene {

    private List<ElementsBean> elements;
}
