/*
 * Downloads an update package from the intent's "url" extra and stores it in the app's private
 * files directory. onHandleIntent issues the request, and the body is then written on an io thread
 * by savePatch to a fixed file name. savePatch also passes the file to MediaScanner and makes it
 * world-readable with chmod. The caller discards the saved path, so nothing further happens after
 * the write.
 */
package cn.belreren.etb.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.MainApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.sys.MediaScanner;
import cn.belreren.etb.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import rx.schedulers.Schedulers;

/**
 * 下载增量更新包服务
 */
public class PatchApkService extends IntentService {

    public PatchApkService() {
        super("PatchApkService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        String url = intent.getStringExtra("url");
        // observeOn(Schedulers.io()) delivers onNext on an io scheduler thread rather than this
        // IntentService worker thread.
        new RetrofitManager().create(MainApi.class).downloadStreamingFile(url)
                .observeOn(Schedulers.io())
                .subscribe(new ApiSubscriber<ResponseBody>(this) {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        saveBody(responseBody);
                    }

                    public void saveBody(ResponseBody body) {
                        // "etaobao_patch.apk" is not blank, so savePatch always takes the
                        // incremental branch from here.
                        savePatch(body, "etaobao_patch.apk").equals("");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are passed on to ApiSubscriber's own handling.
                        super.onError(e);
                    }
                });
    }


    /**
     * 保存增量升级包文件
     */
    private String savePatch(ResponseBody body, String fileFullName) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        String path = "";

        try {
            // getFilesDir is the app's internal storage; mkdirs only runs if the directory is
            // absent.
            File downloadFileDir = new File(getFilesDir().getAbsolutePath());
            if (!downloadFileDir.exists()) {
                downloadFileDir.mkdirs();
            }

            File downloadFile;
            // A blank name selects the full package etaobao.apk and any other name selects
            // etaobao_patch.apk; the given name is never used as the file name itself.
            if (StringUtils.isBlank(fileFullName))//全量更新
                downloadFile = new File(downloadFileDir, "etaobao.apk");
            else//增量更新
                downloadFile = new File(downloadFileDir, "etaobao_patch.apk");

            // An earlier package file is deleted so the new download replaces it.
            if (downloadFile.exists()) {
                downloadFile.delete();
            }

            try {
                is = body.byteStream();
                fos = new FileOutputStream(downloadFile);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();

                // MediaScanner is constructed only for its side effect, and the object is not
                // kept.
                new MediaScanner(this,downloadFile);
                // 设置权限
                String chmod = "chmod 644 " + downloadFile.getAbsolutePath();
                Runtime runtime = Runtime.getRuntime();
                // chmod 644 lets other processes read a file that private storage would otherwise
                // hide from them.
                runtime.exec(chmod);

                path = downloadFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                downloadFile.delete();
            } finally {
                // Failures while closing escape to the outer catch, which returns "".
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return path;
    }
}
