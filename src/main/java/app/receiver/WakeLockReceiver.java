/*
 * Abstract broadcast receiver base whose subclasses share static wake-lock bookkeeping.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.os.PowerManager;
import android.util.SparseArray;

@Deprecated
public abstract class WakeLockReceiver
extends BroadcastReceiver {
    /**
     * Shared by all subclasses: wake locks stored under int keys, with wakeLockCount starting at
     * 1.
     */
    public static final SparseArray<PowerManager.WakeLock> wakeLocks = new SparseArray<>();
    public static int wakeLockCount = 1;
}
