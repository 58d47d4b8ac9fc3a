/*
 * Holds one final reference to each view of the main screen. Main and the tests reach views
 * through these fields. The constructor only stores what it is given and does no lookup or null
 * check of its own, so one instance stays tied to the views it was built with.
 */
package databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

/**
 * The views of R.layout.main, bound once by Main.
 */
public final class ActivityMainBinding {
    public final LinearLayoutCompat root;
    public final TextView bankNameText;
    public final TextView binText;
    public final TextView brandText;
    /**
     * The lookup tests show this disabled while a lookup runs and enabled again once it ends, on
     * success or failure; the test driver polls isEnabled to know a lookup has finished.
     */
    public final Button lookupButton;
    public final TextView alpha2Text;
    public final TextView alpha3Text;
    public final TextView callingCodeText;
    public final TextView languageText;
    public final TextView latitudeText;
    public final TextView longitudeText;
    public final TextView countryNameText;
    public final TextView numericCodeText;
    public final TextView regionText;
    public final TextView cTimezone;
    public final TextView tldText;
    public final TextView currencyNameText;
    public final TextView currencyCodeText;
    public final TextView currencySymbolText;
    public final TextView cvvSizeText;
    public final TextView cvvNameText;
    /**
     * Carries the typed BIN and shows entry errors through setError, such as for blank or
     * five-digit input.
     */
    public final EditText binInput;
    public final FrameLayout frameLayout;
    /**
     * Shows ic_right for a prepaid card and ic_wrong otherwise.
     */
    public final ImageView prepaidIcon;
    public final TextView cvvLengthsText;
    public final TextView levelText;
    /**
     * Set GONE when the result has no alpha2 code, while the card fields still show.
     */
    public final LinearLayoutCompat countryLayout;
    /**
     * Together with cvvDetailsLayout, set GONE when the result has no cvv, and shown again by a
     * later result that has one.
     */
    public final LinearLayoutCompat cvvHeaderLayout;
    /**
     * Visible after a found BIN; a not-found BIN or a failed request sets it GONE.
     */
    public final LinearLayoutCompat resultLayout;
    public final LinearLayoutCompat cvvDetailsLayout;
    /**
     * Keeps one leading child plus one row per timezone, each row a name view then an offset view;
     * the previous result's rows are removed.
     */
    public final LinearLayoutCompat timezoneLayout;
    public final TextView prepaidText;
    /**
     * Green for a found BIN, red for a not-found BIN or a failed request, and left empty when the
     * entry is rejected.
     */
    public final TextView statusText;
    public final TextView infoText;
    public final TextView cardTypeText;

    /**
     * Parameters come in field order; most share the type TextView, so swapping two would still
     * compile but bind the wrong view.
     */
    public ActivityMainBinding(LinearLayoutCompat root, TextView bankNameText, TextView binText, TextView brandText,
            Button lookupButton, TextView alpha2Text, TextView alpha3Text, TextView callingCodeText, TextView languageText,
            TextView latitudeText, TextView longitudeText, TextView countryNameText, TextView numericCodeText, TextView regionText,
            TextView cTimezone, TextView tldText, TextView currencyNameText, TextView currencyCodeText, TextView currencySymbolText,
            TextView cvvSizeText, TextView cvvNameText, EditText binInput, FrameLayout frameLayout, ImageView prepaidIcon,
            TextView cvvLengthsText, TextView levelText, LinearLayoutCompat countryLayout, LinearLayoutCompat cvvHeaderLayout,
            LinearLayoutCompat resultLayout, LinearLayoutCompat cvvDetailsLayout, LinearLayoutCompat timezoneLayout, TextView prepaidText,
            TextView statusText, TextView infoText, TextView cardTypeText) {
        this.root = root;
        this.bankNameText = bankNameText;
        this.binText = binText;
        this.brandText = brandText;
        this.lookupButton = lookupButton;
        this.alpha2Text = alpha2Text;
        this.alpha3Text = alpha3Text;
        this.callingCodeText = callingCodeText;
        this.languageText = languageText;
        this.latitudeText = latitudeText;
        this.longitudeText = longitudeText;
        this.countryNameText = countryNameText;
        this.numericCodeText = numericCodeText;
        this.regionText = regionText;
        this.cTimezone = cTimezone;
        this.tldText = tldText;
        this.currencyNameText = currencyNameText;
        this.currencyCodeText = currencyCodeText;
        this.currencySymbolText = currencySymbolText;
        this.cvvSizeText = cvvSizeText;
        this.cvvNameText = cvvNameText;
        this.binInput = binInput;
        this.frameLayout = frameLayout;
        this.prepaidIcon = prepaidIcon;
        this.cvvLengthsText = cvvLengthsText;
        this.levelText = levelText;
        this.countryLayout = countryLayout;
        this.cvvHeaderLayout = cvvHeaderLayout;
        this.resultLayout = resultLayout;
        this.cvvDetailsLayout = cvvDetailsLayout;
        this.timezoneLayout = timezoneLayout;
        this.prepaidText = prepaidText;
        this.statusText = statusText;
        this.infoText = infoText;
        this.cardTypeText = cardTypeText;
    }
}
