package cn.belreren.etb.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;

import cn.belreren.etb.sys.AppGlobals;
import cn.belreren.etb.utils.DebugLog;
import cn.belreren.etb.utils.UILImageLoader;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.a_2;
import cn.finalteam.galleryfinal.b_2;
import cn.finalteam.galleryfinal.c_2;

import com.uuzuche.lib_zxing.activity.c;

/**
 * 用来处理耗时操作
 */
public class ConsumingAndConsentAgreementService extends IntentService {

    public ConsumingAndConsentAgreementService() {
        super("ConsumingAndConsentAgreementService");
    }

    /**
     * 启动服务
     */
    public final static void start(Context cxt) {
        if (cxt == null) {
            return;
        }

        Intent intent = new Intent(cxt, ConsumingAndConsentAgreementService.class);
        cxt.startService(intent);
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            c.a(AppGlobals.application);
            DebugLog.debug("etb_data", "init耗时操作----onHandleIntent---");
            configureGallery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void configureGallery() {
        //设置主题
        ThemeConfig theme = new ThemeConfig.a().a(Color.parseColor("#3A5899")).a();
        //设置功能选项
        b_2 functionOptions = new b_2.a().a();
        //配置功能
        c_2.a(new a_2.a(AppGlobals.context, new UILImageLoader(), theme).a(functionOptions).a(true).a());
    }
}
