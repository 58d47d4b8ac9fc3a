package future;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.logging.Level;
import java.util.logging.Logger;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * A future whose state is the single field value: null while pending, a SetFuture while it mirrors
 * another future, and NULL, a Failure, a Cancellation or the result once done. Waiters and
 * listeners are released by complete().
 */
public abstract class AbstractFuture<V> implements ListenableFuture<V> {
   /**
    * Stored for a null result, because a null value means still pending.
    */
   public static final Object NULL = new Object();
   public static final AtomicHelper ATOMIC_HELPER = new AtomicHelper();
   private static final Logger log = Logger.getLogger(AbstractFuture.class.getName());

   /**
    * Must stay volatile: AtomicReferenceFieldUpdater rejects a non-volatile field, and isDone
    * reads it without a lock.
    */
   public volatile Object value;
   /** Listeners added before completion, guarded by this future's lock. */
   public final List<Runnable> listeners = new ArrayList<>();

   /**
    * Every state change shown here goes through casValue, so of two racing completions only one is
    * stored.
    */
   public static final class AtomicHelper {
      @SuppressWarnings("rawtypes")
      private static final AtomicReferenceFieldUpdater<AbstractFuture, Object> VALUE =
            AtomicReferenceFieldUpdater.newUpdater(AbstractFuture.class, Object.class, "value");

      public boolean casValue(AbstractFuture<?> future, Object expect, Object update) {
         return VALUE.compareAndSet(future, expect, update);
      }
   }

   public static final class Failure {
      public static final Failure FALLBACK = new Failure(new Throwable("The failure could not be recorded."));
      public final Throwable exception;

      public Failure(Throwable exception) {
         // A null exception fails here rather than later when get rethrows it.
         this.exception = Objects.requireNonNull(exception);
      }
   }

   public static final class Cancellation {
      public final boolean mayInterruptIfRunning;
      public final Throwable cause;

      public Cancellation(boolean mayInterruptIfRunning, Throwable cause) {
         this.mayInterruptIfRunning = mayInterruptIfRunning;
         this.cause = cause;
      }
   }

   /**
    * Stands in the owner's value while the input is pending; once the input is done it moves the
    * input's result into the owner, unless the owner was completed otherwise meanwhile.
    */
   public static final class SetFuture<V> implements Runnable {
      public final AbstractFuture<V> owner;
      public final ListenableFuture<? extends V> future;

      public SetFuture(AbstractFuture<V> owner, ListenableFuture<? extends V> future) {
         this.owner = owner;
         this.future = future;
      }

      @Override
      public void run() {
         // The identity check skips the swap when the owner was cancelled meanwhile; the CAS
         // covers a change between the check and the swap. Run only after the input is done, so
         // its value is final.
         if (this.owner.value == this && ATOMIC_HELPER.casValue(this.owner, this, getFutureValue(this.future))) {
            complete(this.owner);
         }
      }
   }

   /**
    * The stored form of a done input's outcome; the inputs here are all AbstractFutures.
    */
   public static Object getFutureValue(ListenableFuture<?> future) {
      // Any other ListenableFuture fails here with ClassCastException.
      return ((AbstractFuture<?>) future).value;
   }

   /**
    * Wakes every waiting get and runs the listeners added so far.
    */
   public static void complete(AbstractFuture<?> future) {
      List<Runnable> pending;
      // notifyAll needs the monitor. addListener checks isDone under the same lock and value is
      // set before this lock is taken, so each listener lands in the copy or runs directly,
      // exactly once.
      synchronized (future) {
         future.notifyAll();
         pending = new ArrayList<>(future.listeners);
         future.listeners.clear();
      }
      // Run after the lock is released, so a listener may call back into this future.
      for (Runnable listener : pending) {
         listener.run();
      }
   }

   @Override
   public boolean isDone() {
      Object localValue = this.value;
      // A SetFuture means the input is still pending, so the owner is not done.
      return localValue != null && !(localValue instanceof SetFuture);
   }

   @Override
   public boolean isCancelled() {
      return this.value instanceof Cancellation;
   }

   @Override
   public void addListener(Runnable listener, Executor executor) {
      synchronized (this) {
         if (!isDone()) {
            this.listeners.add(() -> executeListener(listener, executor));
            return;
         }
      }
      // Already done: run it at once, outside the lock.
      executeListener(listener, executor);
   }

   /**
    * Hands a listener to its executor; what that throws is logged, so the other listeners still run.
    */
   private static void executeListener(Runnable listener, Executor executor) {
      try {
         executor.execute(listener);
      } catch (RuntimeException e) {
         log.log(Level.SEVERE, "RuntimeException while executing runnable " + listener + " with executor " + executor, e);
      }
   }

   /**
    * Cancels a pending future, and the input it mirrors, if any; false once it is done.
    */
   @Override
   public boolean cancel(boolean mayInterruptIfRunning) {
      while (true) {
         Object localValue = this.value;
         // Done futures stay done; only a pending or mirroring future can be cancelled.
         if (localValue != null && !(localValue instanceof SetFuture)) {
            return false;
         }
         Cancellation cancellation = new Cancellation(mayInterruptIfRunning, new CancellationException("Cancelled."));
         if (ATOMIC_HELPER.casValue(this, localValue, cancellation)) {
            complete(this);
            // Mirrored input is cancelled after waiters are released; its later SetFuture.run
            // finds value changed and does nothing.
            if (localValue != null) {
               ((SetFuture<?>) localValue).future.cancel(mayInterruptIfRunning);
            }
            // True only for the call whose swap succeeded.
            return true;
         }
      }
   }

   @Override
   public V get() throws InterruptedException, ExecutionException {
      synchronized (this) {
         // The loop absorbs spurious wakeups; complete's notifyAll ends it.
         while (!isDone()) {
            wait();
         }
      }
      // Read after the loop; the shown transitions never leave a done state.
      return getDoneValue(this.value);
   }

   @Override
   public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      // nanoTime is monotonic, so clock changes do not alter the wait; a 2 s timeout gives now
      // plus 2,000,000,000 ns.
      long deadline = System.nanoTime() + unit.toNanos(timeout);
      synchronized (this) {
         while (!isDone()) {
            long remaining = deadline - System.nanoTime();
            // Checked before each wait, so a zero or negative timeout on a pending future throws
            // at once.
            if (remaining <= 0) {
               throw new TimeoutException();
            }
            // Needs this monitor, held by the enclosing synchronized block.
            TimeUnit.NANOSECONDS.timedWait(this, remaining);
         }
      }
      return getDoneValue(this.value);
   }

   @SuppressWarnings("unchecked")
   private static <V> V getDoneValue(Object doneValue) throws ExecutionException {
      if (doneValue instanceof Cancellation) {
         // A fresh exception per call, carrying the stored cause, so its trace points at this get.
         CancellationException exception = new CancellationException("Cancelled.");
         exception.initCause(((Cancellation) doneValue).cause);
         throw exception;
      }
      if (doneValue instanceof Failure) {
         throw new ExecutionException(((Failure) doneValue).exception);
      }
      // NULL maps back to null; anything else is the result itself.
      return doneValue == NULL ? null : (V) doneValue;
   }
}
