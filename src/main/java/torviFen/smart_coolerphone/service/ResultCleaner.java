/*
 * Shows a full-screen overlay with a RAM figure and a temperature drop, and removes it after four
 * seconds or when its root view is tapped. The constructor inflates the layout, binds the views
 * and sets up the window parameters. Callers fill in the text with bindData and then call show,
 * which adds the view to the window manager and starts the timer. dismiss removes the view,
 * cancels that timer and notifies the registered listener.
 */
package torviFen.smart_coolerphone.service;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.utils.Pref;
import torviFen.smart_coolerphone.utils.StorageUtil;

import java.text.DecimalFormat;
import java.util.Random;

public class ResultCleaner extends FrameLayout {

  @BindView(R.id.lnlRoot) View root;
  @BindView(R.id.tvRamRelease) TextView tvRamRelease;
  @BindView(R.id.tvPhoneCoolerDown) TextView tvPhoneCoolerDown;

  int SCREEN_WIDTH, SCREEN_HEIGHT;

  private WindowManager mManager;
  private Handler handler;
  private WindowManager.LayoutParams mParams;
  Context context;
  OnActionResult onActionResult;

  int tempValue = 0;
  int maxRam = 560;
  int minRam = 90;

  int minTemp = 10;
  int maxTemp = 52;

  public ResultCleaner(Context context) {
    this(context, null);
    // Only this one-argument constructor sets this field; the other constructors leave it null.
    this.context = context;
  }

  public ResultCleaner(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ResultCleaner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(R.layout.result_cleaner, this, true);
    ButterKnife.bind(this);
    Pref.init(context);

    SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
    SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;

    initManager();
  }

  private void initManager() {
    mParams = new WindowManager.LayoutParams();
    mManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

    mParams.type = WindowManager.LayoutParams.TYPE_TOAST;
    mParams.format = PixelFormat.TRANSLUCENT;
    // FLAG_NOT_FOCUSABLE sends key input to the window behind. FLAG_NOT_TOUCH_MODAL passes outside
    // touches through, though the MATCH_PARENT size below covers the screen.
    mParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_FULLSCREEN
        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    // Specify the view position
    mParams.gravity = Gravity.TOP | Gravity.LEFT;        //Initially view will be added to top-left corner
    mParams.x = 0;
    mParams.y = 0;

    // Specify the view size
    mParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    mParams.height = WindowManager.LayoutParams.MATCH_PARENT;

    root.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        dismiss();
      }
    });
  }

  public boolean isManager() {
    return mManager != null;
  }

  public void bindData(long totalStorage, long totalMem,long ram) {
    // A ram value of 100 or less is replaced by a random number from 60000 to 109999.
    if (ram <= 100) {
      ram = new Random().nextInt(50000) + 60000;
    }

    DecimalFormat df = new DecimalFormat("0.0");
    Random r = new Random();
    // The bounds are inclusive: nextInt(471) + 90 gives 90 to 560.
    int ramValue = new Random().nextInt(maxRam - minRam + 1) + minRam;
    // Gives 10 to 52, displayed in tenths, so 42 shows as "4.2℃".
    tempValue = r.nextInt(maxTemp - minTemp + 1) + minTemp;
    // On the first call the COOL_DOWN key is empty, so it is set and this branch runs once; later
    // calls take the else branch.
    if (Pref.getString("COOL_DOWN", "").equalsIgnoreCase("")) {
      Pref.putString("COOL_DOWN", "COOL_DOWN");
      Pref.putInt("RANDOM", tempValue);
      tvPhoneCoolerDown.setText(df.format(tempValue * 0.1) + "℃");

      // On API level 23 and below the passed ram is formatted by StorageUtil; newer levels show
      // the random MB figure.
      if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
        tvRamRelease.setText(StorageUtil.convertStorage(ram));
      } else {
        tvRamRelease.setText(ramValue + "MB");
      }
    } else {
      // Later calls show 0.1 to 0.5 degrees and the random figure in KB.
      tempValue = r.nextInt(5) + 1;
      tvPhoneCoolerDown.setText(df.format(tempValue * 0.1) + "℃");
      tvRamRelease.setText(ramValue + "KB");
    }
  }

  public void show() {
    // The parent check stops the same view from being added twice while it is showing.
    if (isManager() && getParent() == null) {
      mManager.addView(this, mParams);
      delay();
    }
  }

  public void dismiss() {
    // The parent check makes a second dismiss, such as a tap after the timer has fired, do
    // nothing.
    if (isManager() && getParent() != null) {
      // Drops the pending timer, so that it cannot close a later show early.
      handler.removeCallbacksAndMessages(null);
      mManager.removeView(this);
      if(onActionResult!=null){
        onActionResult.onDismiss();
      }
    }
  }

  /**
   * Expects the view to be attached; updateViewLayout throws IllegalArgumentException for a view
   * not added to the manager.
   */
  public void update() {
    mManager.updateViewLayout(this, mParams);
  }

  private void delay() {
    // A new Handler is made on each show, tied to the calling thread's looper, so show must run on
    // a thread that has one.
    handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        dismiss();
      }
    }, 4000);
  }

  public void setOnActionResult(OnActionResult onActionResult) {
    this.onActionResult = onActionResult;
  }

  public interface OnActionResult { void onDismiss();
  }
}
