/*
 * Hides or shows the soft keyboard for one EditText through the InputMethodManager service; both
 * methods do nothing when the view or the context is null.
 */
package cn.belreren.etb.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

//软键盘的隐藏弹出的类
public class SoftInputUtils {

  //隐藏软键盘
  public static void hideKeyboard(EditText editText, Context context) {
    if (editText != null && context != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      // Hiding is addressed by the view's window token rather than by the view itself.
      imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
  }

  //显示软键盘
  public static void showKeyboard(EditText editText, Context context) {
    if (editText != null && context != null) {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(editText, 0);
    }
  }
}
