/*
 * Builds a small overlay window from bubble_view and manages it through WindowManager. show and
 * dismiss add or remove the window, refreshRam sets the percentage text, and finishBoostBubble
 * refreshes and animates that text after a boost. Touches move the window's layout params and
 * reach the listener: onTouch on down and release, onMove while dragging and on release, and
 * onOpenClick for a tap. On release the window snaps to the left or right edge.
 */
package torviFen.smart_coolerphone.service;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.utils.AnimationUtils;

/**
 * The floating bubble that shows the share of RAM in use. Dragging it drives the boost overlay
 * through its listener; on release it goes back to the nearest side edge.
 */
public class BubbleView extends FrameLayout {

    public interface OnOpenClickListener {
        void onOpenClick();

        void onTouch(MotionEvent event);

        void onMove(float x, float y, MotionEvent event);
    }

    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final TextView tvRam;
    private OnOpenClickListener mOnOpenClickListener;
    /**
     * Read once in the constructor, so it keeps the width the screen had when the bubble was made.
     */
    private final int SCREEN_WIDTH;
    /**
     * Raw touch position at ACTION_DOWN; each move is measured from it.
     */
    private float mDownX, mDownY;
    /**
     * Window position at ACTION_DOWN, to which the finger's travel is added.
     */
    private int mStartX, mStartY;
    /**
     * Becomes true once the finger has gone beyond the touch slop; a release decides tap or drag
     * by it.
     */
    private boolean mMoved;

    public BubbleView(CleanerService cleanerService) {
        super(cleanerService);
        LayoutInflater.from(cleanerService).inflate(R.layout.bubble_view, this, true);
        tvRam = (TextView) findViewById(R.id.tvRam);
        mWindowManager = (WindowManager) cleanerService.getSystemService(Context.WINDOW_SERVICE);
        SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
        // A small touchable overlay at the left edge; not focusable, so keys stay with the app below.
        mParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        mParams.gravity = Gravity.TOP | Gravity.LEFT;
        mParams.x = 0;
        // Starts at the left edge, a third of the way down the screen.
        mParams.y = Resources.getSystem().getDisplayMetrics().heightPixels / 3;
        // Called here so the text is already set before the first show.
        refreshRam();
    }

    public void setOnOpenClickListener(OnOpenClickListener listener) {
        mOnOpenClickListener = listener;
    }

    public void show() {
        // WindowManager rejects adding a view twice, so a second show while attached does nothing.
        if (getParent() == null) {
            mWindowManager.addView(this, mParams);
        }
    }

    public void dismiss() {
        // Likewise, dismiss on a detached bubble is a no-op instead of a failed removeView.
        if (getParent() != null) {
            mWindowManager.removeView(this);
        }
    }

    public void refreshRam() {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ((ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(mi);
        // Example: 6 GB total with 1.5 GB available gives 100 * 4.5 / 6 = 75, shown as "75%".
        tvRam.setText((mi.totalMem > 0 ? 100 * (mi.totalMem - mi.availMem) / mi.totalMem : 0) + "%");
    }

    /**
     * The boost is over: shows the new RAM figure, growing back in over duration ms (at once for 0).
     */
    public void finishBoostBubble(long duration) {
        refreshRam();
        if (duration > 0) {
            AnimationUtils.scaleView(tvRam, 0f, 1f, duration, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener the bubble neither drags nor reports taps.
        if (mOnOpenClickListener == null) {
            return super.onTouchEvent(event);
        }
        // Raw screen coordinates are used because the window moves under the finger, so view-local
        // coordinates would shift as it drags.
        float x = event.getRawX();
        float y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mStartX = mParams.x;
                mStartY = mParams.y;
                mMoved = false;
                mOnOpenClickListener.onTouch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Small jitter within the slop still moves the window but keeps the gesture a tap.
                if (Math.abs(x - mDownX) > slop || Math.abs(y - mDownY) > slop) {
                    mMoved = true;
                }
                // New position = start position + finger travel. Starting at (0, 800) and dragging
                // by (+120, -40) puts the window at (120, 760).
                mParams.x = mStartX + (int) (x - mDownX);
                mParams.y = mStartY + (int) (y - mDownY);
                updateLayout();
                mOnOpenClickListener.onMove(x, y, event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener gets the release and a final move before any tap callback, so it
                // can close its overlay first.
                mOnOpenClickListener.onTouch(event);
                mOnOpenClickListener.onMove(x, y, event);
                if (!mMoved) {
                    mOnOpenClickListener.onOpenClick();
                }
                // Back to the nearest side edge.
                boolean left = x < SCREEN_WIDTH / 2;
                // With a width of 1080, a release at x = 300 snaps to 0, and one at x = 800 snaps
                // to 1080 minus the bubble's width.
                mParams.x = left ? 0 : SCREEN_WIDTH - getWidth();
                updateLayout();
                // Outside the middle third there is no boost: the edge position closes the overlay.
                if (x < SCREEN_WIDTH / 3 || x > SCREEN_WIDTH / 3 * 2) {
                    mOnOpenClickListener.onMove(left ? 0 : SCREEN_WIDTH, y, null);
                }
                break;
        }
        return true;
    }

    private void updateLayout() {
        // Skips the WindowManager call while the bubble is not attached.
        if (getParent() != null) {
            mWindowManager.updateViewLayout(this, mParams);
        }
    }

}
