/*
 * Fills and later clears the two views of a MessageContentViewHolder. The constructor looks each
 * view up by id in the source through the Finder, and unbind nulls both views and drops the
 * target.
 */
package cn.belreren.etb.adapter.message;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class MessageContentUnbinder<T extends MessageContentAdapter.MessageContentViewHolder> implements Unbinder {
   protected T target;

   public MessageContentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.textView = finder.findRequiredViewAsType(source, R.id.tv_text, "field 'textView'", TextView.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.iv_icon, "field 'imageView'", ImageView.class);
   }

   @Override
   public void unbind() {
      T target = this.target;
      // Because target is dropped below, a second unbind ends here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.textView = null;
      target.imageView = null;

      this.target = null;
   }
}
