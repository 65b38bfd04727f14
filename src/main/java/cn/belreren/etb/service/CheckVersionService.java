/*
 * Sends a heartbeat carrying the installed app version for as long as the service lives. onCreate
 * builds the API client and then arms a Timer whose task runs at once and then repeatedly on the
 * timer's background thread. Each run reads the version name and posts the heartbeat only when a
 * non-blank access token is stored. Results are observed on the main thread and only logged.
 */
package cn.belreren.etb.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.belreren.etb.bean.other.NoBodyEntity;
import cn.belreren.etb.data.RetrofitManager;
import cn.belreren.etb.api.HeartbeatApi;
import cn.belreren.etb.data.loading.ApiSubscriber;
import cn.belreren.etb.utils.LogUtil;
import cn.belreren.etb.utils.StringUtils;
import cn.belreren.etb.utils.prefs.SpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.android.schedulers.AndroidSchedulers;

public class CheckVersionService extends Service {
    /**
     * The single timer thread is owned by the service, and every run of the scheduled task
     * executes on it.
     */
    final Timer timer = new Timer();
    private HeartbeatApi versionApi;

    public CheckVersionService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This must be assigned before scheduleVersionCheck, because the first task run starts
        // with no delay and uses it.
        versionApi = new RetrofitManager().create(HeartbeatApi.class);
        scheduleVersionCheck();
    }


    private void scheduleVersionCheck() {
        // One map is shared by every run, and its "version" entry is overwritten each time rather
        // than a new map being built.
        Map<String, Object> params = new HashMap<>();
        // The delay is 0 and the period is 1000 * 60 * 30 = 1,800,000 ms, so a run happens at once
        // and then every 30 minutes.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String versionName = getVersionName(CheckVersionService.this);
                params.put("version", versionName);

                // With no token stored, the "" default fails the blank check and this run sends
                // nothing; the next period tries again.
                String token = SpUtils.getString(CheckVersionService.this, "etaobao_info", "accessToken", "");
                if (StringUtils.isNotBlank(token)) {
                    versionApi.sendHeartbeat(params)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ApiSubscriber<NoBodyEntity>(CheckVersionService.this) {
                                @Override
                                public void onNext(NoBodyEntity noBodyEntity) {
                                    handleResult(noBodyEntity);
                                }

                                public void handleResult(NoBodyEntity noBodyEntity) {
                                    LogUtil.logError("" + noBodyEntity);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    LogUtil.logError("" + e);
                                }
                            });
                }
            }
        }, 0, 1000 * 60 * 30);
    }

    /**
     * Returns "" when the package lookup throws, and the heartbeat then sends an empty version.
     */
    public String getVersionName(Context context) {
        String versionName = "";

        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();

        }
        return versionName;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
