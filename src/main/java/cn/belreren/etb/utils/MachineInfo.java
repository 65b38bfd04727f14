/*
 * Builds a MachineBean that identifies the device by a code and a type. In TV mode
 * (ApkInstaller.getTvMode) it asks the "tv_manager" system service for a serial. If that call
 * throws, it falls back to system properties read through getprop and then to the WLAN MAC
 * address, marking the result type 1. Outside TV mode the same serial query falls back to a code
 * cached in SharedPreferences, seeded with "02:00:00:00:00:00" and type 1 on first use. A serial
 * that comes back empty or equal to that value without an exception leaves the code unset in both
 * modes.
 */
package cn.belreren.etb.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.TvManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import cn.belreren.etb.bean.order.MachineBean;
import cn.belreren.etb.widget.WebSocketHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class MachineInfo {

    private static String separator = ":";

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static final MachineBean getMachineBean(Context context) {
        MachineBean machineBean = new MachineBean();

        boolean tvmode = ApkInstaller.getTvMode();
        if (tvmode) {
            try {
                // If the service is missing, the cast yields null, and the resulting exception
                // also sends control to the fallback.
                TvManager tvManager = (TvManager) context.getSystemService("tv_manager");
                String tvcode = (String) tvManager.invoke("GetSerialCode", String.class);
                // Only a non-empty serial other than "02:00:00:00:00:00" is accepted; type 0 marks
                // a code from the TV service.
                if (!TextUtils.isEmpty(tvcode) && !tvcode.equals("02:00:00:00:00:00")) {
                    machineBean.setPadCode((String) ((TvManager) context.getSystemService("tv_manager")).invoke("GetSerialCode", String.class));
                    machineBean.setType(0);
                }
            } catch (Exception e) {
                try {
                    StringBuffer stringBuffer = new StringBuffer();
                    String command = "getprop third.get.barcode";
                    // getprop runs as a child process; waitFor returns once it exits, and its
                    // whole output is then read line by line.
                    Process process = Runtime.getRuntime().exec(command);
                    process.waitFor();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));
                    String line = "";
                    while ((line = reader.readLine()) != null) {
                        line = line + "\n";
                        stringBuffer.append(line);
                    }
                    // Lines are joined with "\n" and the result is trimmed, so only a multi-line
                    // value keeps inner line breaks.
                    machineBean.setPadCode(stringBuffer.toString().trim());
                    if (StringUtils.isBlank(machineBean.getPadCode())) {
                        try {
                            StringBuffer sb = new StringBuffer();
                            command = "getprop ro.build.company";
                            process = Runtime.getRuntime().exec(command);
                            process.waitFor();
                            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                            line = "";
                            while ((line = reader.readLine()) != null) {
                                line = line + "\n";
                                sb.append(line);
                            }

                            // Passes when either the property output or Build.MANUFACTURER
                            // contains the fixed vendor string. The code is then the company value
                            // followed by the WLAN MAC.
                            if (sb.toString().trim().contains("TCL") || Build.MANUFACTURER.contains("TCL")) {
                                machineBean.setPadCode(sb.toString().trim() + WebSocketHelper.getWlanMacAddress());
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    // Last resort: the WLAN MAC alone.
                    if (StringUtils.isBlank(machineBean.getPadCode())) {
                        machineBean.setPadCode(WebSocketHelper.getWlanMacAddress());
                    }
                    // Type 1 is set for any fallback that finished without an exception, even if
                    // the code is still blank.
                    machineBean.setType(1);
                    Log.d("getMachineBean", "PhoneCode="+machineBean.getPadCode());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    PermissionUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
                    TextUtils.isEmpty(machineBean.getPadCode());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }


        } else {
            try {
                TvManager tvManager = (TvManager) context.getSystemService("tv_manager");
                String tvcode = (String) tvManager.invoke("GetSerialCode", String.class);

                if (!TextUtils.isEmpty(tvcode) && !tvcode.equals("02:00:00:00:00:00")) {
                    machineBean.setPadCode(tvcode);
                    machineBean.setType(0);
                }
            } catch (Exception e) {
                // The fallback reads the private "app_sys_auto_mac" preferences; a missing stored
                // type reads as 0.
                SharedPreferences prefs = context.getSharedPreferences("app_sys_auto_mac", Context.MODE_PRIVATE);
                String machineCode = prefs.getString("app_sys_auto_mac_addr", "");
                int type = prefs.getInt("app_sys_auto_mac_type", 0);
                if (!TextUtils.isEmpty(machineCode)) {
                    machineBean.setPadCode(machineCode);
                    machineBean.setType(type);

                } else {
                    // The first fallback run writes this value and type 1 with commit, so later
                    // runs return them from the cache.
                    machineBean.setPadCode("02:00:00:00:00:00");
                    machineBean.setType(1);
                    prefs.edit().putString("app_sys_auto_mac_addr", machineBean.getPadCode()).commit();
                    prefs.edit().putInt("app_sys_auto_mac_type", 1).commit();
                }
            }

        }
        return machineBean;

    }
}
