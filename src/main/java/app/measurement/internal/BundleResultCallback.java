package app.measurement.internal;

import android.os.Bundle;

/**
 * Receives one bundle, null included, and hands it to whoever waits in getResult.
 */
public final class BundleResultCallback extends BundleReceiverStub {
    public Bundle result;
    /**
     * Kept apart from result because a null bundle is a valid answer and must still end the wait.
     */
    public boolean received;

    public final synchronized void onResult(Bundle bundle) {
        this.result = bundle;
        this.received = true;
        notifyAll();
    }

    /**
     * Waits up to timeoutMillis for the bundle; null when none came or the wait was interrupted.
     */
    public final synchronized Bundle getResult(long timeoutMillis) {
        // A zero or negative timeout skips the wait and returns whatever has already arrived.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        try {
            while (!this.received && System.currentTimeMillis() < deadline) {
                // At least 1 ms, because wait(0) would wait with no timeout at all.
                wait(Math.max(1, deadline - System.currentTimeMillis()));
            }
        } catch (InterruptedException e) {
            return null;
        }
        return this.result;
    }
}
