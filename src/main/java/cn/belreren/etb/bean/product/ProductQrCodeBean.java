/*
 * Lombok-backed holder pairing a body string with a url string.
 */
package cn.belreren.etb.bean.product;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
@EqualsAndHashCode
public class ProductQrCodeBean {

    private String body;
    private String url;
}
