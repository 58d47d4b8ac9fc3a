package work.tracking;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import futures.ResultFuture;

//*********************************************************************************
// ConstraintTrackingRunnable
//*********************************************************************************
public class ConstraintTrackingRunnable implements Runnable {

    public final ConstraintTrackingWorker worker;
    public final ResultFuture callback;

    public ConstraintTrackingRunnable(ConstraintTrackingWorker worker, ResultFuture callback) {
        this.worker = worker;
        this.callback = callback;
    }

    @Override
    public void run() {
        // the worker's flag is checked under the worker's lock
        synchronized (worker.h) {
            // The check of i and the call chosen by it run under the same lock h, so another
            // holder of h cannot run between them.
            if (worker.i) {
                worker.b();
            } else {
                // pass the result on to the worker's own future
                worker.j.l(callback);
            }
        }
    }
}
