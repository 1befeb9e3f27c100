/*
 * Plays a full-screen "boost" animation and then hands off to FinishCooler. onCreate reads the
 * "process" and "suffix" extras, then initData sizes the icons and calls initialize, which turns
 * the first half of CleanActivity.mCacheListItem into hidden app-icon views. startSpiralAnimation
 * then pads that list with leaf views, spins the fan and, 500 ms later, calls animation for each
 * view in list order. Each view spirals toward the fan on its own ValueAnimator, staggered by
 * index, and the view with the last index opens FinishCooler. width, height, imgList, handler and
 * spiralAnimations are shared across these steps, and onDestroy uses the last two to stop pending
 * work.
 */
package torviFen.smart_coolerphone;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import torviFen.smart_coolerphone.model.Item;
import torviFen.smart_coolerphone.utils.AnimationUtils;
import torviFen.smart_coolerphone.utils.Coordinate;
import torviFen.smart_coolerphone.utils.DeviceUtils;
import torviFen.smart_coolerphone.widget.ImageViewLeaf;

import java.util.ArrayList;

public class BoosterActivty extends AppCompatActivity implements View.OnClickListener {

    /**
     * Screen size in pixels from the default display, set in initialize and used both for random
     * placement and for the spiral target.
     */
    private int width;
    private int height;

    /**
     * Icon side and placement offset in pixels, converted from 38 dp and 75 dp in initData before
     * initialize and startSpiralAnimation read them, so that order must hold.
     */
    int widthIcon = 0;
    int marginIcon = 0;

    /**
     * Counted only by spirals other than the last one; the last spiral's listener leaves both
     * unchanged.
     */
    int startedSpirals = 0;
    int endedSpirals = 0;
    /**
     * Holds only the most recently built spiral, since each call to animation replaces it.
     */
    private ValueAnimator spiralAnimation;
    /** Every spiral started, so that onDestroy can cancel them all. */
    private ArrayList<ValueAnimator> spiralAnimations = new ArrayList<>();
    /**
     * Kept in a field so onDestroy can remove the delayed start posted in startSpiralAnimation.
     */
    private Handler handler;
    @BindView(R.id.imgFan)
    ImageView imgFan;

    @BindView(R.id.fmSuccess)
    FrameLayout fmSuccess;

    @BindView(R.id.tvBoosting)
    TextView tvBoosting;

    @BindView(R.id.sjdhkf)
    TextView sjdhkf;


