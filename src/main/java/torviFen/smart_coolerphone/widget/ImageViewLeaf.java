package torviFen.smart_coolerphone.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import torviFen.smart_coolerphone.R;

public class ImageViewLeaf {

    /**
     * Gives the view the leaf picture and places it at the left margin and a random height on the
     * screen.
     */
    public static FrameLayout.LayoutParams getImageLeaf(Context context, ImageView view, int width, int height, int leftMargin) {
        view.setImageResource(R.mipmap.ic_fake_leaf);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = leftMargin;
        params.topMargin = (int) (Math.random() * context.getResources().getDisplayMetrics().heightPixels);
        return params;
    }
}
