package app.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads an EventParcel written by EventParcel.writeToParcel. Field ids 1 to 8 must stay in step
 * with the writer's ids.
 */
public final class EventParcelCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel parcel) {
        // l1 is the end position of this object's payload. The loop must not read past it.
        int l1 = SafeParcelReader.validateObjectHeader(parcel);
        long j = 0;
        boolean z = false;
        long j2 = 0;
        String str = null;
        String str2 = null;
        String str3 = null;
        Bundle bundle = null;
        String str4 = null;
        // Fields may arrive in any order. Any field that is missing keeps its default of 0, false
        // or null.
        while (parcel.dataPosition() < l1) {
            int readInt = parcel.readInt();
            // the low 16 bits of the header carry the field id
            switch ((char) readInt) {
                case 1:
                    j = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 2:
                    j2 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 3:
                    z = SafeParcelReader.readBoolean(parcel, readInt);
                    break;
                case 4:
                    str = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 5:
                    str2 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 6:
                    str3 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, readInt);
                    break;
                case 8:
                    str4 = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    // Unknown ids are skipped by their encoded size, so a parcel with extra fields
                    // from a newer writer still reads.
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // Throws if the reads did not stop exactly at the recorded end.
        SafeParcelReader.ensureAtEnd(parcel, l1);
        return new EventParcel(j, j2, z, str, str2, str3, bundle, str4);
    }

    public final Object[] newArray(int i) {
        return new EventParcel[i];
    }
}
