// Stand-in for the mobile ads SDK (no ad network here): the SDK's session set-up.
package adsinternal;

import android.content.Context;

public class SessionInitializer {
    public static SessionInitializer instance;

    public void initialize(Context context, String options) {
    }
}
