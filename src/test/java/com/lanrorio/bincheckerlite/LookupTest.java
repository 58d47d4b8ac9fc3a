/*
 * Drives Main end to end against a local LookupServer: each test launches the app, points its
 * saved url at the server, types BINs and checks what the screen shows. texts joins the shown text
 * of several views, each followed by a bar, so one assertion covers many fields. Lookups run in
 * sequence to show that a later result hides, resets or replaces what an earlier one left.
 */
package com.lanrorio.bincheckerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import databinding.ActivityMainBinding;
import lookupserver.LookupServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    private LookupServer server;
    private Main main;
    private ActivityMainBinding b;

    @Before
    public void setUp() throws Exception {
        server = LookupServer.start();
        // Launching waits for the first-run server choice before overriding url, so that choice
        // cannot later overwrite the local server's address.
        main = AppDriver.launchAgainst(server.url);
        b = main.binding;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String texts(View... views) {
        StringBuilder joined = new StringBuilder();
        for (View view : views) {
            // A view that is not a TextView adds an empty slot, keeping one bar per view.
            joined.append(view instanceof TextView ? ((TextView) view).getText() : "").append('|');
        }
        return joined.toString();
    }

    private int color(int id) {
        return main.getResources().getColor(id);
    }

    private int prepaidIcon() {
        // The icon is compared by the drawable resource Robolectric records it was created from.
        return shadowOf(b.prepaidIcon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void knownBinShowsEveryValue() throws Exception {
        AppDriver.lookup(main, "411111");
        assertEquals("BIN found", b.statusText.getText().toString());
        assertEquals(color(R.color.green), b.statusText.getCurrentTextColor());
        assertEquals(View.VISIBLE, b.resultLayout.getVisibility());
        assertTrue(b.lookupButton.isEnabled());
        assertEquals("411111|Lakeside Savings Bank|VISA|CREDIT|CLASSIC|false|CVV2|3|3|",
                texts(b.binText, b.bankNameText, b.brandText, b.cardTypeText, b.levelText, b.prepaidText,
                        b.cvvNameText, b.cvvSizeText, b.cvvLengthsText));
        assertEquals(R.drawable.ic_wrong, prepaidIcon());
        assertEquals(View.VISIBLE, b.countryLayout.getVisibility());
        assertEquals("United States \uD83C\uDDFA\uD83C\uDDF8|US|USA|840|Americas|English|1|38|-97|.us|US Dollar|USD|$|",
                texts(b.countryNameText, b.alpha2Text, b.alpha3Text, b.numericCodeText, b.regionText, b.languageText,
                        b.callingCodeText, b.latitudeText, b.longitudeText, b.tldText, b.currencyNameText,
                        b.currencyCodeText, b.currencySymbolText));
        // Two children: the leading one plus one row for the single timezone, read at index 1.
        assertEquals(2, b.timezoneLayout.getChildCount());
        ViewGroup row = (ViewGroup) b.timezoneLayout.getChildAt(1);
        assertEquals("America/Los_Angeles|UTC-08:00|", texts(row.getChildAt(0), row.getChildAt(1)));
    }

    @Test
    public void optionalPartsFallBack() throws Exception {
        // 411111 fills every part first, so the later lookups show what missing parts hide or
        // reset.
        AppDriver.lookup(main, "411111");
        // no cvv, prepaid: the cvv rows hide, the old timezone rows go
        AppDriver.lookup(main, "520000");
        assertEquals(View.GONE, b.cvvHeaderLayout.getVisibility());
        assertEquals(View.GONE, b.cvvDetailsLayout.getVisibility());
        assertEquals(R.drawable.ic_right, prepaidIcon());
        // One child left: the previous result's timezone row was removed and this card adds none.
        assertEquals(1, b.timezoneLayout.getChildCount());
        // no bank, a country without currency
        AppDriver.lookup(main, "370000");
        assertEquals(View.VISIBLE, b.cvvHeaderLayout.getVisibility());
        assertEquals("N/A|Antarctica \uD83C\uDDE6\uD83C\uDDF6|N/A|N/A|N/A|",
                texts(b.bankNameText, b.countryNameText, b.currencyNameText, b.currencyCodeText, b.currencySymbolText));
        // null alpha2: the card shows, the country stays hidden
        AppDriver.lookup(main, "601100");
        assertEquals(View.VISIBLE, b.resultLayout.getVisibility());
        assertEquals("DISCOVER|", texts(b.brandText));
        assertEquals(View.GONE, b.countryLayout.getVisibility());
    }

    @Test
    public void failuresShowInRed() throws Exception {
        AppDriver.lookup(main, "411111");
        AppDriver.lookup(main, "999999");
        assertEquals("No card found for BIN 999999", b.statusText.getText().toString());
        assertEquals(color(R.color.red), b.statusText.getCurrentTextColor());
        assertEquals(View.GONE, b.resultLayout.getVisibility());
        assertTrue(b.lookupButton.isEnabled());

        AppDriver.lookup(main, "411111");
        // Stopping the server makes the next request fail.
        server.stop();
        AppDriver.lookup(main, "411111");
        assertTrue(b.statusText.getText().length() > 0);
        assertEquals(color(R.color.red), b.statusText.getCurrentTextColor());
        assertEquals(View.GONE, b.resultLayout.getVisibility());
        assertTrue(b.lookupButton.isEnabled());
        // the failed lookup runs the server choice again
        assertEquals("https://lookup.example", AppDriver.awaitUrl(main, server.url));

        // Clearing the active network info makes the app report no internet; the button still
        // re-enables, so the driver's wait ends.
        shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AppDriver.lookup(main, "411111");
        assertEquals("Internet Unavailable", b.statusText.getText().toString());
        assertTrue(b.lookupButton.isEnabled());
    }

    @Test
    public void entryIsCheckedBeforeAnyRequest() throws Exception {
        AppDriver.lookup(main, "  ");
        // Spaces alone count as an empty entry.
        assertEquals("Enter Bin", b.binInput.getError().toString());
        AppDriver.lookup(main, "12345");
        assertEquals("Bin is 6 digit long", b.binInput.getError().toString());
        // An empty status and a hidden result show that neither rejected entry produced a result.
        assertEquals("", b.statusText.getText().toString());
        assertEquals(View.GONE, b.resultLayout.getVisibility());
    }
}
