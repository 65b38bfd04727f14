/*
 * Lombok data holder for a path, a scene id and a selection flag.
 */
package cn.belreren.etb.bean.randomheart;

import lombok.Data;

@Data
public class BackgroundBean {
    private String path;
    private String sceneId;
    private boolean isSelect;
}
