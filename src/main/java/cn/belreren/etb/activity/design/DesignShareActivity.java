/*
 * Declares DesignShareActivity as an empty subclass of BaseActivity.
 */
package cn.belreren.etb.activity.design;

import cn.belreren.etb.base.BaseActivity;

public class DesignShareActivity extends BaseActivity {
}
