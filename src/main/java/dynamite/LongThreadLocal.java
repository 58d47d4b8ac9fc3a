package dynamite;

/**
 * Each thread starts with its own value, a boxed zero Long.
 */
public final class LongThreadLocal extends ThreadLocal {
   @Override
   public final Object initialValue() {
      return 0L;
   }
}
