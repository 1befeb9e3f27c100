/*
 * Binds the annotated view fields of Settings to the views under a root by id, and clears them
 * again on unbind. The constructors fill every field, and unbind may run only once per binding.
 */
package torviFen.smart_coolerphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

public class Settings_ViewBinding implements Unbinder {
  private Settings target;

  @UiThread
  public Settings_ViewBinding(Settings target) {
    // Uses the activity's decor view as the root, which holds the layout's views only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Settings_ViewBinding(Settings target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view is not of the stated class.
    // The quoted field name is used in that error message.
    target.tvTemUnit = Utils.findRequiredViewAsType(source, R.id.tvTemUnit, "field 'tvTemUnit'", TextView.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.lnTemUnit = Utils.findRequiredViewAsType(source, R.id.lnTemUnit, "field 'lnTemUnit'", LinearLayout.class);
    target.cb_canhbaonhietdo = Utils.findRequiredViewAsType(source, R.id.cb_canhbaonhietdo, "field 'cb_canhbaonhietdo'", ImageView.class);
    target.cb_noti_sound = Utils.findRequiredViewAsType(source, R.id.cb_noti_sound, "field 'cb_noti_sound'", ImageView.class);
    target.ln_sacnhanh = Utils.findRequiredViewAsType(source, R.id.ln_sacnhanh, "field 'ln_sacnhanh'", LinearLayout.class);
    target.cb_sacnhanh = Utils.findRequiredViewAsType(source, R.id.cb_sacnhanh, "field 'cb_sacnhanh'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Settings target = this.target;
    // target doubles as the bound marker. It is cleared before the fields, so a second unbind
    // fails here instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the inflated views.
    target.tvTemUnit = null;
    target.mAdView = null;
    target.img_back = null;
    target.img_share = null;
    target.lnTemUnit = null;
    target.cb_canhbaonhietdo = null;
    target.cb_noti_sound = null;
    target.ln_sacnhanh = null;
    target.cb_sacnhanh = null;
  }
}
