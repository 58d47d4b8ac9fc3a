/*
 * Fills the result screen from the JSON lookup response on the UI thread, showing either the found
 * card's details or the server's message. Required keys are read with getString and getJSONObject,
 * so a missing one throws into the outer catch, leaving later fields unfilled and the exception
 * message shown in red. The cvv, bank and currency sections have their own catch blocks with a
 * fallback. Timezone rows are built as views at run time.
 */
package bin.lookup;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.lanrorio.bincheckerlite.Main;
import com.lanrorio.bincheckerlite.R;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShowResultRunnable implements Runnable {

    public final Main activity;
    public final StringBuilder body;

    public ShowResultRunnable(Main activity, StringBuilder body) {
        this.activity = activity;
        this.body = body;
    }

    @Override
    public final void run() {
        // Re-enabled first so the button is usable again even when parsing below fails.
        activity.binding.lookupButton.setEnabled(true);
        final String stringJson = body.toString();
        try {
            // Parses the entire body at once; malformed JSON throws straight into the outer catch.
            final JSONObject responseJsonObject = new JSONObject(stringJson);
            // Any status other than "success" shows the response's "message" in red; a missing
            // "status" or "message" key throws into the outer catch.
            if (responseJsonObject.getString("status").equals("success")) {
                activity.binding.resultLayout.setVisibility(View.VISIBLE);
                activity.binding.statusText.setTextColor(activity.getResources().getColor(R.color.green));
                activity.binding.statusText.setText(R.string.binfound);
                // lastMessage holds the BIN that was entered when the request was started.
                activity.binding.binText.setText(activity.lastMessage);
                JSONObject responseJsonObjectData = responseJsonObject.getJSONObject("data");
                // The cvv section is optional: if "cvv" or any of lengths, size or name is
                // missing, both cvv layouts are hidden instead of failing the whole display;
                // fields set before the throw keep their new text.
                try {
                    JSONObject responseJsonObjectDataCvv
                            = responseJsonObjectData.getJSONObject("cvv");
                    String lengths = responseJsonObjectDataCvv.getString("lengths");
                    activity.binding.cvvLengthsText.setText(lengths);
                    String size = responseJsonObjectDataCvv.getString("size");
                    activity.binding.cvvSizeText.setText(size);
                    String type = responseJsonObjectDataCvv.getString("name");
                    activity.binding.cvvNameText.setText(type);
                    activity.binding.cvvHeaderLayout.setVisibility(View.VISIBLE);
                    activity.binding.cvvDetailsLayout.setVisibility(View.VISIBLE);
                } catch (Exception ex) {
                    activity.binding.cvvHeaderLayout.setVisibility(View.GONE);
                    activity.binding.cvvDetailsLayout.setVisibility(View.GONE);
                }
                // A missing bank object or name shows R.string.na rather than aborting the
                // display.
                try {
                    JSONObject responseJsonObjectDataBank
                            = responseJsonObjectData.getJSONObject("bank");
                    String bankname = responseJsonObjectDataBank.getString("name");
                    activity.binding.bankNameText.setText(bankname);
                } catch (Exception ex) {
                    activity.binding.bankNameText.setText(
                            activity.getString(R.string.na)
                    );
                }
                // brand, card_type, level and prepaid are required: a missing one throws to the
                // outer catch after resultLayout is already visible, so the country section is
                // never reached.
                activity.binding.brandText.setText(
                        responseJsonObjectData.getString("brand")
                );
                activity.binding.cardTypeText.setText(
                        responseJsonObjectData.getString("card_type")
                );
                activity.binding.levelText.setText(
                        responseJsonObjectData.getString("level")
                );
                activity.binding.prepaidText.setText(
                        responseJsonObjectData.getString("prepaid")
                );
                // The icon depends on the exact text "true"; any other value, including "false" or
                // a different spelling, gets ic_wrong.
                if(responseJsonObjectData.getString("prepaid").equals("true")) {
                    activity.binding.prepaidIcon.setImageResource(R.drawable.ic_right);
                } else {
                    activity.binding.prepaidIcon.setImageResource(R.drawable.ic_wrong);
                }
                // The country section runs only when alpha2's text is not "null"; otherwise
                // countryLayout stays hidden, as the click listener left it.
                if(!responseJsonObjectData.getString("alpha2").equals("null")) {
                    activity.binding.countryLayout.setVisibility(View.VISIBLE);
                    JSONObject responseJsonObjectDataCountry
                            = responseJsonObjectData.getJSONObject("country");
                    // timezones is read before any country field is written, so a missing array
                    // aborts the section with every country field still empty.
                    JSONArray responseJsonArrayDataCountryTimezone
                            = responseJsonObjectData.getJSONObject("country")
                            .getJSONArray("timezones");
                    final int timezoneLength = responseJsonArrayDataCountryTimezone.length();
                    activity.binding.alpha2Text.setText(
                            responseJsonObjectData.getString("alpha2")
                    );
                    activity.binding.countryNameText.setText(
                            responseJsonObjectDataCountry.getString("name")
                                    + " " + responseJsonObjectDataCountry.getString("emoji")
                    );
                    activity.binding.latitudeText.setText(
                            responseJsonObjectDataCountry.getString("latitude")
                    );
                    activity.binding.longitudeText.setText(
                            responseJsonObjectDataCountry.getString("longitude")
                    );
                    activity.binding.callingCodeText.setText(
                            responseJsonObjectDataCountry.getString("calling")
                    );
                    activity.binding.alpha3Text.setText(
                            responseJsonObjectDataCountry.getString("alpha3")
                    );
                    activity.binding.regionText.setText(
                            responseJsonObjectDataCountry.getString("region")
                    );
                    activity.binding.numericCodeText.setText(
                            responseJsonObjectDataCountry.getString("numeric")
                    );
                    activity.binding.languageText.setText(
                            responseJsonObjectDataCountry.getString("language")
                    );
                    activity.binding.tldText.setText(
                            responseJsonObjectDataCountry.getString("tld")
                    );
                    // Currency is optional inside the country section; a missing object or key
                    // sets all three currency fields to R.string.na, overwriting any already set.
                    try {
                        JSONObject responseJsonObjectDataCountryCurrency
                                = responseJsonObjectData.getJSONObject("country").getJSONObject("currency");
                        activity.binding.currencyNameText.setText(
                                responseJsonObjectDataCountryCurrency.getString("name")
                        );
                        activity.binding.currencyCodeText.setText(
                                responseJsonObjectDataCountryCurrency.getString("code")
                        );
                        activity.binding.currencySymbolText.setText(
                                responseJsonObjectDataCountryCurrency.getString("symbol")
                        );
                    } catch (Exception ex) {
                        activity.binding.currencyNameText.setText(activity.getString(R.string.na));
                        activity.binding.currencyCodeText.setText(activity.getString(R.string.na));
                        activity.binding.currencySymbolText.setText(activity.getString(R.string.na));
                    }
                    // Removes rows from a previous lookup so they do not pile up across searches.
                    activity.binding.timezoneLayout.removeAllViews();
                    // Zero width with weight 1 makes the two text views in each row split its
                    // width equally; layoutParams1 makes every row span the full container width.
                    // Both objects are shared by all rows.
                    LinearLayoutCompat.LayoutParams layoutParams =
                            new LinearLayoutCompat.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
                    LinearLayoutCompat.LayoutParams layoutParams1 =
                            new LinearLayoutCompat.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // One row per timezone entry, with its name on the left and its timezone on
                    // the right; an array of three gives three rows, an empty array none.
                    for (int i = 0; i < timezoneLength; i++) {
                        LinearLayoutCompat dynamicLinearLayout = new LinearLayoutCompat(activity);
                        // setPadding takes pixels, while the single-argument setTextSize below
                        // takes scaled pixels.
                        dynamicLinearLayout.setPadding(10, 10, 10, 10);
                        TextView dynamicTextViewLeft = new TextView(activity);
                        TextView dynamicTextViewRight = new TextView(activity);
                        dynamicLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        dynamicLinearLayout.setLayoutParams(layoutParams1);
                        dynamicTextViewRight.setTextSize(20);
                        dynamicTextViewRight.setTextIsSelectable(true);
                        dynamicTextViewRight.setGravity(Gravity.CENTER);
                        dynamicTextViewLeft.setTextSize(20);
                        dynamicTextViewLeft.setTextIsSelectable(true);
                        dynamicTextViewLeft.setGravity(Gravity.CENTER);
                        dynamicTextViewLeft.setTextColor(activity.getResources().getColor(R.color.black));
                        dynamicTextViewRight.setTextColor(activity.getResources().getColor(R.color.black));
                        dynamicTextViewLeft.setText(
                                responseJsonArrayDataCountryTimezone.getJSONObject(i)
                                        .getString("name")
                        );
                        dynamicTextViewRight.setText(
                                responseJsonArrayDataCountryTimezone.getJSONObject(i)
                                        .getString("timezone")
                        );
                        dynamicLinearLayout.addView(dynamicTextViewLeft, layoutParams);
                        dynamicLinearLayout.addView(dynamicTextViewRight, layoutParams);
                        activity.binding.timezoneLayout.addView(dynamicLinearLayout);
                    }
                }
            } else {
                activity.binding.statusText.setTextColor(activity.getResources().getColor(R.color.red));
                activity.binding.statusText.setText(responseJsonObject.getString("message"));
            }
        } catch (Exception e) {
            // Any exception not caught above ends here; the color is set to red after the message,
            // covering the success path, which had set it green.
            activity.binding.statusText.setText(e.getMessage());
            activity.binding.statusText.setTextColor(activity.getResources().getColor(R.color.red));
        }
    }
}
