/*
 * Handles the lookup button: it checks the typed BIN, confirms a usable network, resets the result
 * views, then starts a background thread running LookupRequestRunnable. State is shared through
 * the Main activity: lastMessage carries the entered BIN to the request URL and to
 * ShowResultRunnable, and the lookup button stays disabled until ShowResultRunnable runs.
 */
package bin.lookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lanrorio.bincheckerlite.Main;
import com.lanrorio.bincheckerlite.R;

//*********************************************************************************
// BinLookupClickListener
//*********************************************************************************
public final class BinLookupClickListener implements View.OnClickListener {

    public final Main activity;

    public BinLookupClickListener(Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Whitespace-only input counts as empty, so "   " is rejected here with the same error as
        // no input.
        if(activity.binding.binInput.getText().toString().trim().isEmpty()) {
            activity.binding.binInput.setError("Enter Bin");
            return;
        }
        // Counts characters of the untrimmed text: "12345" has length 5 and stops here, while any
        // six or more characters pass on.
        if(activity.binding.binInput.getText().toString().length() < 6) {
            activity.binding.binInput.setError("Bin is 6 digit long");
            return;
        }
        final ConnectivityManager connMgr =(ConnectivityManager) activity.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected;

        // On API 23 and later a network counts as connected only if its capabilities report Wi-Fi,
        // cellular, Ethernet or Bluetooth transport; older versions rely on
        // NetworkInfo.isConnected().
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = connMgr.getActiveNetwork();
            if(network == null) {
                isConnected=false;
            } else {
                NetworkCapabilities actNw = connMgr.getNetworkCapabilities(network);
                isConnected = actNw != null && (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        || actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
            }
        } else {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            isConnected = networkInfo != null && networkInfo.isConnected();
        }
        // Returns before any view is hidden or the button disabled, so a failed connectivity check
        // leaves the screen as it was.
        if(!isConnected) {
            activity.showError("Internet Unavailable");
            return;
        }

        activity.binding.resultLayout.setVisibility(View.GONE);
        activity.binding.countryLayout.setVisibility(View.GONE);
        activity.binding.lookupButton.setEnabled(false);
        // Stored before the thread starts because both the URL below and ShowResultRunnable read
        // it.
        activity.lastMessage = activity.binding.binInput.getText().toString();

        // Hiding the keyboard is best effort: getCurrentFocus() can return null when nothing has
        // focus, and any exception here is printed so the lookup still proceeds.
        try {
            InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception  e) {
            e.printStackTrace();
        }
        // Clears earlier results so values from a previous lookup cannot linger in fields the next
        // response may leave unset, such as the country fields when no country is returned.
        activity.binding.resultLayout.setVisibility(View.GONE);
        activity.binding.cvvLengthsText.setText(null);
        activity.binding.bankNameText.setText(null);
        activity.binding.alpha2Text.setText(null);
        activity.binding.brandText.setText(null);
        activity.binding.countryNameText.setText(null);
        activity.binding.currencyNameText.setText(null);
        activity.binding.latitudeText.setText(null);
        activity.binding.longitudeText.setText(null);
        activity.binding.prepaidText.setText(null);
        activity.binding.brandText.setText(null);
        activity.binding.cardTypeText.setText(null);
        activity.binding.statusText.setText(null);
        activity.binding.binText.setText(null);
        activity.binding.alpha3Text.setText(null);
        activity.binding.regionText.setText(null);
        activity.binding.numericCodeText.setText(null);
        activity.binding.callingCodeText.setText(null);
        activity.binding.currencyCodeText.setText(null);
        activity.binding.currencySymbolText.setText(null);
        activity.binding.languageText.setText(null);
        activity.binding.tldText.setText(null);
        activity.binding.infoText.setText(null);
        activity.preferences = activity.getSharedPreferences(activity.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The base address comes from the "url" preference when present and the built-in default
        // otherwise; the BIN is appended after "/lookup/", so input 123456 gives the base followed
        // by "/lookup/123456".
        String url = activity.preferences.getString("url", "https://lookup.example")   + "/lookup/" + activity.lastMessage;
        // Runs on a new thread because Android does not allow network access on the main thread.
        Thread thread = new Thread(new LookupRequestRunnable(activity, url));
        thread.start();
    }
}
