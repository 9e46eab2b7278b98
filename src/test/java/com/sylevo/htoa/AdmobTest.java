/*
 * Drives the module the activity registers under the name Admob, as the page would, and checks the
 * javascript: URLs the page then gets and the analytics events logged. Ad loads and shows finish
 * only as main-looper tasks run, so each test either idles the looper or lets StartExample.ask run
 * it task by task.
 */
package com.sylevo.htoa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.facebook.ads.RewardedVideoAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.StartExample;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Rewarded ads, asked for from the page of the started app. */
@RunWith(RobolectricTestRunner.class)
public class AdmobTest {
    private WebView page;
    private Admob admob;

    @Before
    public void start() {
        page = StartExample.page(Robolectric.buildActivity(CordovaActivity.class).setup().get());
        // The same object the page calls, taken from the WebView's registered interfaces, so the
        // test can read and call it directly.
        admob = (Admob) shadowOf(page).getJavascriptInterface("Admob");
    }

    @Test
    public void loadedFacebookAdShowsThenReloads() {
        // Kept to prove that a new Audience Network ad replaces the shown one after the reward.
        RewardedVideoAd shown = admob.fbRewardedVideoAd;

        assertEquals(Arrays.asList("javascript: window.admob('1',1)", "javascript: window.admob('0',1)",
                "javascript: window.admob('2',1)"), StartExample.ask(page, "1"));
        assertNotSame(shown, admob.fbRewardedVideoAd);
        assertTrue(admob.fbRewardedVideoAd.isAdLoaded());
        assertEquals(Arrays.asList("app_ad_reward_show Bundle[{value=1}]", "app_ad_reward_earned Bundle[{value=1}]"),
                analyticsEvents());
    }

    @Test
    public void withoutFacebookAdTheAskedAdmobAdShowsOrPlaysOnceLoaded() {
        admob.createAndLoadRewardedAd("", 0, false);
        // Runs the posted load, which fails because the ad unit id is empty, before the next load
        // is queued.
        shadowOf(Looper.getMainLooper()).idle();
        admob.fbCreateAndLoadRewardedAd();
        assertEquals(Arrays.asList("javascript: window.admob('1',2)", "javascript: window.admob('0',2)",
                "javascript: window.admob('2',2)"), StartExample.ask(page, "2"));
        assertEquals(Arrays.asList("app_ad_reward_show Bundle[{value=2}]", "app_ad_reward_earned Bundle[{value=2}]"),
                analyticsEvents());

        admob.fbCreateAndLoadRewardedAd();
        admob.createAndLoadRewardedAd("YOUR_ADMOB_REWARDED_ID_2", 1, false);
        // Both loads are still queued when ad 2 is asked for, so the page first gets the '5' URL;
        // the show URLs follow only once ask has run the queued loads.
        assertEquals(Arrays.asList("javascript: window.admob('5', 2)", "javascript: window.admob('1',2)",
                "javascript: window.admob('0',2)", "javascript: window.admob('2',2)"), StartExample.ask(page, "2"));
    }

    @Test
    public void failedAdmobLoadTellsThePage() {
        // An empty id fails to load; the expected URL shows that index 1 is reported to the page
        // as ad 2.
        admob.createAndLoadRewardedAd("", 1, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("javascript: window.admob('3', 2)", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Each entry is the event name followed by its Bundle, as FirebaseAnalytics.logEvent writes
     * them under this log tag.
     */
    private static List<String> analyticsEvents() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            events.add(item.msg);
        }
        return events;
    }
}
