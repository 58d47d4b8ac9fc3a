/*
 * Plain JUnit tests, without Robolectric, of SettableFuture. They cover one-time completion by
 * value or exception, mirroring another future through setFuture, listeners run on DirectExecutor
 * and cancellation passed from a mirror to its input. Every setter returns whether it won the
 * completion.
 */
package future;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;

public class SettableFutureTest {

    @Test
    public void setValueAndSetExceptionCompleteOnce() throws Exception {
        SettableFuture<String> future = new SettableFuture<>();
        assertFalse(future.isDone());
        try {
            // A pending future times out instead of returning.
            future.get(1, TimeUnit.MILLISECONDS);
            fail();
        } catch (TimeoutException expected) {
        }
        // Null is an allowed value and completes the future, so get() returns null.
        assertTrue(future.setValue(null));
        // Once completed, later setValue and setException calls return false and leave the result
        // as it is.
        assertFalse(future.setValue("late"));
        assertFalse(future.setException(new IOException()));
        assertTrue(future.isDone());
        assertNull(future.get());

        SettableFuture<String> failed = new SettableFuture<>();
        IOException cause = new IOException("broken");
        assertTrue(failed.setException(cause));
        assertFalse(failed.setValue("late"));
        try {
            failed.get();
            fail();
        } catch (ExecutionException expected) {
            // The original exception is the cause of the ExecutionException, not a copy of it.
            assertEquals(cause, expected.getCause());
        }
    }

    @Test
    public void setFutureMirrorsItsInput() throws Exception {
        SettableFuture<String> done = new SettableFuture<>();
        done.setValue("ready");
        SettableFuture<String> mirror = new SettableFuture<>();
        assertTrue(mirror.setFuture(done));
        assertEquals("ready", mirror.get());
        // A future that is already done refuses a new input.
        assertFalse(mirror.setFuture(new SettableFuture<>()));

        SettableFuture<String> pending = new SettableFuture<>();
        SettableFuture<String> waiting = new SettableFuture<>();
        // Once tied to a pending input, the future is not done but is committed to that input, so
        // a direct setValue is refused.
        assertTrue(waiting.setFuture(pending));
        assertFalse(waiting.isDone());
        assertFalse(waiting.setValue("other"));
        // The input completes on another thread, and get waits for it within the timeout.
        new Thread(() -> pending.setValue("later")).start();
        assertEquals("later", waiting.get(10, TimeUnit.SECONDS));
    }

    @Test
    public void aThrowingListenerStopsNeitherTheOthersNorTheMirror() throws Exception {
        Runnable throwing = () -> {
            throw new IllegalStateException("listener");
        };
        SettableFuture<String> input = new SettableFuture<>();
        // The throwing listener is registered before the mirror and the flag setter, so those
        // later listeners prove a throw does not stop the rest.
        input.addListener(throwing, DirectExecutor.INSTANCE);
        SettableFuture<String> mirror = new SettableFuture<>();
        assertTrue(mirror.setFuture(input));
        AtomicBoolean later = new AtomicBoolean();
        input.addListener(() -> later.set(true), DirectExecutor.INSTANCE);
        assertTrue(input.setValue("x"));
        assertTrue(later.get());
        assertEquals("x", mirror.get(1, TimeUnit.SECONDS));

        // a done future runs a new listener at once, and logs what it throws too
        input.addListener(throwing, DirectExecutor.INSTANCE);
    }

    @Test
    public void cancelReachesTheInput() throws Exception {
        SettableFuture<String> input = new SettableFuture<>();
        SettableFuture<String> mirror = new SettableFuture<>();
        mirror.setFuture(input);
        // Cancelling the mirror cancels its input as well. A second cancel returns false because
        // the mirror is already done.
        assertTrue(mirror.cancel(true));
        assertTrue(input.isCancelled());
        assertFalse(mirror.cancel(true));
        try {
            mirror.get();
            fail();
        } catch (CancellationException expected) {
        }

        // setting a cancelled future cancels the new input
        SettableFuture<String> late = new SettableFuture<>();
        assertFalse(mirror.setFuture(late));
        assertTrue(late.isCancelled());
    }
}
