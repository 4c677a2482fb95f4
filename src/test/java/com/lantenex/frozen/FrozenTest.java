/*
 * Tests the game activity frozen under Robolectric against stub ad, unlock and push services.
 * setUp resets the activity's static stopAd and featureCode, empties the stub's granted features,
 * drives a fresh activity to resumed and keeps its banner. Tests make the activity's static calls
 * from a separate thread through fromGame, then run queued main-thread work before asserting. The
 * checks cover the view layout, the settings handed to the services, lifecycle forwarding, hiding
 * and stopping the banner, restoring features and redeeming automatic offers.
 */
package com.lantenex.frozen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.batch.android.Batch;
import com.batch.android.Feature;
import com.batch.android.Offer;
import com.batch.android.Resource;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FrozenTest {
    private ActivityController<frozen> controller;
    private frozen activity;
    private AdView banner;

    @Before
    public void setUp() {
        // Static fields outlive each activity, so they are reset before every test; a stopAd left
        // true by an earlier test would otherwise keep this test's banner hidden.
        ReflectionHelpers.setStaticField(frozen.class, "stopAd", false);
        ReflectionHelpers.setStaticField(frozen.class, "featureCode", 0);
        // The stub's restore answers with this shared list, so clearing it makes restore report no
        // features unless a test adds one.
        Batch.Unlock.grantedFeatures.clear();
        controller = Robolectric.buildActivity(frozen.class).create().start().resume();
        activity = controller.get();
        // Tests compare against this exact instance, so the activity must not swap its banner
        // after creation.
        banner = activity.adView;
    }

    /** The game calls the activity's static methods from its own thread. */
    private static void fromGame(Runnable call) throws InterruptedException {
        Thread game = new Thread(call);
        game.start();
        // join waits until the call has finished on the game thread before the looper is drained.
        game.join();
        // Runs any work the call queued on the main thread, so visibility and enabled state are
        // final when the asserts read them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsTheGameWithTheBannerOverIt() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Child order matters: the game view at index 0 and the banner at index 1 put the banner
        // on top of the game.
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
        assertSame(banner, content.getChildAt(1));
        Point display = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(display);
        assertTrue(display.x > 0);
        // The banner must span the whole display width, which the previous line proves is
        // non-zero.
        assertEquals(display.x, banner.getLayoutParams().width);
        assertSame(AdSize.BANNER, banner.adSize);
        assertEquals("YOUR_AD_BANNER_UNIT_ID", banner.adUnitId);
        assertNotNull(banner.request);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) banner.getBackground()).getColor());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("YOUR_BATCH_APP_ID", Batch.config.apiKey);
        assertSame(activity, Batch.Unlock.listener);
        assertEquals("YOUR_GCM_SENDER_ID", Batch.Push.gcmSenderId);
        // Resolving the drawable proves the icon id handed to push is a real resource.
        assertNotNull(activity.getDrawable(Batch.Push.smallIconResourceId));
        controller.pause().stop().destroy();
    }

    @Test
    public void lifecycleReachesBatchAndTheBanner() {
        assertSame(activity, Batch.startedActivity);
        controller.pause();
        assertTrue(banner.paused);
        controller.resume();
        assertFalse(banner.paused);
        Intent push = new Intent("push");
        controller.newIntent(push);
        assertSame(push, Batch.newIntent);
        controller.pause().stop();
        // The stub's onStop clears startedActivity, so null here means stop reached Batch.
        assertNull(Batch.startedActivity);
        controller.destroy();
        assertSame(activity, Batch.destroyedActivity);
        assertTrue(banner.destroyed);
    }

    @Test
    public void hideAdThenShowAd() throws InterruptedException {
        fromGame(frozen::hideAd);
        // A second hideAd must leave the banner hidden rather than toggle it back.
        fromGame(frozen::hideAd);
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isEnabled());
        fromGame(frozen::showAd);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isEnabled());
    }

    @Test
    public void stopAdHidesTheBannerForGood() throws InterruptedException {
        controller.pause();
        fromGame(frozen::stopAd);
        assertTrue(frozen.getStopAd());
        assertFalse(banner.isEnabled());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // After stopAd, showAd must no longer bring the banner back.
        fromGame(frozen::showAd);
        assertFalse(banner.isEnabled());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        controller.resume();
        // After stopAd, resume must not resume the banner; the flag is then cleared by hand to
        // check that pause also leaves it alone.
        assertTrue(banner.paused);
        banner.paused = false;
        controller.pause();
        assertFalse(banner.paused);
    }

    @Test
    public void restoreStopsAdsOnlyWhenAFeatureComesBack() throws InterruptedException {
        // With no granted features, restore must leave ads running.
        fromGame(frozen::restoreFeature);
        assertFalse(frozen.getStopAd());
        // A granted NO_ADS feature makes the next restore stop ads and disable the banner.
        Batch.Unlock.grantedFeatures.add(new Feature("NO_ADS", true));
        fromGame(frozen::restoreFeature);
        assertTrue(frozen.getStopAd());
        assertFalse(banner.isEnabled());
    }

    @Test
    public void automaticOfferWithAFeatureSetsTheFeatureCode() {
        // setUp made the activity the unlock listener. An offer with resources only leaves
        // featureCode at 0, while one carrying features sets it to 1.
        Batch.Unlock.listener.onRedeemAutomaticOffer(new Offer(Collections.emptyList(), Arrays.asList(new Resource("COINS", 10))));
        assertEquals(0, frozen.getFeatureCode());
        Batch.Unlock.listener.onRedeemAutomaticOffer(new Offer(
                Arrays.asList(new Feature("NO_ADS", true), new Feature("LEVELS", false)), Collections.emptyList()));
        assertEquals(1, frozen.getFeatureCode());
    }
}
