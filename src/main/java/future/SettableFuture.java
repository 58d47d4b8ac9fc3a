/*
 * A future completed from outside. setValue, setException and setFuture each try one
 * compare-and-set from the unset state, so only the first one wins and later calls return false. A
 * successful set runs AbstractFuture.complete. setFuture either copies an already finished
 * future's result or installs a pending link that is resolved when the other future finishes.
 */
package future;

import java.util.Objects;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableFuture<V> extends AbstractFuture<V> {
   public boolean setValue(V value) {
      Object newValue;
      // null is stored as the NULL sentinel, because a null value field means not yet set.
      if (value == null) {
         newValue = AbstractFuture.NULL;
      } else {
         newValue = value;
      }

      if (ATOMIC_HELPER.casValue(this, null, newValue)) {
         AbstractFuture.complete(this);
         return true;
      } else {
         return false;
      }
   }

   public boolean setException(Throwable throwable) {
      AbstractFuture.Failure failure = new AbstractFuture.Failure(Objects.requireNonNull(throwable));
      if (ATOMIC_HELPER.casValue(this, null, failure)) {
         AbstractFuture.complete(this);
         return true;
      } else {
         return false;
      }
   }

   public boolean setFuture(ListenableFuture<? extends V> future) {
      Objects.requireNonNull(future);
      Object localValue = this.value;
      if (localValue == null) {
         if (future.isDone()) {
            localValue = AbstractFuture.getFutureValue(future);
            if (!ATOMIC_HELPER.casValue(this, null, localValue)) {
               return false;
            }

            AbstractFuture.complete(this);
            return true;
         }

         // The pending marker is published first, so other setters fail from then on; the listener
         // is attached only after the marker is in place.
         AbstractFuture.SetFuture<V> pending = new AbstractFuture.SetFuture<>(this, future);
         if (ATOMIC_HELPER.casValue(this, null, pending)) {
            try {
               future.addListener(pending, DirectExecutor.INSTANCE);
            } catch (Throwable t) {
               AbstractFuture.Failure failure;
               try {
                  failure = new AbstractFuture.Failure(t);
               } catch (Throwable allocationError) {
                  // the failure itself could not be created, use the shared fallback
                  failure = AbstractFuture.Failure.FALLBACK;
               }

               // The swap expects the pending marker, so a result that the listener has already
               // stored is not overwritten.
               ATOMIC_HELPER.casValue(this, pending, failure);
            }

            return true;
         }

         // The swap was lost to another setter, so the value is read again to check for
         // cancellation.
         localValue = this.value;
      }

      // If this future was already cancelled, the given future is cancelled too, with the same
      // interrupt choice.
      if (localValue instanceof AbstractFuture.Cancellation) {
         future.cancel(((AbstractFuture.Cancellation) localValue).mayInterruptIfRunning);
      }

      return false;
   }
}
