/*
 * Maps a picture path to a copy in an images folder inside the app cache directory, named after
 * the file's last path part. cacheImage writes that copy, and getImageFile chooses between the
 * original and the copy when reading.
 */
package cn.belreren.etb.utils;

import cn.belreren.etb.sys.AppGlobals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picked pictures are copied into the app's cache folder, so a design keeps its picture even if
 * the gallery file goes away.
 */
public class ImageFileUtils {

    private static File cachedFile(String path) {
        // Only the file name is kept, so two pictures with the same name in different folders
        // share one cache copy.
        return new File(new File(AppGlobals.context.getCacheDir(), "images"), new File(path).getName());
    }

    /**
     * The file itself while it exists, otherwise its cached copy when there is one.
     */
    public static File getImageFile(String path) {
        File file = new File(path);
        File cached = cachedFile(path);
        // If neither file exists, the original path is returned, so callers get a missing File
        // rather than null.
        return file.exists() || !cached.exists() ? file : cached;
    }

    /**
     * Copies the picture into the cache folder; a failed copy is only logged.
     */
    public static void cacheImage(String path) {
        File target = cachedFile(path);
        // The images folder is created on first use.
        target.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            // A partly written copy is deleted so getImageFile will not serve it later.
            target.delete();
            e.printStackTrace();
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
