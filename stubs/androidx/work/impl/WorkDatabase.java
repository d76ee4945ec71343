// Stand-in for androidx.work's WorkDatabase (Room database of WorkManager).
package androidx.work.impl;

public abstract class WorkDatabase {
}
