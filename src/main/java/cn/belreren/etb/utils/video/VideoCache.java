/*
 * Finds, lists and deletes cached video files through FileUtils directories.
 */
package cn.belreren.etb.utils.video;

import android.content.Context;

import cn.belreren.etb.utils.FileUtils;

import java.io.File;

public class VideoCache {

    public static final String getVideoDir(Context ctx){
        String videoDir = FileUtils.getAppDirPath(ctx, "video",true);
        return videoDir;
    }

    public static final String[] listVideos(Context ctx){
        String videoDir = getVideoDir(ctx);
        File dir = new File(videoDir);
        // File.list returns null when the path is not a readable directory, and callers receive
        // that null.
        return dir.list();
    }

    public static final void clearVideos(Context ctx){
        try {
            File video = FileUtils.getFilesDirectory(ctx);
            File[] files = video.listFiles();
            for (File file : files) {
                // Matches ".mp4" anywhere in the path and checks direct children only. A null
                // listing throws inside the try and is only printed.
                if (file.getPath().contains(".mp4")) {
                    file.delete();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
