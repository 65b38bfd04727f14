/*
 * Groups design sub-models under a scene id and scene; the list starts empty, not null.
 */
package cn.belreren.etb.bean.design;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class DesignData {
    private String sceneId;
    private String scene;
    private List<DesignSubData> designModel = new ArrayList<>();
}
