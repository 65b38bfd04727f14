/*
 * Downloads a list of screensaver videos one after another into the video cache directory and
 * reports progress by broadcast. startDownload turns the list into JSON in an intent extra,
 * stopping a running instance first, and onStartCommand parses it back and requests the first
 * video. Each response body is streamed on an io thread into a fixed temporary file, renamed to
 * the video name, and then currentIndex advances and the next request is made. Downloads therefore
 * run strictly in sequence through the shared fields videoList, currentIndex and downloadedBytes.
 */
package cn.belreren.etb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.belreren.etb.bean.other.ScreensaverVideoBean;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.player.ResultListener;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.FileUtils;
import cn.belreren.etb.utils.ListUtils;
import cn.belreren.etb.utils.ScreenUtils2;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.video.VideoCache;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;

/**
 * 下载
 */
public class DownloadServiceV2 extends Service {
    /**
     * Must match the class's fully qualified name, because isRunning looks the service up by this
     * string.
     */
    public static final String SERVICE_CLASS_NAME = "cn.belreren.etb.service.DownloadServiceV2";
    private Gson gson;
    private List<ScreensaverVideoBean> videoList;
    private String downloadDir;
    /**
     * Counts bytes written for the current file only and is reset to zero when each file starts.
     */
    private int downloadedBytes = 0;
    /**
     * Index into videoList of the video being downloaded; it advances only after a file is fully
     * written.
     */
    private int currentIndex = 0;
    private MainApi api;
    private ResultListener callback;

    public DownloadServiceV2() {
    }

    /**
     * 开始下载服务
     */
    public final static void startDownload(Context cxt, List<ScreensaverVideoBean> videoList) {
        // A null or empty list starts nothing.
        if (ListUtils.isEmpty(videoList)){
            return;
        }
        String jsonArrayStr = new Gson().toJson(videoList);

        Intent intent = new Intent(cxt, DownloadServiceV2.class);
        intent.putExtra("screensaverVideoListStr",jsonArrayStr);
        // A running instance is stopped first, so the new list begins in a fresh service.
        if (isRunning(cxt)) {
            stopDownload(cxt);
        }
        cxt.startService(intent);
    }

    public final static boolean isRunning(Context context) {
        return ScreenUtils2.isServiceRunning(context, SERVICE_CLASS_NAME);
    }

    public final static void stopDownload(Context cxt) {
        cxt.stopService(new Intent(cxt, DownloadServiceV2.class));
    }

    /**
     * Has no methods; onBind returns a new instance for each bind.
     */
    public class DownloadBinder extends Binder {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new DownloadBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        api = new RetrofitManager().create(MainApi.class);
        DebugLog.debug("etb_data","onStartCommand---开始下载----》");
        downloadDir = VideoCache.getVideoDir(getApplicationContext());
        // A null intent starts no download.
        if (intent == null){
            return START_NOT_STICKY;
        }
        String screensaverVideoListStr = intent.getStringExtra("screensaverVideoListStr");
        if (StringUtils.isNotBlank(screensaverVideoListStr)) {
            gson = new Gson();
            videoList = new ArrayList<>();
            // TypeToken keeps the generic element type, so Gson builds ScreensaverVideoBean
            // objects rather than maps.
            Type type = new TypeToken<List<ScreensaverVideoBean>>(){}.getType();
            videoList = gson.fromJson(screensaverVideoListStr,type);
            DebugLog.debug("etb_data","开始下载----》"+(videoList == null ? 0:videoList.size()));
            if (videoList != null && videoList.size() > 0){
                // Only the first video is requested here; saveVideo requests each following one.
                downloadVideo(videoList.get(currentIndex).getDownPath(), videoList.get(currentIndex).getVideoName());
            }
            return super.onStartCommand(intent, flags, startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * 下载
     */
    public void downloadVideo(String downloadUrl, final String videoName) {
        DebugLog.debug("etb_data","download------>"+downloadUrl);
        // Results are handled on an io thread, so the file writing in saveVideo runs off the main
        // thread.
        api.downloadStreamingAsset(downloadUrl)
                .observeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResponseBody>(this) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        saveBody(responseBody);
                    }

                    public void saveBody(ResponseBody body) {
                        // Passing an empty dir makes saveVideo fall back to downloadDir.
                        saveVideo(body, "", videoName);
                    }
                });
    }

