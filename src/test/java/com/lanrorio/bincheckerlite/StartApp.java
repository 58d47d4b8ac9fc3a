/*
 * Starts the local lookup server, launches Main pointed at the server's URL and can then cut the
 * network or stop the server. It looks up each BIN in turn and prints the visible view tree after
 * each one. Finally it renders the window's decor view into a PNG file. The server is stopped in a
 * finally block, so it also shuts down when a lookup or the screenshot fails.
 */
package com.lanrorio.bincheckerlite;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;

import lookupserver.LookupServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: runs Main in Robolectric against the lookup server stand-in, looks up each BIN
 * of -Dbins (comma-separated) and prints the screen; a screenshot goes to target/start.png.
 * -Doffline=true takes the network away, -DserverDown=true stops the server first.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h823dp-420dpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LookupServer server = LookupServer.start();
        try {
            Main main = AppDriver.launchAgainst(server.url);
            if (Boolean.getBoolean("offline")) {
                // A null active network makes the ConnectivityManager report that no connection is
                // available.
                shadowOf(main.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            }
            if (Boolean.getBoolean("serverDown")) {
                // The server goes down after Main already holds its URL, so lookups reach a closed
                // port rather than a missing setting.
                server.stop();
            }
            // With a limit of -1 the split keeps trailing empty parts, so "411111," also looks up
            // an empty BIN. Without the property only 411111 is looked up.
            for (String bin : System.getProperty("bins", "411111").split(",", -1)) {
                AppDriver.lookup(main, bin);
                System.out.println("== BIN \"" + bin + "\"");
                print(main.binding.root);
            }
            View decor = main.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size. A width or height of 0 would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/start.png")) {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } finally {
            server.stop();
        }
    }

    private static void print(View view) {
        // isShown also checks ancestors, so a hidden view's whole subtree is left out.
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        // Children of the timezone container are printed as rows of their first two texts, ahead
        // of the general cases.
        if (((View) view.getParent()).getId() == R.id.linearTimezone) {
            ViewGroup row = (ViewGroup) view;
            System.out.println("timezone: " + ((TextView) row.getChildAt(0)).getText() + " | " + ((TextView) row.getChildAt(1)).getText());
        } else if (view instanceof EditText) {
            System.out.println(id + ": " + ((EditText) view).getText() + " error=" + ((EditText) view).getError());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            TextView text = (TextView) view;
            // The mask drops the alpha byte, so an opaque color 0xFF336699 prints as #336699.
            System.out.printf("%s: %s (#%06X)%n", id, text.getText(), 0xFFFFFF & text.getCurrentTextColor());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            Bitmap icon = ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
            // The center pixel of the icon's bitmap stands for its color.
            System.out.printf("%s: icon #%06X%n", id, 0xFFFFFF & icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
