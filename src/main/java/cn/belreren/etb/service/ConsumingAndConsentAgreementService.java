/*
 * Runs one-off library setup off the main thread. start() sends an intent to this IntentService,
 * and its worker thread sets up the ZXing display options and then configures GalleryFinal with a
 * theme, default function options and an image loader. Any exception is printed and swallowed, so
 * a failed setup ends the work quietly.
 */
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
import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;

import com.uuzuche.lib_zxing.activity.ZXingLibrary;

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
        // A null context makes the call a no-op instead of failing when the Intent is built.
        if (cxt == null) {
            return;
        }

        Intent intent = new Intent(cxt, ConsumingAndConsentAgreementService.class);
        cxt.startService(intent);
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        try {
            // Both library setups use the global application and context from AppGlobals rather
            // than this service's context.
            ZXingLibrary.initDisplayOpinion(AppGlobals.application);
            DebugLog.debug("etb_data", "init耗时操作----onHandleIntent---");
            configureGallery();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the theme and the function options first, because the CoreConfig passed to
     * GalleryFinal.init needs both; animation is switched off.
     */
    private void configureGallery() {
        //设置主题
        ThemeConfig theme = new ThemeConfig.Builder().setTitleBarBgColor(Color.parseColor("#3A5899")).build();
        //设置功能选项
        FunctionConfig functionOptions = new FunctionConfig.Builder().build();
        //配置功能
        GalleryFinal.init(new CoreConfig.Builder(AppGlobals.context, new UILImageLoader(), theme).setFunctionConfig(functionOptions).setNoAnimcation(true).build());
    }
}
