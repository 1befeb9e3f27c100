/*
 * Subclass of the circleprogress library's ArcProgress that passes all three view constructors
 * straight through, so layouts can name it in this package.
 */
package torviFen.smart_coolerphone.utils;

import android.content.Context;
import android.util.AttributeSet;

public class ArcProgress extends com.github.lzyzsd.circleprogress.ArcProgress {

    public ArcProgress(Context context) {
        super(context);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
