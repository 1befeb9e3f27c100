package torviFen.smart_coolerphone.utils;

public class StorageUtil {
    private static final String[] SUFFIXES = {"B", "KB", "MB", "GB"};

    /**
     * The byte count in the largest unit (steps of 1024) that keeps it at 1 or more, to one decimal.
     */
    public static Constants convertContain(long bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < SUFFIXES.length - 1) {
            value /= 1024;
            unit++;
        }
        return new Constants(Math.round(value * 10) / 10f, SUFFIXES[unit]);
    }

    public static String convertStorage(long bytes) {
        Constants contain = convertContain(bytes);
        return contain.value + " " + contain.suffix;
    }
}
