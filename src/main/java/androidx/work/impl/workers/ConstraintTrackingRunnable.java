package androidx.work.impl.workers;

import androidx.work.ListenableWorker;

import com.google.common.util.concurrent.ListenableFuture;

//*********************************************************************************
// ConstraintTrackingRunnable
//*********************************************************************************
public class ConstraintTrackingRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final ListenableFuture<ListenableWorker.Result> callback;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker, ListenableFuture<ListenableWorker.Result> callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // the worker's flag is checked under the worker's lock
        synchronized (worker.mLock) {
            // The check of mAreConstraintsUnmet and the call chosen by it run under the same lock
            // mLock, so another holder of mLock cannot run between them.
            if (worker.mAreConstraintsUnmet) {
                worker.setFutureRetry();
            } else {
                // pass the result on to the worker's own future
                worker.mFuture.setFuture(callback);
            }
        }
    }
}
