/*
 * Checks under Robolectric how ConstraintTrackingRunnable settles the worker's own future: with
 * the inner future's result when constraints are met, and with retry when they are unmet.
 */
package androidx.work.impl.workers;

import static org.junit.Assert.assertEquals;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;

import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstraintTrackingRunnableTest {

    /**
     * Builds a fresh worker with a random id, empty input and a Runnable::run executor, so each
     * case starts from an unsettled future.
     */
    private static ConstraintTrackingWorker worker() {
        return new ConstraintTrackingWorker(RuntimeEnvironment.getApplication(), new WorkerParameters(UUID.randomUUID(),
                Data.EMPTY, Collections.emptyList(), new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
    }

    @Test
    public void passesTheInnerResultOrRetries() throws Exception {
        ConstraintTrackingWorker worker = worker();
        SettableFuture<ListenableWorker.Result> inner = SettableFuture.create();
        new ConstraintTrackingRunnable(worker, inner).run();
        // The inner result is set only after run returns, so it must reach the worker's future
        // later, through the inner future.
        inner.set(ListenableWorker.Result.success());
        assertEquals(ListenableWorker.Result.success(), worker.mFuture.get());

        ConstraintTrackingWorker unmet = worker();
        unmet.mAreConstraintsUnmet = true;
        // This inner future is never set, so retry can only come from the unmet flag.
        new ConstraintTrackingRunnable(unmet, SettableFuture.create()).run();
        assertEquals(ListenableWorker.Result.retry(), unmet.mFuture.get());
    }
}
