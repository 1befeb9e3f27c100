/*
 * Subclass of the shimmer library's ShimmerFrameLayout that passes all three view constructors
 * straight through, so layouts can name it in this package.
 */
package torviFen.smart_coolerphone.utils;

import android.content.Context;
import android.util.AttributeSet;

public class ShimmerFrameLayout extends com.facebook.shimmer.ShimmerFrameLayout {

    public ShimmerFrameLayout(Context context) {
        super(context);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
