/*
 * Immutable event record passed to setConsent. It is written in SafeParcelable form as fields 1 to
 * 8 and read back by EventParcelCreator. The field ids written here must match the cases in the
 * creator's switch; otherwise the creator skips those fields as unknown and leaves them at their
 * defaults.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class EventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new EventParcelCreator();
    public final Bundle params;
    public final String source;
    public final long id;
    public final boolean enabled;
    public final String origin;
    public final String name;
    public final long timestamp;
    public final String label;

    public EventParcel(long id, long timestamp, boolean enabled, String origin, String name, String source, Bundle params, String label) {
        this.id = id;
        this.timestamp = timestamp;
        this.enabled = enabled;
        this.origin = origin;
        this.name = name;
        this.source = source;
        this.params = params;
        this.label = label;
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObjectHeader writes the object header id 20293 expected by the reader.
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        // 524289 is 8 << 16 | 1: the low half holds field id 1 and the high half holds 8, the byte
        // size of the long that follows. 524290 and 262147 build the headers for field 2 (8 bytes)
        // and field 3 (4 bytes) in the same way.
        parcel.writeInt(524289);
        parcel.writeLong(this.id);
        parcel.writeInt(524290);
        parcel.writeLong(this.timestamp);
        parcel.writeInt(262147);
        // The boolean goes out as a 4-byte int: 1 for true, 0 for false.
        parcel.writeInt(this.enabled ? 1 : 0);
        // With false as the last argument, a null string is left out of the parcel rather than
        // written, so the reader keeps its null default.
        SafeParcelWriter.writeString(parcel, 4, this.origin, false);
        SafeParcelWriter.writeString(parcel, 5, this.name, false);
        SafeParcelWriter.writeString(parcel, 6, this.source, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.params, false);
        SafeParcelWriter.writeString(parcel, 8, this.label, false);
        // Closing the header records the total payload size, which the reader uses to find where
        // the object ends.
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }
}
