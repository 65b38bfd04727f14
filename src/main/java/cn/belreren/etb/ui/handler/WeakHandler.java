package cn.belreren.etb.ui.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * WeakHandler,使用弱引用防止内存泄露
 *
 * @param <T> 弱引用持有的对象类型
 */
public class WeakHandler<T> extends Handler {

  /**
   * Only the target is held weakly; the callback field below is an ordinary reference.
   */
  private WeakReference<T> reference;
  private Callback callback;

  /**
   * Handler 消息回调
     */
  public interface Callback {
    void onMessage(Message msg);
  }

  /**
   * The same message callback under the name some callers use.
   */
  public interface MessageCallback extends Callback {
  }


  /**
   * WeakHandler 初始化
   */
  public WeakHandler(T t) {
    reference = new WeakReference<T>(t);
  }

  /**
   * 信息事件
   * @param msg 信息
     */
  @Override
  public void handleMessage(final Message msg) {
    super.handleMessage(msg);
      // Once the target has been collected, messages are dropped and the callback is not invoked.
      if (reference.get() == null) {
        return;
      }

    // With no callback set, messages are consumed silently.
    if (callback != null) {
      callback.onMessage(msg);
    }
  }

  /**
   * 设置回调
   */
  public void setCallback(Callback callback) {
    this.callback = callback;
  }

}
