package com.lanrorio.bincheckerlite;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;

import java.util.Objects;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Drives Main as a user would: launch, network, typing a BIN and tapping Find. */
public final class AppDriver {

    public static Main launch() {
        Context context = RuntimeEnvironment.getApplication();
        // The package's launch intent, as a launcher would start it.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return Robolectric.buildActivity(Main.class, intent).setup().get();
    }

    public static void useWifi() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities nc = ShadowNetworkCapabilities.newInstance();
        shadowOf(nc).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), nc);
    }

    public static SharedPreferences preferences(Main main) {
        // Same file name and mode as Main uses, or awaitUrl would never see its writes.
        return main.getSharedPreferences(main.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    /** Waits for the server choice to write a "url" other than previous (null: none yet), and returns it. */
    public static String awaitUrl(Main main, String previous) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        // Polls for at most 10 s and returns whatever is stored at the deadline; Objects.equals
        // lets previous be null.
        while (Objects.equals(preferences(main).getString("url", null), previous) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        return preferences(main).getString("url", null);
    }

    /** Launches Main on Wi-Fi and, once the first-run server choice is saved, points "url" at url. */
    public static Main launchAgainst(String url) throws InterruptedException {
        Main main = launch();
        useWifi();
        // Waits for the first-run choice so its asynchronous write cannot overwrite url
        // afterwards.
        awaitUrl(main, null);
        // commit writes synchronously, so the next lookup reads url.
        preferences(main).edit().putString("url", url).commit();
        return main;
    }

    /** Types the BIN, taps Find and idles the main looper until the button works again. */
    public static void lookup(Main main, String bin) throws InterruptedException {
        main.binding.binInput.setText(bin);
        main.binding.lookupButton.performClick();
        long deadline = System.currentTimeMillis() + 10000;
        // Idling the main looper each pass lets results posted to the UI thread run; stops after
        // 10 s even if still disabled.
        while (!main.binding.lookupButton.isEnabled() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
