/*
 * Routes the app's entry: it starts the agreement and version-check services, then opens the next
 * screen chosen by the saved token and closes itself.
 */
package cn.belreren.etb.activity.index;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.belreren.etb.activity.BaseActivity;
import cn.belreren.etb.activity.HomeActivity;
import cn.belreren.etb.service.CheckVersionService;
import cn.belreren.etb.service.ConsumingAndConsentAgreementService;
import cn.belreren.etb.utils.prefs.SpUtils;

/**
 * Start screen after the agreement: opens Home when a token is saved (Home itself turns to the brand home), else Login.
 */
public class IndexActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConsumingAndConsentAgreementService.start(this);
        startService(new Intent(this, CheckVersionService.class));
        // A missing key yields the "" default, so a first run goes to Login.
        String accessToken = SpUtils.getString(this, "etaobao_info", "accessToken", "");
        startActivity(new Intent(this, TextUtils.isEmpty(accessToken) ? LoginActivity.class : HomeActivity.class));
        // Finishing keeps this screen out of the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
