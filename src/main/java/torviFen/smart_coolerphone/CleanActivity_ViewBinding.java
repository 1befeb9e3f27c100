/*
 * Fills CleanActivity's eight @BindView fields from the view hierarchy and clears them on unbind.
 * The one-argument constructor uses the window's decor view as the search root, so it finds these
 * views only after setContentView has placed them. Each lookup goes through
 * findRequiredViewAsType, which throws if an id is absent or the view is not of the field's type.
 * unbind drops the target before nulling every field, and a second call throws
 * IllegalStateException.
 */
package torviFen.smart_coolerphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import torviFen.smart_coolerphone.utils.ShimmerFrameLayout;

public class CleanActivity_ViewBinding implements Unbinder {
  private CleanActivity target;

  @UiThread
  public CleanActivity_ViewBinding(CleanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CleanActivity_ViewBinding(CleanActivity target, View source) {
    this.target = target;

    // ShimmerFrameLayout is this app's own view type, so the layout must declare that class for
    // this id or the type check fails.
    target.shimmer_layout = Utils.findRequiredViewAsType(source, R.id.shimmer_layout, "field 'shimmer_layout'", ShimmerFrameLayout.class);
    target.dangquetcpu_ = Utils.findRequiredViewAsType(source, R.id.dangquetcpu_, "field 'dangquetcpu_'", TextView.class);
    target.lnScan = Utils.findRequiredViewAsType(source, R.id.lnScan, "field 'lnScan'", LinearLayout.class);
    target.lnListView = Utils.findRequiredViewAsType(source, R.id.lnListView, "field 'lnListView'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_setting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'img_setting'", ImageView.class);
    target.btnClean = Utils.findRequiredViewAsType(source, R.id.btnClean, "field 'btnClean'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any CleanActivity code that touches these fields sees null.
    target.shimmer_layout = null;
    target.dangquetcpu_ = null;
    target.lnScan = null;
    target.lnListView = null;
    target.listview = null;
    target.img_back = null;
    target.img_setting = null;
    target.btnClean = null;
  }
}
