/*
 * Delivers a failed lookup to the UI thread: run() passes the exception's message to
 * Main.showError, the same method the click listener uses for a missing connection.
 */
package bin.lookup;

import com.lanrorio.bincheckerlite.Main;

//*********************************************************************************
// ShowErrorRunnable
//*********************************************************************************
public final class ShowErrorRunnable implements Runnable {

    public final Main activity;
    public final Exception error;

    public ShowErrorRunnable(Main activity, Exception error) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public final void run() {
        activity.showError(error.getMessage());
    }
}
