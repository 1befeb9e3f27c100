/*
 * Connects SuperCleanerView's view fields to views in an inflated layout by resource id and
 * disconnects them again. The constructor looks each id up in the source view, checking the typed
 * fields against their class, and unbind nulls every field.
 */
package torviFen.smart_coolerphone.service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torviFen.smart_coolerphone.R;

public class SuperCleanerView_ViewBinding implements Unbinder {
  /**
   * Object whose fields are filled; null after unbind.
   */
  private SuperCleanerView target;

  @UiThread
  public SuperCleanerView_ViewBinding(SuperCleanerView target, View source) {
    this.target = target;

    // A missing id throws, and the quoted text names the field in that error.
    target.rootContainer = Utils.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.expandedView = Utils.findRequiredView(source, R.id.expanded_container, "field 'expandedView'");
    target.tvOrientation = Utils.findRequiredViewAsType(source, R.id.tvOrientation, "field 'tvOrientation'", TextView.class);
    target.imgFan = Utils.findRequiredViewAsType(source, R.id.imgFan, "field 'imgFan'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.imgTutorialCenter = Utils.findRequiredViewAsType(source, R.id.imgTutorialCenter, "field 'imgTutorialCenter'", ImageView.class);
    target.tutorial = Utils.findRequiredView(source, R.id.tutorial, "field 'tutorial'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperCleanerView target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootContainer = null;
    target.expandedView = null;
    target.tvOrientation = null;
    target.imgFan = null;
    target.rootView = null;
    target.imgTutorialCenter = null;
    target.tutorial = null;
  }
}
