// Stand-in for the mobile ads SDK (no ad network here): the SDK's flag definitions.
package adsinternal;

import android.content.Context;

public class FlagConfig {
    public static final Flag<Boolean> sdkInitEnabled = new Flag<>(Boolean.TRUE);

    public static void initialize(Context context) {
    }
}
