/*
 * Launches CordovaActivity through Robolectric's full create, start and resume setup and checks
 * what onCreate leaves behind: the static context, the bundled page as the last loaded URL, and an
 * Admob object registered under the name Admob.
 */
package org.apache.cordova;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.sylevo.htoa.Admob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CordovaActivityTest {

    @Test
    public void startHandsTheAdmobModuleToThePageAndLoadsIt() {
        CordovaActivity activity = Robolectric.buildActivity(CordovaActivity.class).setup().get();
        WebView page = StartExample.page(activity);

        assertSame(activity, CordovaActivity.mContext);
        // The load goes through runOnUiThread, which runs at once on the main thread that setup
        // uses.
        assertEquals("file:///android_asset/www/index.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getJavascriptInterface("Admob") instanceof Admob);
    }
}
