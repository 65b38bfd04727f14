/*
 * File helpers: renaming while keeping a file's extension, resolving the app's files directory
 * (only on API 21 and up), checking and deleting regular files, and writing or reading a whole
 * text file. The text file lives in a fixed "edstao" folder on external storage. The save and read
 * methods share deleteFile and fileExists, which accept only regular files. On failure they return
 * null, false or an empty string.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

  /**
   * 重命名文件
   */
  public static final File renameFile(String srcName, String newName) {
    // srcName must contain a "/". For example, "/a/b/photo.jpg" renamed to " pic " gives
    // "/a/b/pic.jpg", and a directory "/a/b/old" gives "/a/b/pic". The dot must come after the
    // last slash, so "/a.b/readme" keeps no extension.
    File file = new File(srcName);
    if (!file.exists()) {
      return null;
    }
    newName = newName.trim();
    if ("".equals(newName) || newName == null)
      return null;
    String newPath;
    if (file.isDirectory()) {
      newPath = srcName.substring(0, srcName.lastIndexOf("/")) + "/" + newName;
    } else {
      int dot = srcName.lastIndexOf(".");
      newPath = srcName.substring(0, srcName.lastIndexOf("/")) +
          "/" + newName +
          (dot > srcName.lastIndexOf("/") ? srcName.substring(dot) : "");
    }
    File newFile = new File(newPath);
    try {
      if (file.renameTo(newFile)) {
        return newFile;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * 获取应用程序Files缓存目录
   */
  public static final File getFilesDirectory(Context context) {
    File fileDir = null;
    // Below API 21 the result is null.
    if (Build.VERSION.SDK_INT >= 21) {
      fileDir = context.getFilesDir();
    }
    return fileDir;
  }

  /**
   * 获取应用程序Files缓存文件夹
   */
  public static final String getFilesDirPath(Context context) {

    // The version check repeats the one in getFilesDirectory, so getPath() is never called on its
    // null result.
    if (Build.VERSION.SDK_INT >= 21) {
      return getFilesDirectory(context).getPath();
    } else {
      return "";
    }
  }

  /**
   * 获取数据保存路径
   */
  public static final String getAppDirPath(Context context, String dirName, boolean isFolder) {
    // An empty dirName gives "". Below API 21 the base is "", so "logs" gives "/logs/". mkdir
    // creates only the last folder, so its parent must already exist.
    String path = "";
    try {
      if (!TextUtils.isEmpty(dirName)) {
        path = getFilesDirPath(context) + File.separator + dirName + File.separator;
        if (isFolder) {
          File cacheDir = new File(path);
          if (!cacheDir.exists()) {
            cacheDir.mkdir();
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return path;
  }

  /**
   * 删除指定文件
   */
  public static final boolean deleteFile(String filePath) {
    boolean isSuccess = false;
    File file = new File(filePath);
    // Only an existing regular file is deleted; a directory or a missing path returns false.
    if (isValidFile(file)) {
      isSuccess = file.delete();
    }
    return isSuccess;
  }

  /**
   * 判断文件是否存在
   */
  public static final boolean fileExists(String filePath) {
    if (TextUtils.isEmpty(filePath)) {
      return false;
    }
    File file = new File(filePath);
    return isValidFile(file);
  }

  public static final boolean isValidFile(File file) {
    if (file == null) {
      return false;
    }
    return file.isFile() && file.exists();
  }

  /**
   * 保存字符串内容到SD卡指定文件
   */
  public static final boolean saveToSdCard(final Context mContext, final String value, final String basePath) {
    // Example: basePath "cfg.txt" writes the external storage root + "/edstao/cfg.txt". It returns
    // false when storage is not mounted or an IOException occurs.
    if (mContext == null) {
      return false;
    }
    try {
      String state = Environment.getExternalStorageState();
      if (Environment.MEDIA_MOUNTED.equals(state)) {
        String filePath = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "edstao";
        File dirFile = new File(filePath);
        if (!dirFile.exists()) {
          dirFile.mkdirs();
        }

        String filePathName = filePath + File.separator + basePath;

        // 先删除历史文件
        deleteFile(filePathName);

        FileOutputStream outputStream = new FileOutputStream(filePathName);
        // getBytes uses the platform default charset, the same one the InputStreamReader in
        // readFromSdCard uses to decode.
        outputStream.write(value.getBytes());
        outputStream.close();

        DebugLog.info("etd_data", "图片已成功保存到-->>$filePath");
        return true;
      } else {
        DebugLog.info("eds_data", "SD卡不存在或者不可读写");
        return false;
      }
    } catch (IOException e) {
      DebugLog.info("eds_data", "IOException");
      return false;
    }
  }

  /**
   * 读取SD卡指定文件内容
   */
  public static final String readFromSdCard(final Context mContext, final String fileName) {
    // Returns "" when storage is not mounted, the folder or file is missing, or reading fails.
    String result = "";
    String state = Environment.getExternalStorageState();
    if (Environment.MEDIA_MOUNTED.equals(state)) {
      String dirPath = Environment.getExternalStorageDirectory()
          .getAbsolutePath() + File.separator + "edstao";
      File dirFile = new File(dirPath);
      if (!dirFile.exists()) {
        return result;
      }
      String filePathName = dirPath + File.separator + fileName;
      if (fileExists(filePathName)) {
        StringBuilder builder = new StringBuilder();
        File file = new File(filePathName);
        FileInputStream inputStream = null;
        InputStreamReader inputReader = null;
        BufferedReader reader = null;
        String tempString;
        try {
          inputStream = new FileInputStream(file);
          inputReader = new InputStreamReader(inputStream);
          reader = new BufferedReader(inputReader);
          try {
            // readLine drops line breaks, so a file holding "a\nb" comes back as "ab".
            while ((tempString = reader.readLine()) != null) {
              builder.append(tempString);
            }
            result = builder.toString();
          } catch (IOException e) {
            e.printStackTrace();
          } finally {
            reader.close();
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // The reader is closed again here along with the reader and stream it wraps, so each one
          // gets a close call even when opening failed partway.
          try {
            if (inputReader != null) {
              inputReader.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }

          try {
            if (inputStream != null) {
              inputStream.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }

          try {
            if (reader != null) {
              reader.close();
            }
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    } else {
      DebugLog.info("eds_data", "SD卡不存在或者不可读写");
    }
    return result;
  }
}
