/*
 * Plain holder of a slot array, its capacity and its used-entry count.
 */
package app.coroutine;

import flow.Slot;

public abstract class ArrayState {
    public int capacity;
    public Slot[] entries;
    public int entryCount;
}
