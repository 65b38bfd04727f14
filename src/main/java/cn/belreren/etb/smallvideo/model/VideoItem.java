/*
 * An immutable pair set once in the constructor; toString returns the name, so any list view that
 * shows items through toString shows their names.
 */
package cn.belreren.etb.smallvideo.model;

/**
 * One source of a SampleVideo: a name (the row text of SwitchVideoDialog) and its url.
 */
public class VideoItem {

    private String name;
    private String url;

    public VideoItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return name;
    }
}
