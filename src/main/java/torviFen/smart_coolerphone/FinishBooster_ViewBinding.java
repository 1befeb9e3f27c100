/*
 * Connects FinishBooster's four view fields to the views with matching ids in its window, and
 * clears them again on unbind. A binding can be cleared only once.
 */
package torviFen.smart_coolerphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class FinishBooster_ViewBinding implements Unbinder {
  private FinishBooster target;

  @UiThread
  public FinishBooster_ViewBinding(FinishBooster target) {
    // With no explicit source, views are looked up in the activity's decor view, so setContentView
    // must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinishBooster_ViewBinding(FinishBooster target, View source) {
    this.target = target;

    target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", AdView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.nhietdo = Utils.findRequiredViewAsType(source, R.id.nhietdo, "field 'nhietdo'", TextView.class);
    target.process = Utils.findRequiredViewAsType(source, R.id.process, "field 'process'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishBooster target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adView = null;
    target.img_back = null;
    target.nhietdo = null;
    target.process = null;
  }
}
