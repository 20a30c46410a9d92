package az.ustad.french.webmodel;

/**
 * Date interval of a rating: the last day, week (7 days), month (30 days) or all time.
 */
public enum PwmEnumDateInterval {
    /**
     * Gson sends the constant's name, so renaming a constant changes the value on the wire.
     */
    DAY, WEEK, MONTH, ALL
}
