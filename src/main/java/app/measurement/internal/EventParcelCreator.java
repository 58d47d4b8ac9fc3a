/*
 * Rebuilds an EventParcel from the layout EventParcel.writeToParcel produces. It reads the object
 * header, then loops over tagged fields until the recorded end, dispatching on each field id.
 * Fields may arrive in any order or be absent: absent ones keep 0, false or null. Unknown ids are
 * skipped, so extra fields from a writer do not stop the read.
 */
package app.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class EventParcelCreator implements Parcelable.Creator<EventParcel> {
    public final EventParcel createFromParcel(Parcel parcel) {
        // end is the end position of this object's payload. The loop must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // These are the defaults kept when a field is missing from the parcel.
        long id = 0;
        boolean enabled = false;
        long timestamp = 0;
        String origin = null;
        String name = null;
        String source = null;
        Bundle params = null;
        String label = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the low 16 bits of the header carry the field id
            switch ((char) header) {
                case 1:
                    id = SafeParcelReader.readLong(parcel, header);
                    break;
                case 2:
                    timestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    origin = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    source = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    params = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping uses the size in the header, so the loop stays aligned on the next
                    // field.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails if the loop stopped anywhere other than exactly at the recorded end, which rejects
        // a corrupt or misaligned payload.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new EventParcel(id, timestamp, enabled, origin, name, source, params, label);
    }

    public final EventParcel[] newArray(int size) {
        return new EventParcel[size];
    }
}
