/*
 * Fills text views with device facts read once in onCreate. These are whether the UI mode is
 * television, the WLAN MAC and screen value from WebSocketHelper, the manufacturer, the serial and
 * the ro.build.company property. A failure in the MAC lookup or the property read is printed and
 * leaves that view as the layout set it. The other views are still filled.
 */
package cn.belreren.etb.activity.other;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.belreren.etb.R;
import cn.belreren.etb.base.BaseActivity;
import cn.belreren.etb.widget.WebSocketHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.SocketException;

public class TvInfoActivity extends BaseActivity {

    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    @BindView(R.id.tv_6)
    TextView tv6;
    @BindView(R.id.tv_7)
    TextView tv7;
    @BindView(R.id.tv_8)
    TextView tv8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tv_info);
        // Binding must follow setContentView, since the tv views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        UiModeManager uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);
        // Any mode type other than television, such as normal or car, takes the else branch.
        if (uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            tv1.setText("设备类型:TV");
        } else {
            tv1.setText("设备类型:TV-non");
        }
        try {
            tv2.setText("mac:" + WebSocketHelper.getWlanMacAddress());
        } catch (SocketException e) {
            e.printStackTrace();
        }
        tv3.setText("品牌:" + Build.MANUFACTURER);
        tv4.setText("尺寸:" + WebSocketHelper.getScreenDiagonalInches(this));
        tv5.setText("SN:" + Build.SERIAL);

        // Reads the ro.build.company system property
        try {
            StringBuffer result = new StringBuffer();
            Process process = Runtime.getRuntime().exec("getprop ro.build.company");
            // Waits for getprop to exit, then reads its output line by line; the lines are joined
            // with newlines and trimmed, so a one-line value appears without its line break.
            process.waitFor();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line = null;
            while ((line = reader.readLine()) != null) {
                result.append(line + "\n");
            }
            tv6.setText(result.toString().trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
}
