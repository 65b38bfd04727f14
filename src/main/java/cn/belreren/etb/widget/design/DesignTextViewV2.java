/*
 * A plain text view that carries a DesignSubData supplied by its creator, so the design record can
 * be read back from the view itself.
 */
package cn.belreren.etb.widget.design;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import cn.belreren.etb.bean.design.DesignSubData;

public class DesignTextViewV2 extends AppCompatTextView {
    private DesignSubData subData;

    public DesignSubData getSubData() {
        return subData;
    }

    public void setSubData(DesignSubData subData) {
        this.subData = subData;
    }

    public DesignTextViewV2(Context context) {
        super(context);
    }

}
