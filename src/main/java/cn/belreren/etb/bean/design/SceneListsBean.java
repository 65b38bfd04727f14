/*
 * Describes one entry in a list of selectable scenes, with its id, path, image fields and
 * selection flags. Lombok supplies the accessors, but setSelect and getSelect are written by hand
 * and use isSelectPopupScene. equals and hashCode both depend on path alone, so entries with the
 * same path are treated as duplicates in hash-based collections.
 */
package cn.belreren.etb.bean.design;

import lombok.Data;

@Data
public class SceneListsBean {

    /**
     * sceneId : a93d233f174a4de5ad32edaf7c0ffbb8
     * path : static/images/icon/jia.png
     */

    private String sceneId;
    private String path;

    /**
     * Public and never read or written by setSelect or getSelect.
     */
    public boolean isSelect = false;
    /**
     * 是否选中弹框中的场景
     */
    private boolean isSelectPopupScene = false;
    private String imageId;
    private String imageUrl;
    private String imageInUse;

    /**
     * Assigns its argument to sceneId.
     */
    public void setRealProductStock(String sceneId) {
        this.sceneId = sceneId;
    }

    // 读写的是 isSelectPopupScene，而不是 isSelect 字段
    public void setSelect(boolean isSelectPopupScene) {
        this.isSelectPopupScene = isSelectPopupScene;
    }

    public boolean getSelect() {
        return isSelectPopupScene;
    }

    @Override
    public String toString() {
        return "SceneListsBean(" +
                "sceneId=" + getSceneId() +
                ", path=" + getPath() +
                ", isSelect=" + getSelect() +
                ", imageId=" + getImageId() +
                ", imageUrl=" + getImageUrl() +
                ", imageInUse=" + getImageInUse() +
                ", isSelectPopupScene=" + isSelectPopupScene() +
                ')';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // 根据path进行判重
        SceneListsBean item = (SceneListsBean) obj;
        if (this.getPath().equals(item.getPath())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes only path, the one field equals compares, so equal entries get the same hash; a
        // null path gives 0.
        return path != null ? path.hashCode() : 0;
    }
}
