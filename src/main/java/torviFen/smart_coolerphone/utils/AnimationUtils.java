package torviFen.smart_coolerphone.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

public class AnimationUtils {

    /**
     * Scales the view about its centre and keeps the end scale, reporting to the listener.
     */
    public static void scaleView(View view, float from, float to, long duration, Animation.AnimationListener animationListener) {
        Animation slide = new ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        slide.setFillAfter(true);
        slide.setAnimationListener(animationListener);
        slide.setDuration(duration);
        view.startAnimation(slide);
    }
}
