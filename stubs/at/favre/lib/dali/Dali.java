/*
 * Stand-in for the Dali blur library, whose published build blurs through a RenderScript support
 * library that no registry serves. It keeps the chain that the app calls and really blurs: it takes
 * the source view's picture, scales it down, box-blurs it in plain Java, scales it back up when
 * asked and sets it into the target view. The work runs at once on the calling thread.
 */
package at.favre.lib.dali;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class Dali {
    private final Context context;

    private Dali(Context context) {
        this.context = context;
    }

    public static Dali create(Context context) {
        return new Dali(context);
    }

    public BlurBuilder load(ImageView source) {
        return new BlurBuilder(context, source);
    }

    public static class BlurBuilder {
        private final Context context;
        private final ImageView source;
        private int radius = 16;
        private int downScale = 1;
        private boolean reScale;

        BlurBuilder(Context context, ImageView source) {
            this.context = context;
            this.source = source;
        }

        public BlurBuilder blurRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public BlurBuilder downScale(int downScale) {
            this.downScale = Math.max(1, downScale);
            return this;
        }

        public BlurBuilder concurrent() {
            return this;
        }

        public BlurBuilder reScale() {
            this.reScale = true;
            return this;
        }

        public BlurBuilder skipCache() {
            return this;
        }

        public void into(ImageView target) {
            Bitmap picture = picture(source.getDrawable());
            if (picture == null) {
                return;
            }
            int width = picture.getWidth();
            int height = picture.getHeight();
            Bitmap small = Bitmap.createScaledBitmap(picture, Math.max(1, width / downScale), Math.max(1, height / downScale), true);
            Bitmap blurred = blur(small, radius);
            if (reScale) {
                blurred = Bitmap.createScaledBitmap(blurred, width, height, true);
            }
            target.setImageDrawable(new BitmapDrawable(context.getResources(), blurred));
        }

        private static Bitmap picture(Drawable drawable) {
            if (drawable == null) {
                return null;
            }
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            int width = Math.max(1, drawable.getIntrinsicWidth());
            int height = Math.max(1, drawable.getIntrinsicHeight());
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }

        /**
         * A box blur of the given radius, once along the rows and once along the columns.
         */
        static Bitmap blur(Bitmap bitmap, int radius) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] rows = new int[pixels.length];
            boxBlur(pixels, rows, width, height, 1, width, radius);
            boxBlur(rows, pixels, height, width, width, 1, radius);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            return result;
        }

        /**
         * Averages each pixel with its neighbours up to radius along one direction: lines of length
         * pixels, step apart within a line and lineStep apart from line to line.
         */
        private static void boxBlur(int[] in, int[] out, int length, int lines, int step, int lineStep, int radius) {
            for (int line = 0; line < lines; line++) {
                int start = line * lineStep;
                for (int i = 0; i < length; i++) {
                    int from = Math.max(0, i - radius);
                    int to = Math.min(length - 1, i + radius);
                    int a = 0, r = 0, g = 0, b = 0;
                    for (int k = from; k <= to; k++) {
                        int pixel = in[start + k * step];
                        a += pixel >>> 24;
                        r += (pixel >> 16) & 0xff;
                        g += (pixel >> 8) & 0xff;
                        b += pixel & 0xff;
                    }
                    int count = to - from + 1;
                    out[start + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
                }
            }
        }
    }
}
