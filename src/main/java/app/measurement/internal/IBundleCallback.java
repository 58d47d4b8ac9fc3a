package app.measurement.internal;

import android.os.Bundle;
import android.os.IInterface;

/**
 * The bundle receiver's interface: the measurement service answers a request through onResult.
 */
public interface IBundleCallback extends IInterface {
    /**
     * The bundle may be null, and BundleResultCallback records that as a delivered answer.
     */
    public abstract void onResult(Bundle bundle);
}
