/*
 * Callback for item clicks, receiving the view, its position and an untyped object.
 */
package cn.belreren.etb.listener;

import android.view.View;

public interface ItemClickListener {

    public void onItemClick(View view, int position, Object o);

}
