/*
 * Tree node for region data: name, integer code, parent id and a list of child nodes.
 */
package cn.belreren.etb.bean.other;

import java.util.List;

import lombok.Data;

/**
 * 省市区.
 */

@Data
public class AddressSSZBean {
    private String name;

    private int code;

    private int parentId;

    private List<AddressSSZBean> edsAddrList;
}
