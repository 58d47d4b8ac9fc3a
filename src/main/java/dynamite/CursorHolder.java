/*
 * Mutable holder for a single Cursor; the LongThreadLocal constructor argument is ignored.
 */
package dynamite;

import android.database.Cursor;

public final class CursorHolder {
   public Cursor cursor;

   public CursorHolder() {
   }

   public CursorHolder(LongThreadLocal marker) {
   }
}
