/*
 * Performs the lookup request on a worker thread, reads the whole response body, and passes it to
 * the UI thread through ShowResultRunnable; any failure is reported through ShowErrorRunnable
 * instead.
 */
package bin.lookup;

import com.lanrorio.bincheckerlite.Main;

import tasks.SetupTask;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class LookupRequestRunnable implements Runnable {

    public final Main activity;
    public final String url;

    public LookupRequestRunnable(Main activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void run() {
        URLConnection lookupConnection = null;
        try {
            final URL lookupUrl = new URL(url);
            lookupConnection = lookupUrl.openConnection();
            final BufferedReader in = new BufferedReader(
                    new InputStreamReader(
                            lookupConnection.getInputStream()));
            String inputLine;
            final StringBuilder builder =  new StringBuilder();

            // readLine() drops line breaks, so a multi-line body is joined into one string; JSON
            // parsing is unaffected by that.
            while ((inputLine = in.readLine()) != null) {
                builder.append(inputLine);
            }
            in.close();
            // Views are only touched from the UI thread, hence runOnUiThread for both outcomes.
            activity.runOnUiThread(new ShowResultRunnable(activity, builder));
        } catch (Exception e) {
            // Disconnecting closes the socket, and with it the error stream or the reader on it.
            if (lookupConnection instanceof HttpURLConnection) {
                ((HttpURLConnection) lookupConnection).disconnect();
            }
            // An HTTP error status also lands here, since HttpURLConnection.getInputStream()
            // throws an IOException for such responses.
            activity.runOnUiThread(new ShowErrorRunnable(activity, e));
            // Besides showing the error, failure starts a SetupTask with argument 2 on a
            // separate thread.
            final Thread thread = new Thread(new SetupTask(activity, 2));
            thread.start();
        }
    }
}
