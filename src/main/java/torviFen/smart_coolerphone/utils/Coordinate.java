package torviFen.smart_coolerphone.utils;

import android.util.Log;

/**
 * A point of the spiral animations, with its distance to the end point, its angle and its scale.
 */
public class Coordinate {
    public double x;
    public double y;
    public double distance;
    public double degree;
    public float scale = 1f;

    public void info() {
        Log.d("Coordinate", "x=" + x + " y=" + y + " distance=" + distance + " degree=" + degree + " scale=" + scale);
    }

    public static double distanceXY(Coordinate a, Coordinate b) {
        return Math.sqrt((a.x - b.x) * (a.x - b.x) + (a.y - b.y) * (a.y - b.y));
    }
}
