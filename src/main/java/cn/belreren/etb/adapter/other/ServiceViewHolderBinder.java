/*
 * Binds the eleven views of a ServiceAdapter.ViewHolder by id from source. Ten are checked to be
 * of their widget type as they are stored, while iv is fetched with findRequiredView and kept as a
 * plain View. Each lookup's string names the field in the error raised when the view is absent.
 * unbind sets all eleven fields back to null and then drops target, so a second call returns at
 * once.
 */
package cn.belreren.etb.adapter.other;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belreren.etb.R;

public class ServiceViewHolderBinder<T extends ServiceAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ServiceViewHolderBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.picServiceIv = finder.findRequiredViewAsType(source, R.id.pic_service_iv, "field 'picServiceIv'", ImageView.class);
    // No type check here, matching the plain View type of the holder's iv field.
    target.iv = finder.findRequiredView(source, R.id.iv, "field 'iv'");
    target.iv1 = finder.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
    target.nameTv = finder.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.iv2 = finder.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", ImageView.class);
    target.phoneTv = finder.findRequiredViewAsType(source, R.id.phone_tv, "field 'phoneTv'", TextView.class);
    target.iv3 = finder.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", ImageView.class);
    target.qqTv = finder.findRequiredViewAsType(source, R.id.qq_tv, "field 'qqTv'", TextView.class);
    target.iv4 = finder.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", ImageView.class);
    target.emailTv = finder.findRequiredViewAsType(source, R.id.email_tv, "field 'emailTv'", TextView.class);
    target.qrcore = finder.findRequiredViewAsType(source, R.id.qrcore, "field 'qrcore'", ImageView.class);

  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      return;
    }
    target.picServiceIv = null;
    target.iv = null;
    target.iv1 = null;
    target.nameTv = null;
    target.iv2 = null;
    target.phoneTv = null;
    target.iv3 = null;
    target.qqTv = null;
    target.iv4 = null;
    target.emailTv = null;
    target.qrcore = null;
    this.target = null;
  }
}
