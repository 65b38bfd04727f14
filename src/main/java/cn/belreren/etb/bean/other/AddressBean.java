/*
 * Lombok data holder for an address: receiver and phone, province, city, county and town names
 * each paired with a code, plus detail and full address text.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

/**
 * AddressBean.
 */
@Data
public class AddressBean {

    private long addDate;

    private String addrId;

    private String city;

    private String cityNo;

    private String county;

    private String countyNo;

    private String detailAddress;

    private String fullAddress;

    private String phone;

    private String province;

    private String provinceNo;

    private String receiver;

    private String town;

    private String townNo;

    private String userId;
}
