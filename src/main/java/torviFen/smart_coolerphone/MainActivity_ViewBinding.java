/*
 * Binds seven MainActivity fields to views in its window: a button, a text view, two ArcProgress
 * gauges, the banner and two images. All seven are cleared on unbind, which is allowed only once.
 */
package torviFen.smart_coolerphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;

import torviFen.smart_coolerphone.utils.ArcProgress;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Views are looked up in the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.btnCooler = Utils.findRequiredViewAsType(source, R.id.btnCooler, "field 'btnCooler'", Button.class);
    // The temperature field is filled from the view with id template. Because the field name and
    // the id differ, renaming either one means updating this line.
    target.temperature = Utils.findRequiredViewAsType(source, R.id.template, "field 'temperature'", TextView.class);
    target.Arc_CPU = Utils.findRequiredViewAsType(source, R.id.Arc_CPU, "field 'Arc_CPU'", ArcProgress.class);
    target.Arc_RAM = Utils.findRequiredViewAsType(source, R.id.Arc_RAM, "field 'Arc_RAM'", ArcProgress.class);
    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", AdView.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.img_setting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'img_setting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnCooler = null;
    target.temperature = null;
    target.Arc_CPU = null;
    target.Arc_RAM = null;
    target.mAdView = null;
    target.img_share = null;
    target.img_setting = null;
  }
}
