package torviFen.smart_coolerphone.utils;

/**
 * A size as a value and its unit, e.g. 1.5 and "MB".
 */
public class Constants {
    public float value;
    public String suffix;

    public Constants(float value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }
}
