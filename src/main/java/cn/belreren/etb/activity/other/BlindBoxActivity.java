package cn.belreren.etb.activity.other;

import android.os.Bundle;

import cn.belreren.etb.R;
import cn.belreren.etb.activity.BaseActivity;

/**
 * Only sets the layout. It extends cn.belreren.etb.activity.BaseActivity, not the base package's
 * class.
 */
public class BlindBoxActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blind_box);
    }
}
