package torviFen.smart_coolerphone.model;

/**
 * The commands CleanerService takes in its EXTRA_SERVICE extra, sent as the constant's index.
 */
public enum StartServiceType {
    ALARM_START, REFRESH_RAM, GET_LIST_BOOSTER;

    public int getValues() {
        return ordinal();
    }
}
