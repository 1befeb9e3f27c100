/*
 * Shows a full-screen system overlay with a spinning fan that follows a position supplied by the
 * caller, and runs a cleaning pass when the drag is released over the middle third of the screen.
 * The constructor inflates and binds the layout, builds the window parameters and registers a
 * service listener that stores the RAM figures once cleaning completes. onMove drives the flow: it
 * attaches or detaches the overlay, rescales the expanded view and fan speed by horizontal zone,
 * and on a release in the centre schedules initialize. initialize lists running processes, hands
 * them to the service, collects app icons and calls startSpiralAnimation, which runs animation
 * once per image. The last image's end shrinks the overlay away and then opens the finish activity
 * and ad when online, or the result dialog when offline.
 */
package torviFen.smart_coolerphone.service;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import torviFen.smart_coolerphone.FinishBooster;
import torviFen.smart_coolerphone.R;
import torviFen.smart_coolerphone.model.AppProcessInfo;
import torviFen.smart_coolerphone.model.EvenbusObject;
import torviFen.smart_coolerphone.model.EvenbusType;
import torviFen.smart_coolerphone.utils.Coordinate;
import torviFen.smart_coolerphone.utils.DeviceUtils;
import torviFen.smart_coolerphone.utils.Pref;
import torviFen.smart_coolerphone.widget.ImageViewLeaf;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SuperCleanerView {

    @BindView(R.id.root_container)
    View rootContainer;

    @BindView(R.id.expanded_container)
    View expandedView;

    @BindView(R.id.tvOrientation)
    TextView tvOrientation;

    @BindView(R.id.imgFan)
    ImageView imgFan;

    @BindView(R.id.rootView)
    FrameLayout rootView;

    @BindView(R.id.imgTutorialCenter)
    ImageView imgTutorialCenter;

    @BindView(R.id.tutorial)
    View tutorial;

    /**
     * Icon side in pixels, set to 38dp in the constructor and used for both width and height of
     * every spiralling image.
     */
    int widthIcon = 0;
    /**
     * Offset in pixels (75dp) added to each random icon position, so positions range from
     * marginIcon up to screen size plus marginIcon.
     */
    int marginIcon = 0;
    /**
     * Cache size reported by onCleanCompleted; it is posted on the event bus, saved to preferences
     * or shown in the result dialog.
     */
    long ramRelease = 0;
    /**
     * True while the last onMove fell in the middle third; a release while it is true starts
     * cleaning, and removeView clears it.
     */
    private boolean isCenter = false;
    /**
     * Set on right-zone moves that are not past the far-right cutoff, so the tutorial shrink plays
     * on entering the right zone rather than on every move.
     */
    private boolean isStarRight = true;
    /**
     * Set on each left-zone move, so the tutorial shrink plays only when the pointer first enters
     * the left zone.
     */
    private boolean isStarLeft = false;
    /**
     * Running processes read on a background thread by initialize and then passed to
     * cleanAllProcess.
     */
    private List<AndroidAppProcess> list = new ArrayList<>();
    /**
     * Images to spiral into the centre; rebuilt in onPostExecute and padded with leaves in
     * startSpiralAnimation.
     */
    private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
    private List<ApplicationInfo> applicationInfo;

    /**
     * Available RAM before and after cleaning, taken from onCleanCompleted and shown by
     * resultCleaner when offline.
     */
    long ramBefore, ramAfter;
    /**
     * Fan rotation created by startRotation; onMove changes its duration on this same instance to
     * change fan speed.
     */
    Animation rotate;

    View mFloatingView;
    WindowManager.LayoutParams params;
    WindowManager mWindowManager;
    CleanerService cleanerService;
    boolean isRemoved = true;
    /**
     * Last scale applied to expandedView, used as the start of the next scale so successive
     * animations continue from where the previous one ended.
     */
    float previousScale = 0.0f;

    float currentScale = 0.0f;
    /**
     * Factor by which the expanded view grows on entering the centre zone; it also divides the
     * right-zone scale.
     */
    float scaleCenter = 2.4f;
    /**
     * Target number of spiralling images; leaves fill the list up to this count.
     */
    int maxCountImageList = 20;
    /**
     * Holds only the animator created most recently, since animation overwrites it for every
     * image.
     */
    private ValueAnimator spiralAnimation;
    int SCREEN_WIDTH;
    int SCREEN_HEIGHT;
    int distance = 0;
    ResultCleaner resultCleaner;

    /**
     * Static request rebuilt on each startRotation call and used when the interstitial starts
     * loading.
     */
    public static AdRequest adRequest;

    public SuperCleanerView(CleanerService cleanerService) {
        // Converts dp to pixels so icon size and margin match across screen densities.
        this.widthIcon = DeviceUtils.dp2px(cleanerService.getApplicationContext(), 38);
        this.marginIcon = DeviceUtils.dp2px(cleanerService.getApplicationContext(), 75);

        // Inflated without a parent because the view is attached to the window manager later by
        // addView.
        mFloatingView = LayoutInflater.from(cleanerService).inflate(R.layout.supper_cleaner_view, null);
        // Fills the @BindView fields through SuperCleanerView_ViewBinding; every bound field is
        // null before this call.
        ButterKnife.bind(this, mFloatingView);
        // Full-screen translucent system overlay; touch positions reach this class through onMove
        // instead of through the overlay itself.
        this.params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        this.params.gravity = Gravity.CENTER;
        this.params.x = 0;
        this.params.y = 0;
        this.mWindowManager = (WindowManager) cleanerService.getSystemService(Context.WINDOW_SERVICE);

        this.cleanerService = cleanerService;
        // Screen size is read once from the system display metrics, so later rotation does not
        // update these values.
        SCREEN_WIDTH = Resources.getSystem().getDisplayMetrics().widthPixels;
        SCREEN_HEIGHT = Resources.getSystem().getDisplayMetrics().heightPixels;
        // Only onCleanCompleted acts; the other callbacks are left empty.
        cleanerService.setOnActionListener(new CleanerService.OnActionListener() {
            @Override
            public void onScanStarted(Context context) {
            }

            @Override
            public void onScanProgressUpdated(Context context, int current, int max) {
            }

            @Override
            public void onScanCompleted(Context context, List<AppProcessInfo> apps) {
            }

            @Override
            public void onCleanStarted(Context context) {
            }

            @Override
            public void onCleanCompleted(Context context, long cacheSize, long ramAvailableBefore, long ramAvailableAfter) {
                ramRelease = cacheSize;

                ramBefore = ramAvailableBefore;
                ramAfter = ramAvailableAfter;
                // Refreshes the service's RAM state first, then posts the released amount for
                // subscribers on the default event bus.
                cleanerService.refreshRam();

                EvenbusObject event = new EvenbusObject();
                event.setType(EvenbusType.REFRESH_RAM);
                event.setObject(ramRelease);
                EventBus.getDefault().post(event);

                // Marks the tutorial as seen, so addView keeps it hidden from the next attach
                // onward.
                Pref.putBoolean("PREF_TUTORIAL_BOOST", true);
            }

        });


        resultCleaner = new ResultCleaner(cleanerService);
    }

    public void startRotation() {
        adRequest = new AdRequest.Builder()
                .build();
        // Loaded fresh on each call, repeated forever with a 4-second turn; setAnimation attaches
        // it to the fan, and later setDuration calls change the speed.
        rotate = AnimationUtils.loadAnimation(cleanerService,
                R.anim.rotation);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(4000);
        imgFan.setAnimation(rotate);
    }

    public void init() {
        expandedView.setVisibility(View.VISIBLE);
        startRotation();
    }

    /**
     * Scales the view about its centre over 500 ms.
     */
    public void scaleView(View view, float from, float to) {
        // 0.5/0.5 of the view's own size scales about its center. Fill-after keeps the final scale.
        Animation slide = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        slide.setFillAfter(true);
        slide.setDuration(500);
        view.startAnimation(slide);
    }

    /**
     * Same scaling with a caller-chosen duration.
     */
    public void scaleView(View view, float from, float to, long time) {
        Animation slide = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        slide.setFillAfter(true);
        slide.setDuration(time);
        view.startAnimation(slide);
    }

    /**
     * 400 ms scaling whose listener runs the follow-up work; used for the final shrink to zero.
     */
    public void scaleView(View view, float from, float to, Animation.AnimationListener animationListener) {
        Animation slide = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        slide.setFillAfter(true);
        slide.setAnimationListener(animationListener);
        slide.setDuration(400);
        view.startAnimation(slide);
    }

    /**
     * When isfast is false no duration is set here.
     */
    public void scaleView(View view, float from, float to, boolean isfast) {
        Animation slide = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        slide.setFillAfter(true);
        if (isfast)
            slide.setDuration(200);
        view.startAnimation(slide);
    }

    public boolean isManager() {
        return mWindowManager != null;
    }

    /**
     * Detaches only when the overlay is currently attached (has a parent); returns true only when
     * a removal happened, and clears isCenter so a later release cannot start cleaning.
     */
    public boolean removeView() {
        if (isManager()) {
            if (mFloatingView.getParent() != null) {
                mWindowManager.removeView(mFloatingView);
                isRemoved = true;
                isCenter = false;
                return true;
            }
        }
        return false;
    }

    /**
     * Attaches only when detached, so the repeated calls from onMove add the window once; each
     * attach restarts the fan and rebuilds the ad request.
     */
    public void addView() {
        if (isManager()) {
            if (mFloatingView.getParent() == null) {
                mWindowManager.addView(mFloatingView, params);
                startRotation();
                isRemoved = false;
                if (Pref.getBoolean("PREF_TUTORIAL_BOOST",false)){
                    tutorial.setVisibility(View.GONE);
                }else {
                    tutorial.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void onMove(float posX, float posY, MotionEvent motionEvent) {


        // A release or cancel while in the centre starts cleaning 500 ms later; with a null event
        // only position and zone handling run.
        if (motionEvent != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isCenter) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                initialize();
                            }
                        }, 500);
                        tutorial.setVisibility(View.GONE);

                    }
                    break;
            }
        }


        // Centres the container on the point, shifted 25 px up and left; for a 200 px wide
        // container at posX 500, x becomes 500 - 100 - 25 = 375.
        rootContainer.setX(posX - rootContainer.getWidth() / 2 - 25);
        rootContainer.setY(posY - rootContainer.getHeight() / 2 - 25);


        // Within 20 px of either side edge the overlay is detached; elsewhere addView reattaches
        // it or does nothing if already attached.
        if (posX < 20 || posX > SCREEN_WIDTH - 20) {
            removeView();
        } else {
            addView();
        }

        // Three zones by thirds; on a 1080 px wide screen the left zone is below 360 and the right
        // zone above 720.
        if (posX < SCREEN_WIDTH / 3) {
            if (tutorial.getVisibility() == View.VISIBLE) {
                if (!isStarLeft) {
                    scaleView(imgTutorialCenter, 1.6f, 1.0f);
                }
            }
            tvOrientation.setText("Position = Left");
            // From one sixth of the width onward scale follows position, e.g. posX 300 on 1080
            // gives 0.278; nearer the edge it stays at 0.25.
            if ((int) posX >= SCREEN_WIDTH / 6) {
                currentScale = (posX / SCREEN_WIDTH);
                scaleView(expandedView, previousScale, currentScale);
                previousScale = currentScale;
            } else {
                scaleView(expandedView, 0.25f, 0.25f);
            }
            isCenter = false;
            isStarRight = false;
            isStarLeft = true;
            // Fan turn time shrinks as the point moves right, e.g. 1080 - 300 = 780 ms at posX
            // 300.
            rotate.setDuration(SCREEN_WIDTH - (long) posX);
        } else if (posX > SCREEN_WIDTH / 3 * 2) {
            if (tutorial.getVisibility() == View.VISIBLE) {
                if (!isStarRight) {
                    scaleView(imgTutorialCenter, 1.6f, 1.0f);
                }
            }
            tvOrientation.setText("Position = Right");
            // Far-right cutoff is six sevenths of the width plus the expanded view's layout width;
            // beyond it the scale stays at 0.25.
            if ((int) posX >= SCREEN_WIDTH / 7 * 6 + expandedView.getLayoutParams().width) {
                scaleView(expandedView, 0.25f, 0.25f);
            } else {
                // Scale falls as the point moves right: on 1080 at posX 810, 810/3*2 = 540, 1 -
                // 540/1080 = 0.5, 0.5/2.4 = 0.208, plus 0.1 gives 0.308.
                currentScale = (1 - posX / 3 * 2 / SCREEN_WIDTH) / scaleCenter;
                currentScale += 0.1f;
                isStarRight = true;
                scaleView(expandedView, previousScale, currentScale);
                previousScale = currentScale;
            }
            // Turn time equals posX in ms, e.g. 810 ms at posX 810, so the fan slows further
            // right.
            rotate.setDuration((long) posX);
            isCenter = false;
            isStarLeft = false;
        } else {
            isStarRight = false;
            isStarLeft = false;
            // Growth by scaleCenter plays only on the first move into the centre; previousScale is
            // left unchanged, so leaving the centre scales from the value held before entry.
            if (!isCenter) {
                tvOrientation.setText("Position = Center");
                scaleView(expandedView, previousScale, previousScale * scaleCenter, true);
                isCenter = true;
                rotate.setDuration(200);
                if (tutorial.getVisibility() == View.VISIBLE) {
                    scaleView(imgTutorialCenter, 1.0f, 1.6f);
                }
            }
        }
    }

    public void initialize() {
        // Captured as final so the task callbacks can use it.
        final PackageManager pm = cleanerService.getPackageManager();
        new AsyncTask<Void, Void, List<AndroidAppProcess>>() {

            @Override
            protected List<AndroidAppProcess> doInBackground(Void... voids) {
                // Runs off the UI thread; the result is also kept in the field for onPostExecute.
                list = AndroidProcesses.getRunningAppProcesses();
                return list;
            }

            @Override
            protected void onPostExecute(List<AndroidAppProcess> apps) {
                super.onPostExecute(apps);
                List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                cleanerService.cleanAllProcess(list);
                imgList = new ArrayList<>();
                if (packages != null) {
                    for (int i = 0; i < packages.size(); i++) {
                        ApplicationInfo ai = packages.get(i);
                        // Leaves this app's own icon out of the animation.
                        if (ai.packageName.equals(cleanerService.getPackageName())) {
                            continue;
                        }
                        try {
                            ImageView imageView = new ImageView(cleanerService);

                            // A package whose icon lookup throws is skipped by the catch below,
                            // and the loop moves on.
                            Drawable icon = pm.getApplicationIcon(ai.packageName);
                            if (icon == null) {
                                imageView.setImageDrawable(ContextCompat.getDrawable(cleanerService, R.mipmap.ic_fake_leaf));
                            } else {
                                imageView.setImageDrawable(icon);
                            }
                            final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthIcon, widthIcon);
                            // Random spot from marginIcon up to screen size plus marginIcon.
                            layoutParams.leftMargin = (int) (Math.random() * SCREEN_WIDTH) + marginIcon;
                            layoutParams.topMargin = (int) (Math.random() * SCREEN_HEIGHT) + marginIcon;
                            rootView.addView(imageView, layoutParams);
                            // Hidden until its spiral animation starts.
                            imageView.setVisibility(View.GONE);
                            imgList.add(imageView);
                            // Stops once an icon has been added at an index above 20, so at most
                            // 22 icons are collected.
                            if (i > maxCountImageList) {
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }
                startSpiralAnimation();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void startSpiralAnimation() {
        try {
            // Pads the list up to maxCountImageList with leaf images. Example: 5 app icons give 15
            // leaves, and a full list gets none.
            int leafCount = Math.max(0, maxCountImageList - imgList.size());
            for (int i = 0; i < leafCount; i++) {
                ImageView imageView = new ImageView(cleanerService);
                FrameLayout.LayoutParams lp = ImageViewLeaf.getImageLeaf(cleanerService, imageView, widthIcon, widthIcon, (int) (Math.random() * SCREEN_WIDTH) + marginIcon);
                imageView.setVisibility(View.GONE);
                rootView.addView(imageView, lp);
                // Leaves go to the front, so they get the shorter start delays and the app icons
                // spiral in last.
                imgList.add(0, imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Each image's index sets its start delay, and the last index receives the finishing
        // listener.
        int i = 0;
        for (ImageView img : imgList) {
            animation(img, i, imgList.size());
            i++;
        }
        // With no images no animation reaches the finishing listener, so the overlay shrinks and
        // the boost ends here instead.
        if (imgList.isEmpty()) {
            scaleView(expandedView, 1.1f, 0.0f, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    removeView();
                    cleanerService.finishBoost();

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    public void animation(final View img, final int i, final int size) {
        try {
            // The cast holds because every image was added to the FrameLayout rootView.
            final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) img.getLayoutParams();

            Coordinate info = new Coordinate();
            info.x = lp.leftMargin;
            info.y = lp.topMargin;
            // Distance from the start point to the end point; e.g. on 1080x1920 with margins 300
            // and 500, the end offset is (190, 410) and the distance about 451.9.
            info.distance = Math.sqrt(((SCREEN_WIDTH / 2 - lp.leftMargin - 50) * (SCREEN_WIDTH / 2 - lp.leftMargin - 50)) + ((SCREEN_HEIGHT / 2 - lp.topMargin - 50) * (SCREEN_HEIGHT / 2 - lp.topMargin - 50)));
            Coordinate center = new Coordinate();
            center.x = SCREEN_WIDTH / 2 - lp.leftMargin - 50;
            center.y = SCREEN_HEIGHT / 2 - lp.topMargin - 50;
            center.distance = info.distance;
            final Coordinate p1 = new Coordinate();
            // Reference point one radius to the right of the end point, used to find the starting
            // angle.
            p1.x = center.x + center.distance;
            p1.y = center.y;
            // Spiral path: the angle turns with progress while the radius shrinks toward the center
            spiralAnimation = ValueAnimator.ofObject(new TypeEvaluator<Coordinate>() {

                @Override
                public Coordinate evaluate(float fraction, Coordinate startValue, Coordinate endValue) {
                    Coordinate coordinate = new Coordinate();

                    startValue.info();
                    endValue.info();

                    // Law of cosines with the angle at the end point between start and p1; alpha
                    // is its supplement.
                    double b = Coordinate.distanceXY(endValue, startValue);
                    double a = Coordinate.distanceXY(endValue, p1);
                    double c = Coordinate.distanceXY(startValue, p1);
                    double cosAlpha = (a * a + b * b - c * c) / (2 * a * b);
                    double alpha = Math.PI - Math.acos(cosAlpha);

                    // Angle advances a full turn over the animation from an offset of 120 degrees
                    // plus alpha, e.g. fraction 0.5 with alpha 60 gives 360, which wraps to 0.
                    float degree = (fraction * 360) + 120 + (float) Math.toDegrees(alpha);
                    degree = degree % 360;
                    float radians = (float) Math.toRadians(degree);
                    float percent = 1 - fraction;
                    // Radius shrinks linearly to zero, so at fraction 1 the point reaches the end
                    // point.
                    float radius = (float) (percent * startValue.distance);
                    coordinate.x = (float) (endValue.x + radius * Math.cos(radians));
                    coordinate.y = (float) (endValue.y + radius * Math.sin(radians));
                    coordinate.degree = degree;
                    // Scale shrinks toward 0.3 as the fraction reaches 1.
                    coordinate.scale = 0.3f + percent * endValue.scale;
                    return coordinate;
                }
            }, info, center);
            spiralAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Coordinate value = (Coordinate) animation.getAnimatedValue();
                    // Alpha follows scale, so each image fades as it shrinks.
                    img.setTranslationX((float) value.x);
                    img.setTranslationY((float) value.y);
                    img.setRotation((float) value.degree);
                    img.setScaleX(value.scale);
                    img.setScaleY(value.scale);
                    img.setAlpha(value.scale);
                }
            });
            // Staggered 200 ms per index with an accelerating one-second run; with 20 images the
            // last one starts at 3800 ms and ends at 4800 ms.
            spiralAnimation.setStartDelay(i * 200);
            spiralAnimation.setDuration(1000);
            spiralAnimation.setInterpolator(new AccelerateInterpolator());
            // Only the last image loads the interstitial when it starts and, when it ends,
            // finishes the whole boost.
            if (i == size - 1) {
                    spiralAnimation.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            img.setVisibility(View.VISIBLE);

                            // Loading starts here so the ad may be ready when showInterstitial
                            // runs after the shrink.
                            mInterstitialAd = new InterstitialAd(cleanerService);
                            mInterstitialAd.setAdUnitId(cleanerService.getString(R.string.full_screen));
                            mInterstitialAd.loadAd(adRequest);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            rootView.removeView(img);

                            // Waits one second, then shrinks the expanded view to nothing before
                            // detaching the overlay.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    scaleView(expandedView, 1.02f, 0.0f, new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            removeView();
                                            if (isOnline()) {

                                                Intent intent = new Intent(cleanerService, FinishBooster.class);
                                                // Saves the released amount before starting the
                                                // finish activity; FLAG_ACTIVITY_NEW_TASK is needed
                                                // to start an activity from a service context.
                                                Pref.putLong("RAMRELEAD", ramRelease);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                cleanerService.startActivity(intent);

                                                showInterstitial();

                                            } else {
                                                // Offline path: shows the RAM figures in the result
                                                // view and ends the boost.
                                                resultCleaner.bindData(ramBefore, ramAfter, ramRelease);
                                                resultCleaner.show();
                                                cleanerService.finishBoost();

                                            }
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                }
                            }, 1000);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
            } else {
                spiralAnimation.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        img.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rootView.removeView(img);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            spiralAnimation.start();
        } catch (Exception e) {
            e.printStackTrace();
            removeView();
            cleanerService.finishBoost();
        }
    }

    /**
     * Online means an active network exists and is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) cleanerService.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null &&
                cm.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * Set in the last image's start listener, which runs before showInterstitial is called from
     * its end listener.
     */
    InterstitialAd mInterstitialAd;
    private void showInterstitial() {
        // Shows the ad only if loading has finished; otherwise nothing is shown.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
