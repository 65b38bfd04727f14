// Stand-in for GalleryFinal 1.4.8's cn.finalteam.galleryfinal.model.PhotoInfo (not served): one picked photo.
package cn.finalteam.galleryfinal.model;

import java.io.Serializable;

/**
 * Only the path is kept here; GalleryFinal's PhotoInfo also carries an id, a width and a height.
 */
public class PhotoInfo implements Serializable {
    private String photoPath;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }
}
