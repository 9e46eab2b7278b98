/*
 * Connects rewarded video ads to a Cordova web page. The constructor starts both ad SDKs and
 * preloads one AdMob ad for each configured ad unit, plus one Audience Network ad. The page calls
 * rewardedAdShow with a 1-based ad number: the Audience Network ad plays if it is ready, and
 * otherwise the AdMob ad of that number is shown, or loaded and then played. Each outcome is sent
 * back by running window.admob(code, number) in the page, where 0 is reward earned, 1 shown, 2
 * closed, 3 load failed, 4 show failed and 5 not ready yet.
 */
package com.sylevo.htoa;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.R;

public class Admob {
    /**
     * Taken from the activity's static context when the object is built, so that context must
     * already be set before Admob is constructed.
     */
    private CordovaActivity activity = (CordovaActivity) CordovaActivity.mContext;
    /**
     * Keyed by 0-based slot index, which is the position of the ad unit id in rewardedAdIds.
     */
    private HashMap<Integer, RewardedAd> rewardedAds = new HashMap<Integer, RewardedAd>();
    /**
     * isRewardFailed is overwritten by every AdMob load callback, so it reflects only the latest
     * load of any slot.
     */
    Boolean isFailed = false, isRewardFailed = false;

    /**
     * Holds the 1-based number from the latest JavaScript show request; the Audience Network
     * callbacks report this value, not a slot of their own.
     */
    private int adNumber;
    private ArrayList<String> rewardedAdIds = new ArrayList<String>();
    public RewardedVideoAd fbRewardedVideoAd;
    public Admob() {
        MobileAds.initialize(activity, activity.getString(R.string.htoa_admob_appId));

        // Slot order follows the string array resource, and AdMob initialization is started before
        // these loads.
        Collections.addAll(rewardedAdIds, activity.getResources().getStringArray(R.array.htoa_admob_rewardId));
        for (int i = 0; i < rewardedAdIds.size(); i++) {
            createAndLoadRewardedAd(rewardedAdIds.get(i), i, false);
        }

        AudienceNetworkAds.initialize(activity);
        fbCreateAndLoadRewardedAd();
    }

