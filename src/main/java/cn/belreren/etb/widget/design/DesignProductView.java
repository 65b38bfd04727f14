/*
 * An AppCompat image view that also carries a DesignSubData record. The record is only stored and
 * returned here, with no checks or copying.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;

import cn.belreren.etb.bean.design.DesignSubData;

public class DesignProductView extends AppCompatImageView {
    private DesignSubData subData;

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    public DesignProductView(Context context) {
        super(context);
    }
}
