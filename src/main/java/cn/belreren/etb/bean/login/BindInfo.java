/*
 * Groups the ids, names, code, remark and add date of one store binding, with Lombok-generated
 * accessors.
 */
package cn.belreren.etb.bean.login;

import lombok.Data;

@Data
public class BindInfo {

    private String etaobaoId;
    private String etaobaoName;
    private String etaobaoCode;
    private String storeId;
    private String storeName;
    private String remark;
    private String addDate;
    private String etaomallId;

}
