/*
 * Binds LockScreenActivity's two image views, its pager and its blur overlay view from the window,
 * and nulls them on unbind, which may happen once.
 */
package torviFen.smart_coolerphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LockScreenActivity_ViewBinding implements Unbinder {
  private LockScreenActivity target;

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target) {
    // With no explicit source, views come from the decor view, so setContentView must run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockScreenActivity_ViewBinding(LockScreenActivity target, View source) {
    this.target = target;

    target.imgBackgroud = Utils.findRequiredViewAsType(source, R.id.imgBackgroud, "field 'imgBackgroud'", ImageView.class);
    target.imgBackgroudBlur = Utils.findRequiredViewAsType(source, R.id.imgBackgroudBlur, "field 'imgBackgroudBlur'", ImageView.class);
    target.pagerLockScreen = Utils.findRequiredViewAsType(source, R.id.pagerLockScreen, "field 'pagerLockScreen'", ViewPager.class);
    // The overlay is bound as a plain View, so no type check is applied to it.
    target.vBlur = Utils.findRequiredView(source, R.id.vBlur, "field 'vBlur'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenActivity target = this.target;
    // Unbinding twice throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBackgroud = null;
    target.imgBackgroudBlur = null;
    target.pagerLockScreen = null;
    target.vBlur = null;
  }
}
