/*
 * The kinds of event that an EvenbusObject can carry on the bus.
 */
package torviFen.smart_coolerphone.model;

public enum EvenbusType {
    PROGRESS_SCAN, LISTBOOSTER, REFRESH_RAM
}
