package cn.belreren.etb.bean.buy;

import lombok.Data;

@Data
public class AdvBean {
    private String path;//地址
    private String imgTypeRemark;//图片类型描述 UI上显示
}