    /**
     * Replaces the Audience Network ad with a new instance and starts loading it; this runs at
     * construction, after each close, and when a show request finds no loaded ad.
     */
    public void fbCreateAndLoadRewardedAd() {
        fbRewardedVideoAd = new RewardedVideoAd(this.activity, "YOUR_FACEBOOK_PLACEMENT_ID");

        RewardedVideoAdListener listener = new RewardedVideoAdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Rewarded video ad failed to load
                Log.e(CordovaActivity.TAG, "Rewarded video ad failed to load: " + error.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(CordovaActivity.TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Rewarded video ad clicked
                Log.d(CordovaActivity.TAG, "Rewarded video ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Rewarded video ad impression
                Log.d(CordovaActivity.TAG, "Rewarded video ad impression logged!");
                activity.loadUrl("javascript: window.admob('1'," + adNumber + ")");

                activity.firebaseAnalyticsLogEvent("app_ad_reward_show", String.valueOf(adNumber));
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video played to the end; the reward is granted
                Log.d(CordovaActivity.TAG, "Rewarded video completed!");
                activity.loadUrl("javascript: window.admob('0'," + adNumber + ")");

                activity.firebaseAnalyticsLogEvent("app_ad_reward_earned", String.valueOf(adNumber));
            }

            @Override
            public void onRewardedVideoClosed() {
                // The rewarded video ad was closed; load the next one
                Log.d(CordovaActivity.TAG, "Rewarded video ad closed!");
                activity.loadUrl("javascript: window.admob('2'," + adNumber + ")");
                fbCreateAndLoadRewardedAd();
            }
        };
        RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = fbRewardedVideoAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();
        fbRewardedVideoAd.loadAd(loadAdConfig);
    }

    /**
     * index is the 0-based slot; with playNow true the ad is shown as soon as it loads, which
     * serves a show request that found the ad not ready.
     */
    public void createAndLoadRewardedAd(final String adId, final int index, final Boolean playNow) {
        RewardedAd ad = new RewardedAd(activity, adId);
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        isRewardFailed = false;
                        // Ad successfully loaded.
                        Log.d("HtoA", "onRewardedAdLoaded(" + (index + 1) + ")");
                        if (playNow) {
                            // Converts back to the 1-based number the show method expects; for
                            // index 0 it passes "1", which maps to the same slot and now finds the
                            // stored, loaded ad.
                            rewardedAdShow(""+(index+1), true);
                        }
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int errorCode) {
                        isRewardFailed = true;
                        // Ad failed to load.
                        Log.d("HtoA", "onRewardedAdFailedToLoad(" + errorCode + ", " + (index + 1) + ")");
                        // No retry happens here; the slot stays unloaded until a later show
                        // request or close reloads it.
                        activity.loadUrl("javascript: window.admob('3', " + (index + 1) + ")");
                    }
                };
        ad.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        // Assigned before loading finishes, so isLoaded() stays false until onRewardedAdLoaded
        // runs. Each call replaces the previous ad of that index.
        rewardedAds.put(index, ad);
    }

    /**
     * Non-numeric text throws NumberFormatException; an out-of-range number finds no ad and then
     * fails in rewardedAdIds.get in the else branch.
     */
    public void rewardedAdShow(String adNumberText, final Boolean playNow) {
        // adNumberText is 1-based
        final int index = Integer.parseInt(adNumberText) - 1;
        // Null only for a slot never created; isLoaded stays false while a load is pending or
        // after it failed.
        if (rewardedAds.get(index) != null && rewardedAds.get(index).isLoaded()) {
            RewardedAdCallback adCallback = new RewardedAdCallback() {
                @Override
                public void onRewardedAdOpened() {
                    // Ad opened.
                    Log.d("HtoA", "onRewardedAdOpened");

                    activity.loadUrl("javascript: window.admob('1'," + (index+1) + ")");
                    activity.firebaseAnalyticsLogEvent("app_ad_reward_show", String.valueOf(index+1));
                }

                @Override
                public void onRewardedAdClosed() {
                    // Ad closed.
                    Log.d("HtoA", "onRewardedAdClosed");
                    // Preload the next video ad.
                    createAndLoadRewardedAd(rewardedAdIds.get(index), index, false);
                    // The replacement load is started before the page hears of the close, so the
                    // slot is already refilling when the page can ask again.
                    activity.loadUrl("javascript: window.admob('2'," + (index+1) + ")");
                }

                @Override
                public void onUserEarnedReward(RewardItem reward) {
                    // User earned reward.
                    Log.d("HtoA", "onUserEarnedReward ");

                    activity.loadUrl("javascript: window.admob('0'," + (index+1) + ")");
                    activity.firebaseAnalyticsLogEvent("app_ad_reward_earned", String.valueOf(index+1));
                }

                @Override
                public void onRewardedAdFailedToShow(int errorCode) {
                    // Ad failed to display
                    Log.d("HtoA", "onRewardedAdClosed " + errorCode);
                    // Nothing reloads the slot here, so it keeps the ad that failed to show.
                    activity.loadUrl("javascript: window.admob('4', " + (index+1) + ")");
                }
            };
            rewardedAds.get(index).show(activity, adCallback);
        } else {
            Log.d("HtoA", "The rewarded ad wasn't loaded yet." + index);
            // The reload plays the ad once it arrives, while code 5 tells the page at once that it
            // must wait.
            createAndLoadRewardedAd(rewardedAdIds.get(index), index, true);
            activity.loadUrl("javascript: window.admob('5', " + (index+1) + ")");
        }
    }

    /**
     * Entry point called from the page's JavaScript; for example "2" sets adNumber to 2, and if
     * the Audience Network ad is not ready, AdMob slot index 1 is tried.
     */
    @JavascriptInterface
    public void rewardedAdShow(String adNumberText) {
        adNumber = Integer.parseInt(adNumberText);
        if (fbRewardedVideoAd.isAdLoaded()) {
            fbRewardedVideoAd.show();
        } else {
            // Starts a fresh Audience Network load for later requests, while this request falls
            // back to AdMob.
            fbCreateAndLoadRewardedAd();
            rewardedAdShow(adNumberText, true);
        }
    }
}
