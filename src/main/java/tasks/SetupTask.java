package tasks;

import android.net.Uri;

import com.lanrorio.bincheckerlite.Main;
import com.lanrorio.bincheckerlite.R;

import bin.lookup.PingLatency;

/**
 * Chooses the lookup server: pings the host of each candidate base URL pingCount times and saves
 * the one with the lowest average as preference "url"; the first wins a tie.
 */
public final class SetupTask implements Runnable {

    public final Main activity;
    public final int pingCount;

    public SetupTask(Main activity, int pingCount) {
        this.activity = activity;
        this.pingCount = pingCount;
    }

    @Override
    public final void run() {
        String best = null;
        // Never compared before being set, since best == null takes the first server whatever its
        // average.
        float bestAverage = 0;
        for (String server : activity.getResources().getStringArray(R.array.lookup_servers)) {
            String host = Uri.parse(server).getHost();
            float total = 0;
            for (int i = 0; i < pingCount; i++) {
                total += PingLatency.pingAverage(host);
            }
            // Example: three pings of 20, 30 and 40 ms average 30.
            float average = total / pingCount;
            if (best == null || average < bestAverage) {
                best = server;
                bestAverage = average;
            }
        }
        // With no servers best stays null, and putString with null removes "url". apply writes
        // asynchronously.
        activity.preferences.edit().putString("url", best).apply();
    }
}
