package org.apache.cordova;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sylevo.htoa.Admob;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: Robolectric launches the app; then, for each number in -Dads, this asks for
 * that ad as the page's button does and prints each URL the page gets, with the app's log lines.
 * Surefire runs it only when asked: mvn -B test -Dtest=StartExample -Dads=1,2
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        WebView page = page(Robolectric.buildActivity(CordovaActivity.class).setup().get());
        System.out.println("page loaded: " + shadowOf(page).getLastLoadedUrl());
        for (String number : System.getProperty("ads", "1").split(",")) {
            System.out.println("ask for ad " + number);
            for (String url : ask(page, number)) {
                System.out.println("page gets: " + url);
            }
        }
    }

    /** The activity's WebView. */
    public static WebView page(Activity activity) {
        return (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Asks the page's Admob module for ad number, then runs the main looper one task at a time;
     * returns each URL the page gets, in order.
     */
    public static List<String> ask(WebView page, String number) {
        List<String> urls = new ArrayList<String>();
        String last = shadowOf(page).getLastLoadedUrl();
        ((Admob) shadowOf(page).getJavascriptInterface("Admob")).rewardedAdShow(number);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            String url = shadowOf(page).getLastLoadedUrl();
            if (!url.equals(last)) {
                urls.add(last = url);
            }
            if (looper.isIdle()) {
                return urls;
            }
            looper.runOneTask();
        }
    }
}
