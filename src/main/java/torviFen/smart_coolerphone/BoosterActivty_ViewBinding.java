/*
 * Looks up the four views BoosterActivty marks with @BindView and assigns them to its fields, and
 * unbind clears them again. The one-argument constructor searches the activity's decor view.
 */
package torviFen.smart_coolerphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BoosterActivty_ViewBinding implements Unbinder {
  private BoosterActivty target;

  @UiThread
  public BoosterActivty_ViewBinding(BoosterActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BoosterActivty_ViewBinding(BoosterActivty target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.fmSuccess = Utils.findRequiredViewAsType(source, R.id.fmSuccess, "field 'fmSuccess'", FrameLayout.class);
    target.imgFan = Utils.findRequiredViewAsType(source, R.id.imgFan, "field 'imgFan'", ImageView.class);
    target.tvBoosting = Utils.findRequiredViewAsType(source, R.id.tvBoosting, "field 'tvBoosting'", TextView.class);
    target.sjdhkf = Utils.findRequiredViewAsType(source, R.id.sjdhkf, "field 'sjdhkf'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BoosterActivty target = this.target;
    // A second unbind throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fmSuccess = null;
    target.imgFan = null;
    target.tvBoosting = null;
    target.sjdhkf = null;
  }
}
