/*
 * Reads a text asset into one string through the Activity's AssetManager.
 */
package cn.belreren.etb.utils.text;

import android.app.Activity;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class AssetReader {

    public static final String readAsset(Activity activity, String filename){
        // Null comes back only for a null activity or an empty filename. A failed read returns
        // whatever was collected so far, possibly an empty string.
        if (activity == null || TextUtils.isEmpty(filename)) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader bf = null;
        try {
            AssetManager assetManager = activity.getAssets();
            // An InputStreamReader given no charset decodes with the platform default.
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(filename)));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line endings, so lines are joined with no separator: "a\nb"
                // becomes "ab".
                sb.append(line);
            }
        }catch(IOException e){
            e.printStackTrace();
        }finally{
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return sb.toString();
    }
}
