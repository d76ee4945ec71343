/*
 * Two shared marker objects, one for a null value and one for an unset value.
 */
package app.coroutine;

import jobs.Sentinel;

public abstract class SentinelValues {
    public static final Sentinel nullSentinel = new Sentinel("NULL", 0);
    public static final Sentinel uninitializedSentinel = new Sentinel("UNINITIALIZED", 0);
}