    /**
     * 保存文件
     */
    private String saveVideo(ResponseBody body, String dir, String videoName) {
        DebugLog.debug("etb_data","开始下载---》"+dir+","+videoName);
        // Strips the extension from the name, e.g. "intro.mp4" becomes "intro"; replace removes
        // every occurrence of ".mp4".
        if (videoName.contains(".mp4")){
            videoName = videoName.replace(".mp4","");
        }
        DebugLog.debug("etb_data","开始下载-中--》"+dir+","+videoName);
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        String path = "";
        if (TextUtils.isEmpty(dir)) {
            dir = downloadDir;
        }

        try {
            File downloadFileDir = new File(dir);
            if (!downloadFileDir.exists()) {
                downloadFileDir.mkdirs();
            }

            // Every video is first written under this same name, and any existing file is deleted
            // beforehand so a leftover partial file is not appended to.
            File downloadFile = new File(downloadFileDir, "loading_video.mp4");
            if (downloadFile.exists()) {
                downloadFile.delete();
            }

            try {
                downloadedBytes = 0;
                is = body.byteStream();
                fos = new FileOutputStream(downloadFile);
                // Reads 1024-byte chunks; three full chunks and a 100-byte tail give
                // downloadedBytes 3172 and send four broadcasts with key 12.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    downloadedBytes += len;
                    if (callback != null)
                        callback.onFailure(downloadedBytes, videoName);
                    broadcastProgress(12, downloadedBytes);
                }
                fos.flush();
                // The file receives its final name only after the whole body has been written.
                downloadFile = FileUtils.renameFile(downloadFile.getAbsolutePath(), videoName);
                String savedPath = downloadFile.getAbsolutePath();
                String chmod = "chmod 644 " + downloadFile.getAbsolutePath();
                Runtime runtime = Runtime.getRuntime();
                // chmod 644 makes the file readable by all users.
                runtime.exec(chmod);
                if (callback != null)
                    callback.onSuccess(savedPath);

                // The next download starts from inside this one's handler, keeping downloads
                // sequential; key 13 carries the next video's size parsed as an int.
                currentIndex++;
                if (currentIndex < videoList.size()) {
                    broadcastProgress(13, Integer.parseInt(videoList.get(currentIndex).getVideoSize()));
                    downloadVideo(videoList.get(currentIndex).getDownPath(), videoList.get(currentIndex).getVideoName());
                } else {
                    // Key 14 with argument 0 marks the end of the list.
                    broadcastProgress(14, 0);
                }
                DebugLog.debug("etb_data","开始下载-完成--》"+downloadFile.getAbsolutePath());
                path = downloadFile.getAbsolutePath();
            } catch (Exception e) {
                // On a read or write error, key 15 is sent and no further video is requested, so
                // the rest of the list is left undownloaded.
                broadcastProgress(15, 0);
                e.printStackTrace();
            } finally {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty path is returned when an exception escapes the inner block, such as one
            // thrown while closing the streams.
            return "";
        }
        return path;
    }

    /**
     * 发送广播，通知当前进度
     * key: 12 下载中, 13 开始下一个, 14 全部完成, 15 出错
     */
    private void broadcastProgress(int key, int arg) {
        // Receivers must filter on this action string; the extras key_what and key_arg carry the
        // key and its argument.
        Intent intent = new Intent("cn.belreren.etb.receiver.DownloadBroadcastReceiver");
        intent.putExtra("key_what", key);
        intent.putExtra("key_arg", arg);
        sendBroadcast(intent);
    }
}
