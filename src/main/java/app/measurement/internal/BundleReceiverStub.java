/*
 * Binder stub fixed to the bundle receiver interface descriptor.
 */
package app.measurement.internal;

public abstract class BundleReceiverStub extends BinderStub implements IBundleCallback {
    public BundleReceiverStub() {
        super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
    }
}
