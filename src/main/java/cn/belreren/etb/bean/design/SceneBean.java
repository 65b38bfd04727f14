/*
 * Holds a scene's id and image path. Lombok generates the accessors, equals and hashCode, while
 * toString prints both fields.
 */
package cn.belreren.etb.bean.design;

import lombok.Data;

@Data
public class SceneBean {
    /**
     * sceneId : b84b53d85b8e4950a4bdef69cd10a65a
     * path : background_images/20240104/7a5b05c52fc8433996a8be59c006a325.jpg
     */

    private String sceneId;
    private String path;

    @Override
    public String toString() {
        return "SceneBean(" +
                "sceneId=" + getSceneId() +
                ", path=" + getPath() +
                ')';
    }
}
