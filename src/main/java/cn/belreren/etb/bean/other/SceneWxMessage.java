/*
 * Carries a url and a body string; Lombok @Data generates their accessors.
 */
package cn.belreren.etb.bean.other;

import lombok.Data;

@Data
public class SceneWxMessage {
    private String url;
    private String body;
}
