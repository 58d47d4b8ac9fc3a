/*
 * Robolectric tests of the Main activity's start screen, its banner sizing and how its banner
 * reacts to ad events and lifecycle changes. Each test starts Main through AppDriver or an
 * ActivityController. It then reads the public fields the ads classes keep (adSize, adListener,
 * request, controller.proxy), so any change in how Main drives its AdView shows up as a changed
 * field.
 */
package com.lanrorio.bincheckerlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import ads.AdError;
import ads.AdListener;
import ads.AdRequest;
import ads.AdSize;
import adsinternal.AdViewProxy;
import bin.lookup.PingLatency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    @Test
    public void startsWithTheInputAndBannerAndChoosesTheServer() throws Exception {
        Main main = AppDriver.launch();
        assertEquals(View.VISIBLE, main.binding.binInput.getVisibility());
        assertEquals(View.VISIBLE, main.binding.lookupButton.getVisibility());
        assertEquals(View.GONE, main.binding.resultLayout.getVisibility());
        // The banner must be the frame's first child and, by the next check, its only one, so
        // adding the view twice or adding a second view fails here.
        assertSame(main.adView, main.binding.frameLayout.getChildAt(0));
        assertEquals(1, main.binding.frameLayout.getChildCount());
        // first run: the setup task saves the only candidate, the built-in default
        assertEquals("https://lookup.example", AppDriver.awaitUrl(main, null));
        assertTrue(AppDriver.preferences(main).getBoolean("firstTime", false));
        // no ping on this host, so every candidate averages 4000
        assertEquals(4000f, PingLatency.pingAverage("localhost"), 0f);
    }

    @Test
    public void bannerSizeFollowsTheScreen() {
        // Each row pairs resource qualifiers with the expected banner size in dp. Width follows
        // the screen, and height also depends on screen height: w700 gives 87 at h823 but 75 at
        // h500, and w411 at h300 gets only 50.
        String[][] cases = {
                {"w412dp-h823dp-420dpi", "411x64"},
                {"w700dp-h823dp-mdpi", "700x87"},
                {"w700dp-h500dp-mdpi", "700x75"},
                {"w640dp-h823dp-mdpi", "640x81"},
                {"w600dp-h823dp-mdpi", "600x77"},
                {"w480dp-h823dp-mdpi", "480x68"},
                {"w411dp-h300dp-mdpi", "411x50"},
        };
        for (String[] c : cases) {
            // The qualifiers apply to the next launch, so each row starts a fresh Main, which
            // sizes its banner again.
            RuntimeEnvironment.setQualifiers(c[0]);
            AdSize size = AppDriver.launch().adView.adSize;
            // The qualifier string is the failure message, so a failing row names its own screen.
            assertEquals(c[0], c[1], size.width + "x" + size.height);
            assertTrue(size.adaptive);
        }
    }

    @Test
    public void bannerReloadsOnEventsAndFollowsTheLifecycle() {
        // setup() takes the activity through create, start and resume, and the controller is kept
        // so pause, resume and destroy can be driven later.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        AdListener listener = main.adView.adListener;
        AdRequest request = main.adView.request;
        // A failed load must not ask again: the request object stays the same one.
        listener.onAdFailedToLoad(new AdError());
        assertSame(request, main.adView.request);
        // Every other ad event must start a new load, seen as a different request object after the
        // event.
        for (Runnable event : new Runnable[] {listener::onAdLoaded, listener::onAdOpened,
                listener::onAdClicked, listener::onAdClosed, listener::onAdImpression}) {
            request = main.adView.request;
            event.run();
            assertNotSame(request, main.adView.request);
        }
        // The proxy is taken once so that the lifecycle checks below all look at the same
        // instance.
        AdViewProxy proxy = main.adView.controller.proxy;
        controller.pause();
        assertTrue(proxy.paused);
        controller.resume();
        assertFalse(proxy.paused);
        // Destroy is reached through pause and stop, in the order the activity lifecycle runs.
        controller.pause().stop().destroy();
        assertTrue(proxy.destroyed);
    }
}
