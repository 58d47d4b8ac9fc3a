package app.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Parcelable event record. Its field ids and their order must match EventParcelCreator.
 */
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

    public EventParcel(long j, long j2, boolean z, String str, String str2, String str3, Bundle bundle, String str4) {
        this.id = j;
        this.timestamp = j2;
        this.enabled = z;
        this.origin = str;
        this.name = str2;
        this.source = str3;
        this.params = bundle;
        this.label = str4;
    }

    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader writes the object header id 20293 expected by the reader.
        int r = SafeParcelWriter.beginObjectHeader(parcel);
        long j = this.id;
        // Each header packs size << 16 | id. For example 524289 = 8 << 16 | 1, an 8-byte long with
        // field id 1.
        parcel.writeInt(524289);
        parcel.writeLong(j);
        long j2 = this.timestamp;
        parcel.writeInt(524290);
        parcel.writeLong(j2);
        boolean z = this.enabled;
        // 262147 = 4 << 16 | 3, so the boolean goes out as a 4-byte int.
        parcel.writeInt(262147);
        parcel.writeInt(z ? 1 : 0);
        SafeParcelWriter.writeString(parcel, 4, this.origin, false);
        SafeParcelWriter.writeString(parcel, 5, this.name, false);
        SafeParcelWriter.writeString(parcel, 6, this.source, false);
        SafeParcelWriter.writeBundle(parcel, 7, this.params, false);
        SafeParcelWriter.writeString(parcel, 8, this.label, false);
        SafeParcelWriter.finishObjectHeader(parcel, r);
    }
}
