/*
 * Fills and clears the five views of a MessageListViewHolder. The constructor finds each view by
 * id in the source through the Finder and assigns it to the holder. unbind sets all five back to
 * null and drops its target.
 */
package cn.belreren.etb.adapter.message;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class MessageListUnbinder<T extends MessageListAdapter.MessageListViewHolder> implements Unbinder {
   protected T target;

   public MessageListUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.readTextView = finder.findRequiredViewAsType(source, R.id.tv_read, "field 'readTextView'", TextView.class);
      target.titleTextView = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
      target.subTitleTextView = finder.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subTitleTextView'", TextView.class);
      target.timeTextView = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'timeTextView'", TextView.class);
      // bgLayout is fetched as a plain View with no type check, unlike the four TextViews above.
      target.bgLayout = finder.findRequiredView(source, R.id.tv_bg, "field 'bgLayout'");
   }

   @Override
   public void unbind() {
      T target = this.target;
      // A second call throws here, because the first call cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.readTextView = null;
      target.titleTextView = null;
      target.subTitleTextView = null;
      target.timeTextView = null;
      target.bgLayout = null;

      this.target = null;
   }
}
