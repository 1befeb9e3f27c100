/*
 * Fills the three view fields of a ResultCleaner from a source view by resource id, and sets them
 * back to null on unbind.
 */
package torviFen.smart_coolerphone.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torviFen.smart_coolerphone.R;

public class ResultCleaner_ViewBinding implements Unbinder {
  private ResultCleaner target;

  @UiThread
  public ResultCleaner_ViewBinding(ResultCleaner target) {
    // The target itself serves as the view that is searched.
    this(target, target);
  }

  @UiThread
  public ResultCleaner_ViewBinding(ResultCleaner target, View source) {
    this.target = target;

    // A missing id fails at once, with the quoted field name in the message.
    target.root = Utils.findRequiredView(source, R.id.lnlRoot, "field 'root'");
    target.tvRamRelease = Utils.findRequiredViewAsType(source, R.id.tvRamRelease, "field 'tvRamRelease'", TextView.class);
    target.tvPhoneCoolerDown = Utils.findRequiredViewAsType(source, R.id.tvPhoneCoolerDown, "field 'tvPhoneCoolerDown'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ResultCleaner target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.tvRamRelease = null;
    target.tvPhoneCoolerDown = null;
  }
}
