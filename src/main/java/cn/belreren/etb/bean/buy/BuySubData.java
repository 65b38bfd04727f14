/*
 * Lombok-generated accessors wrap a scene, picture URI, brand name and parameter map.
 */
package cn.belreren.etb.bean.buy;

import java.util.Map;

import lombok.Data;

@Data
public class BuySubData {
    private String scene;
    private String picUri;
    private Map<String,Object> params;
    private String brandName;
}