    private ArrayList<ImageView> imgList;
    /**
     * Starts as "" but is replaced by whatever getString returns when extras exist, which is null
     * if the "suffix" key is missing.
     */
    String suffix = "";
    /**
     * Target size of imgList. startSpiralAnimation adds 10 - size leaves, so 4 icons get 6 leaves,
     * and 13 icons get none.
     */
    int maxCountImageList = 10;
    Intent intent;
    /**
     * Stays null when the activity starts without extras; with extras, getFloat gives 0 if
     * "process" is absent. It is passed on unchanged to FinishCooler.
     */
    Float value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_booster);
        ButterKnife.bind(this);

        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/Tabitha.ttf");
        tvBoosting.setTypeface(typeface);
        sjdhkf.setTypeface(typeface);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            value = bundle.getFloat("process");
            suffix = bundle.getString("suffix");
        }

        initData();
    }

    private void initData() {
        widthIcon = DeviceUtils.dp2px(this, 38);
        marginIcon = DeviceUtils.dp2px(this, 75);
        initialize();
        startSpiralAnimation();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending start and every spiral, so that nothing opens FinishCooler once this
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        for (ValueAnimator spiral : spiralAnimations) {
            spiral.removeAllListeners();
            spiral.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    public void initialize() {
        final PackageManager pm = getPackageManager();


        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        width = metrics.widthPixels;
        height = metrics.heightPixels;

        imgList = new ArrayList<>();


        // Reads the static list filled by CleanActivity.onScanCompleted; if that list is empty no
        // app icons are made and startSpiralAnimation fills the screen with leaves only.
        if (CleanActivity.mCacheListItem!=null) {

            // only the first half of the cached apps are shown as flying icons
            for (int i = 0; i < CleanActivity.mCacheListItem.size() / 2; i++) {
                Item item = CleanActivity.mCacheListItem.get(i);
                // Skips this app's own package, so fewer than size / 2 icons can result; with 9
                // cached items the loop visits 4 and adds 3 or 4 views.
                if (!item.getPackageName().equals(getPackageName())) {
                    try {
                        // A package that is no longer installed makes getApplicationIcon throw,
                        // and the catch below drops that item without adding a view.
                        Drawable background = pm.getApplicationIcon(item.getPackageName());

                        final ImageView view = new ImageView(BoosterActivty.this);

                        if (background == null) {
                            view.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.ic_fake_leaf));
                        } else {
                            view.setImageDrawable(background);
                        }

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widthIcon, widthIcon);
                        // Margins fall in [marginIcon, width + marginIcon) and [marginIcon, height
                        // + marginIcon); for example width 1080, random 0.5 and marginIcon 150
                        // give leftMargin 690.
                        params.leftMargin = (int) (Math.random() * width + marginIcon);
                        params.topMargin = (int) (Math.random() * height + marginIcon);
                        fmSuccess.addView(view, params);

                        // Added hidden; each view becomes visible only when its own spiral
                        // animator starts.
                        view.setVisibility(View.GONE);

                        imgList.add(view);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }

    }


    public void startSpiralAnimation() {
        try {

            // fill up with leaf images until the list holds maxCountImageList views
            int leafCount = Math.max(0, maxCountImageList - imgList.size());
            for (int i = 0; i < leafCount; i++) {
                final ImageView view = new ImageView(BoosterActivty.this);
                // Leaves get the same size as app icons and a random left margin in the same range
                // as in initialize.
                FrameLayout.LayoutParams params = ImageViewLeaf.getImageLeaf(this, view, widthIcon, widthIcon, (int) (Math.random() * width + marginIcon));
                view.setVisibility(View.GONE);
                fmSuccess.addView(view, params);
                // Inserting at index 0 puts every leaf ahead of the app icons, so leaves animate
                // first and the last element, which opens FinishCooler, is the last app icon
                // whenever there is one.
                imgList.add(0, view);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // One full turn about the fan's centre every 100 ms, repeated with no end.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setDuration(100);
        animation.setInterpolator(new LinearInterpolator());
        imgFan.startAnimation(animation);

        handler = new Handler();
        // The list size is passed as count so each call can tell whether its view is the final
        // one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                for (ImageView img : imgList) {
                    animation(img, index, imgList.size());
                    index++;
                }

            }
        }, 500);

    }

    /**
     * Builds and starts one spiral for img, moving it from its layout position toward the fan
     * while turning and shrinking. start holds the view's margins and its straight-line distance
     * to the target, end holds the target as a translation from those margins, and pivot lies that
     * same distance to the right of the target. Only the call with index == count - 1 attaches the
     * finishing listener.
     */
    public void animation(final View img, int index, final int count) {

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();

        Coordinate start = new Coordinate();

        start.x = params.leftMargin;
        start.y = params.topMargin;
        // Example: width 1080, height 1920, leftMargin 200 and topMargin 300 give offsets 290 and
        // 610 and a distance of about 675.4 pixels; the arithmetic stays in int until sqrt.
        start.distance = Math.sqrt((width / 2 - params.leftMargin - 50) * (width / 2 - params.leftMargin - 50)
                + (height / 2 - params.topMargin - 50) * (height / 2 - params.topMargin - 50));

        Coordinate end = new Coordinate();
        // The target is a translation because setTranslationX/Y offsets a view from where its
        // margins place it; the 50 pixel shift is applied on both axes.
        end.x = width / 2 - params.leftMargin - 50;
        // The vertical target is the fan's midpoint, from its current y plus half its layout
        // height, not the screen middle used for the distance.
        end.y = imgFan.getY() + imgFan.getLayoutParams().height / 2 - params.topMargin - 50;
        end.distance = start.distance;

        final Coordinate pivot = new Coordinate();

        pivot.x = end.x + end.distance;
        pivot.y = end.y;

        TypeEvaluator<Coordinate> evaluator = new TypeEvaluator<Coordinate>() {
            @Override
            public Coordinate evaluate(float fraction, Coordinate startValue, Coordinate endValue) {
                Coordinate coordinate = new Coordinate();
                startValue.info();
                endValue.info();

                // c is the start-to-target side, b the target-to-pivot side and a the
                // start-to-pivot side of the triangle used below.
                double c = Coordinate.distanceXY(endValue, startValue);
                double b = Coordinate.distanceXY(endValue, pivot);
                double a = Coordinate.distanceXY(startValue, pivot);

                // law of cosines: starting angle of the spiral around the end point
                double cosAngle = (c * c + b * b - a * a) / (2 * c * b);

                double degree = 180 - Math.toDegrees(Math.acos(cosAngle));

                // Adds a 120 degree offset and one full turn across the run, wrapped into [0,
                // 360); at fraction 0.5 the heading sits 180 degrees past where it began.
                degree = degree + 120f + fraction * 360;
                degree = degree % 360;

                float radian = (float) Math.toRadians(degree);

                float remaining = 1f - fraction;

                // The radius shrinks linearly in fraction to 0; fraction comes through
                // AccelerateInterpolator, so it is the square of elapsed time, and halfway through
                // the 1000 ms the radius is still 0.75 of the start distance.
                float distance = (float) (remaining * startValue.distance);

                coordinate.x = (float) (endValue.x + distance * Math.cos(radian));
                coordinate.y = (float) (endValue.y + distance * Math.sin(radian));
                coordinate.degree = degree;

                // At fraction 1 this is exactly 0.3 whatever endValue.scale is, so every view ends
                // at 30% size.
                coordinate.scale = remaining * endValue.scale + 0.3f;

                return coordinate;
            }
        };
        spiralAnimation = ValueAnimator.ofObject(evaluator, start, end);
        spiralAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Coordinate coordinate = (Coordinate) valueAnimator.getAnimatedValue();
                // These are offsets from the margin position, which is why end was computed
                // relative to the margins.
                img.setTranslationX((float) coordinate.x);
                img.setTranslationY((float) coordinate.y);

                img.setRotation((float) coordinate.degree);

                img.setScaleX(coordinate.scale);
                img.setScaleY(coordinate.scale);

                // Alpha follows the same value as scale, so views fade as they shrink.
                img.setAlpha(coordinate.scale);

            }
        });

        // Staggers views 200 ms apart; with 10 views the last starts 1800 ms after the posted
        // runnable and, sharing the 1000 ms duration, ends after every other one.
        spiralAnimation.setStartDelay(index * 200);
        spiralAnimation.setDuration(1000);
        spiralAnimation.setInterpolator(new AccelerateInterpolator());
        // Only the final view's listener opens FinishCooler; all others just show, count and
        // remove their view.
        if (index == count - 1) {
            spiralAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                    img.setVisibility(View.VISIBLE);

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    fmSuccess.removeView(img);

                    // FinishCooler is started and this activity finished as soon as the fan's
                    // scale animation starts, not after it ends.
                    AnimationUtils.scaleView(imgFan, 1.08f, 0f, 400, new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                            intent = new Intent(BoosterActivty.this, FinishCooler.class);
                            intent.putExtra("process", value);
                            intent.putExtra("suffix", suffix);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        } else {
            spiralAnimation.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    img.setVisibility(View.VISIBLE);
                    startedSpirals++;

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    endedSpirals++;
                    fmSuccess.removeView(img);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // Recorded so onDestroy can strip listeners from and cancel every spiral, including ones
        // still waiting out their start delay.
        spiralAnimations.add(spiralAnimation);
        spiralAnimation.start();
    }

}
