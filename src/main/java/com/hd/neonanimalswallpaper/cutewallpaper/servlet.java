/*
 * Selects one of three interstitial ad networks (AdMob, Facebook Audience Network, Unity Ads) by
 * comparing a chosen name with names stored in the "spinal" SharedPreferences, then loads and
 * shows interstitials and keeps per-day, per-placement counters in those same preferences.
 * readSettings must run first, because it fills the network names, the date-key helpers and
 * requestCode, and setNetwork must run before any load or show. An ad is either loaded and shown
 * from its own load callback (loadAndShow, then showLoaded), or loaded by preload, polled with
 * isPreloaded and shown by showPreloaded. Both show paths raise the "checked" counters and then
 * call showAd directly or open the recently screen, whose result must reach handleResult before
 * showAd runs. Ad callbacks raise the "chitral" counters that clickedToday reads back, while
 * shouldLoadAd paces loads with its own counter.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * All state is static, so the class holds one selection at a time: one network, one ad per slot
 * and one current activity. Each new loadAndShow or preload call replaces what the previous call set.
 */
public class servlet {

    /**
     * Network names as stored in prefs, filled once by readSettings and null until then. A missing
     * pref gives "", so two missing names compare equal and the first matching branch (AdMob, then
     * Facebook, then Unity) wins.
     */
    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;

    //selected network, compared against the network names read from prefs
    private static String network;

    //AdMob
    public static InterstitialAd admobPreloaded;
    /**
     * Show-on-load AdMob ad. Each AdMob loadAndShow replaces it; admobPreloaded is the separate
     * load-for-later slot.
     */
    private static InterstitialAd admobInterstitial;

    //Unity
    public static String unityPreloadGameId = "";
    /**
     * The two Unity pairs are split from a "gameId#placementId" string: preload fills the preload
     * pair and loadAndShow fills the other one. Each pair is reset to "" before splitting, so a
     * bad string leaves it empty.
     */
    public static String unityPreloadPlacement = "";
    public static String unityGameId = "";
    public static String unityPlacement = "";

    //Facebook
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    /**
     * Loaded by loadAndShow and shown straight from its load callback, while facebookInterstitial
     * is loaded by preload and waits for showPreloaded.
     */
    private static com.facebook.ads.InterstitialAd facebookAd;

    //number of load requests
    private static int loadAttempts;
    /**
     * Rebuilt for every AdMob load request and shared by both load paths.
     */
    private static AdRequest adRequest;
    /**
     * Used as the default for every pref read and as the replacement when the separator is
     * stripped from date keys.
     */
    private static String emptyString;
    /**
     * Read from the "school" pref and appended to logged AdMob and Facebook error text.
     */
    private static String errorSuffix;
    /**
     * Activity given to the latest showPreloaded call, which starts the preliminary screen on that
     * path.
     */
    private static Activity pickedActivity;
    /**
     * Set to true by showLoaded and to false by showPreloaded. showAd reads it to choose between
     * the show-on-load and load-for-later slots.
     */
    private static boolean fromLoadCallback;
    /**
     * Fallback text for requestCode when the "cavity" pref is absent.
     */
    private static String requestCodeText;
    /**
     * Used by both show paths as the startActivityForResult code and matched by handleResult, so
     * all three must see the same value.
     */
    private static int requestCode;
    /**
     * Removed from java.sql.Date text so the date part of each counter key is eight digits with no
     * dashes.
     */
    private static String dateSeparator;
    /**
     * Activity from the latest loadAndShow or preload call. isPreloaded and showPreloaded compare
     * its class name with the caller's, and showLoaded and Unity shows run on it.
     */
    private static Activity currentActivity;
    /**
     * Context for toasts raised by load callbacks, set by both load methods.
     */
    private static Context activityContext;
    /**
     * Application context set by isPreloaded and showPreloaded and used by the toasts in those
     * methods and in showAd.
     */
    private static Context appContext;
    /**
     * Counter tags: loadAndShowPlacementId keys the click counts of loadAndShow callbacks,
     * preloadPlacementId those of preload's AdMob and Facebook callbacks, and shownPlacementId
     * records the tag of the latest show. These are read when a callback fires, so a later load
     * with another tag moves the counts.
     */
    public static String loadAndShowPlacementId;
    public static String shownPlacementId;
    public static String preloadPlacementId;
    /**
     * Tag of the most recent loadAndShow or preload call, whichever came last.
     */
    public static String lastPlacementId;

    /**
     * Reassigned at the start of almost every method. Callbacks and showAd use whatever instance
     * it holds when they run.
     */
    private static SharedPreferences prefs;

    //set the network
    public static void setNetwork(String thisNetwork) {
        // Comparisons against the stored names use equals, so those names must already be
        // lowercase to match. Call this before loadAndShow, preload, isPreloaded or showAd, since they
        // dereference network.
        network = thisNetwork.toLowerCase();
    }

    //reads the network names and the request code from prefs (only once)
    public static void readSettings(Activity thisActivity) {
        // facebookNetwork works as the run-once guard. A missing "passage" pref stores "" rather
        // than null, so the block still runs only once.
        if (facebookNetwork == null) {
            prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
            loadAttempts = 0;
            emptyString = "";
            // Each of these pref reads falls back to "", so a missing key gives an empty name or
            // suffix, not null.
            errorSuffix = prefs.getString("school", emptyString);
            requestCodeText = prefs.getString("culturally", emptyString);
            facebookNetwork = prefs.getString("passage", emptyString);
            admobNetwork = prefs.getString("blur", emptyString);
            unityNetwork = prefs.getString("dancer", emptyString);
            // requestCode comes from the "cavity" pref, falling back to the "culturally" string.
            // Integer.parseInt throws NumberFormatException when the text is not a decimal integer
            // (for example "" when both are absent), and nothing here catches it.
            requestCode = Integer.parseInt(prefs.getString("cavity", requestCodeText));
            // Set last, so it is still null if parseInt throws above.
            dateSeparator = "-";
        }
    }

    //get the ad checked count
    public static long shownToday(Activity thisActivity, String adPlacement) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, and dropping the separator
        // gives yyyymmdd. The key therefore changes at local midnight, and each day starts again
        // at 0. Both dateSeparator and emptyString are null until readSettings has run.
        String key = "checked" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + adPlacement;
        // The key is "checked", then the eight date digits, then the placement tag. The count is
        // raised by showPreloaded and showLoaded, once per show request.
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been recorded for this placement today.
        return prefs.getLong(key, 0);
    }

    //get today's count of clicked or completed ads
    public static long clickedToday(Activity thisActivity, String adPlacement) {
        // This uses the same day-and-placement key scheme as shownToday, but reads the click and
        // completion counter instead of the shown counter.
        String key = "chitral" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + adPlacement;
        // Read-only: the "chitral" keys are raised only by ad callbacks (leaving the app, clicks,
        // Unity finishes).
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        return prefs.getLong(key, 0);
    }

    //call this method when you want to know if you should load an ad
    public static Boolean shouldLoadAd(Activity thisActivity, String targetPlacement, Long startFrom, Long showEvery, Long maxOrigin) {
        // Each call raises the per-placement "anchor" counter, whether or not it returns true, so
        // it counts calls, not ads shown.
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "anchor" + targetPlacement;
        // With no stored value the first call gives anchor 1.
        Long anchor = prefs.getLong(key, 0) + 1;
        editor.putLong(key, anchor);
        // apply updates the in-memory prefs at once, so the next call reads the raised value even
        // before the disk write ends.
        editor.apply();

        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // The per-placement "origins" count must stay below maxOrigin for a true result. It is
        // only read here.
        Long origins = prefs.getLong("origins" + targetPlacement, 0);
        // Example: startFrom 2, showEvery 3. Anchors 1 and 2 fail anchor > startFrom. Anchor 3
        // gives check 0 (true), 4 and 5 give 1 and 2 (false), and 6 gives 3 (true).
        Long check = anchor - startFrom - 1;

        // The Long arguments are unboxed, so a null argument throws NullPointerException, and a
        // showEvery of 0 throws ArithmeticException from the long remainder.
        if (anchor > startFrom && check %  showEvery == 0 && origins < maxOrigin) {
            return true;
        } else {
            return false;
        }
    }

    ///Loads an interstitial ad and shows it as soon as it is loaded.
    // placement - the AdMob ad unit id, the facebook placement id or "gameId#placementId" for Unity
    // thisActivity - the activity where the ad will be run
    // preScreenMillis - passed to the preliminary screen before the ad (0 = show now)
    // placementId - a tag identifying where the ad is displayed, used for the stats counters
    public static void loadAndShow(String placement, Activity thisActivity, Long preScreenMillis, String placementId) {
        // Fetched before the try so the catch block can still read the "couples" flag.
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        try {
            // This method fills the show-on-load slot: admobInterstitial, facebookAd and
            // unityGameId/unityPlacement. It sets fromLoadCallback to true through showLoaded, so
            // showAd picks these fields.
            currentActivity = thisActivity;
            activityContext = thisActivity;
            loadAndShowPlacementId = placementId;
            lastPlacementId = placementId;
            // This counts load requests, not successful loads. isPreloaded only checks whether it is
            // zero.
            loadAttempts = loadAttempts + 1;
            // Branch order decides ties: AdMob is checked first, then Facebook, then Unity. A null
            // network throws here and is handled by the catch below.
            if (network.equals(admobNetwork)) {
                // A new ad replaces any earlier show-on-load AdMob ad, whose listener can still
                // fire later.
                admobInterstitial = new InterstitialAd(thisActivity);
                admobInterstitial.setAdUnitId(placement);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // dispose can clear this field between the load request and this callback,
                        // so nothing is shown then.
                        if (admobInterstitial != null) {
                            // The ad is shown through showLoaded with currentActivity, which is the
                            // activity from the latest load call, not necessarily thisActivity.
                            showLoaded(currentActivity, preScreenMillis, placementId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Every toast in this class is gated by the "couples" boolean pref, which
                        // defaults to false.
                        System.out.println(errorCode + errorSuffix);
                        if (prefs.getBoolean("couples", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Raises two "chitral" counters in one edit: one for the tag in
                        // loadAndShowPlacementId and one for the tag stored under "anbu".
                        SharedPreferences.Editor editor = prefs.edit();
                        // The date is computed once so both keys use the same day even if the call
                        // spans midnight.
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + loadAndShowPlacementId;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        // Both counts are read before apply, so if loadAndShowPlacementId equals the
                        // "anbu" value the shared key grows by one, not two.
                        key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        //refresh prefs
                        prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                    }
                });
                admobInterstitial.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Built with the loading activity and the placement id. Any earlier show-on-load
                // Facebook ad is replaced without destroy.
                facebookAd = new com.facebook.ads.InterstitialAd(thisActivity, placement);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Facebook load and show errors only print and optionally toast. No retry
                        // is made.
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("couples", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAd != null) {
                            // Facebook ads loaded here are shown directly from the load callback.
                            // On this path preScreenMillis is not applied and no "checked" count is
                            // recorded.
                            facebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Clicks are counted the same way as AdMob's onAdLeftApplication, under
                        // loadAndShowPlacementId and the "anbu" tag.
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + loadAndShowPlacementId;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        //refresh prefs
                        prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookAd.loadAd();
            } else if (network.equals(unityNetwork)) {
                // it is "gameId#placementId"
                String[] pieces = placement.split("#");
                unityGameId = "";
                unityPlacement = "";
                if (pieces.length == 2) {
                    unityGameId = pieces[0];
                    unityPlacement = pieces[1];
                    // When the placement already reports ready, initialize is skipped and this
                    // method starts no show.
                    if (!UnityAds.isReady(unityPlacement)) {
                        // The last argument is the "couples" flag, passed as the SDK's test-mode
                        // switch. The listener shows only when readiness is reported.
                        UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // Readiness reports can name other placements, so only the
                                // requested one is shown.
                                if (s.equals(unityPlacement)) {
                                    UnityAds.show(currentActivity, unityPlacement);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // count completed ads
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // Completed views raise the same pair of "chitral" counters
                                    // that clicks raise on the other networks.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = (new Date(System.currentTimeMillis())).toString();
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + loadAndShowPlacementId;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    //refresh prefs
                                    prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // errors are counted too
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = (new Date(System.currentTimeMillis())).toString();
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + loadAndShowPlacementId;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    //refresh prefs
                                    prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Unity errors print the SDK message and, when "couples" is true,
                                // toast it.
                                System.out.println(s);
                                if (prefs.getBoolean("couples", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("couples", false));
                    }
                } else {
                    // A placement string without exactly one "#" separator ends here with the
                    // "supervisor" message and no load.
                    if (prefs.getBoolean("couples", false)) {
                        Toast.makeText(activityContext, prefs.getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Any exception from the SDK calls, from a null network or from a bad argument is
            // printed and swallowed, so callers get no signal.
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    ///Loads an interstitial ad without showing it; it is shown later through showPreloaded
    public static void preload(String placement, Activity thisActivity, String placementId) {
        // Fetched before the try so the catch block can read the "couples" flag.
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        try {
            // This method fills the load-for-later slot: admobPreloaded, facebookInterstitial and
            // unityPreloadGameId/unityPreloadPlacement. showPreloaded later sets fromLoadCallback to
            // false, so showAd picks these fields.
            currentActivity = thisActivity;
            activityContext = thisActivity;
            preloadPlacementId = placementId;
            lastPlacementId = placementId;
            loadAttempts = loadAttempts + 1;
            // Same branch order as loadAndShow, with AdMob winning a tie.
            if (network.equals(admobNetwork)) {
                // Replaces any earlier preloaded AdMob ad. isPreloaded and showAd then see only
                // this one.
                admobPreloaded = new InterstitialAd(thisActivity);
                admobPreloaded.setAdUnitId(placement);
                adRequest = new AdRequest.Builder().build();
                admobPreloaded.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Load errors on this path go to the Android log under the "flap" tag as
                        // well as the optional toast.
                        Log.e("flap", errorCode + errorSuffix);
                        if (prefs.getBoolean("couples", false)) {
                            Toast.makeText(activityContext, errorCode + errorSuffix, Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        // Counts go to preloadPlacementId as read when the user leaves the app,
                        // plus the "anbu" tag.
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + preloadPlacementId;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        //refresh prefs
                        prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                    }

                    // Nothing happens on load. Callers poll isPreloaded and then call
                    // showPreloaded.
                    @Override
                    public void onAdLoaded() {

                    }
                });
                admobPreloaded.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
                // Replaces the load-for-later Facebook ad without destroying the earlier one.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(thisActivity, placement);
                facebookInterstitial.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.e("flap", adError.getErrorMessage() + errorSuffix);
                        if (prefs.getBoolean("couples", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        // Same two-counter update as the AdMob preload path, keyed by
                        // preloadPlacementId.
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + preloadPlacementId;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                        count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        editor.apply();
                        //refresh prefs
                        prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                    }
                });
                facebookInterstitial.loadAd();
            } else if (network.equals(unityNetwork)) {
                // it is "gameId#placementId"
                String[] pieces = placement.split("#");
                unityPreloadGameId = "";
                unityPreloadPlacement = "";
                if (pieces.length == 2) {
                    unityPreloadGameId = pieces[0];
                    unityPreloadPlacement = pieces[1];
                    // Unity is initialized only when the placement is not ready yet. Readiness is
                    // polled later through UnityAds.isReady in isPreloaded.
                    if (!UnityAds.isReady(unityPreloadPlacement)) {
                        UnityAds.initialize(currentActivity, unityPreloadGameId, new IUnityAdsListener() {
                            // Left empty so the ad waits for showPreloaded instead of showing on
                            // readiness.
                            @Override
                            public void onUnityAdsReady(String s) {

                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // count completed ads
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    // Counts on this path are raised only for COMPLETED and ERROR
                                    // finishes. SKIPPED changes nothing.
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = (new Date(System.currentTimeMillis())).toString();
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + loadAndShowPlacementId;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    //refresh prefs
                                    prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                                } else if (finishState == UnityAds.FinishState.SKIPPED) {

                                } else if (finishState == UnityAds.FinishState.ERROR) {
                                    // errors are counted too
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = (new Date(System.currentTimeMillis())).toString();
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + loadAndShowPlacementId;
                                    Long count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    key = "chitral" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                                    count = prefs.getLong(key, 0);
                                    editor.putLong(key, count + 1);
                                    editor.apply();
                                    //refresh prefs
                                    prefs = currentActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
                                }
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                                // Prints the Unity error message and, when "couples" is true,
                                // toasts it.
                                System.out.println(s);
                                if (prefs.getBoolean("couples", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("couples", false));
                    }
                }
            } else {
                // Reached when network matches none of the three stored names. The toast text is
                // the "supervisor" pref.
                if (prefs.getBoolean("couples", false)) {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("spinal", Context.MODE_PRIVATE).getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            // Errors are both printed and logged under the "flap" tag.
            Log.e("flap", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //call this method to know if the ad has been loaded
    public static boolean isPreloaded(Activity thisActivity) {

        // Returns false before any load call has set currentActivity, and for a null caller.
        if (currentActivity == null) {
            return false;
        } else if (thisActivity == null) {
            return false;
        } else {
            // Stores this activity's prefs and application context for the toasts below.
            prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
            appContext = thisActivity.getApplicationContext();

            // An ad counts as preloaded only for an activity of the same class as the latest
            // loading activity.
            if (currentActivity.getLocalClassName().equals(thisActivity.getLocalClassName())) {
                boolean found = false;
                try {
                    // The result is false until preload or loadAndShow has been called at least once.
                    if (loadAttempts != 0) {
                        // Each network branch returns directly. Falling out of the chain leaves
                        // the result false.
                        if (network.equals(admobNetwork)) {
                            if (admobPreloaded == null) {
                                return false;
                            } else {
                                // A preloaded AdMob ad is ready once the SDK reports it loaded;
                                // before that this returns false.
                                return admobPreloaded.isLoaded();
                            }
                        } else if (network.equals(facebookNetwork)) {
                            if (facebookInterstitial == null) {
                                return false;
                            } else {
                                return facebookInterstitial.isAdLoaded();
                            }
                        } else if (network.equals(unityNetwork)) {
                            // Clearing these means a later show-on-load Unity show through showAd
                            // gets an empty placement.
                            unityGameId = "";
                            unityPlacement = "";
                            // Unity readiness is checked for the load-for-later placement held in
                            // unityPreloadPlacement.
                            return UnityAds.isReady(unityPreloadPlacement);
                        } else if (prefs.getBoolean("couples", false)) {
                            Toast.makeText(appContext, prefs.getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (Exception ex) {
                    Log.e("flap", ex.getMessage() + errorSuffix);
                    if (prefs.getBoolean("couples", false)) {
                        Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
                // Reached when loadAttempts is zero, no network name matches, or an exception was
                // caught; found is false in each case.
                return found;
            } else {
                return false;
            }
        }
    }

    //Shows an interstitial already loaded
    public static void showPreloaded(Activity thisActivity, long preScreenMillis, String placementId) {
        // Fetched before the try so the catch can read the "couples" flag.
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // Set before the class check, so the flag changes even when the show is refused below.
        fromLoadCallback = false;
        try {
            pickedActivity = thisActivity;
            appContext = thisActivity.getApplicationContext();

            // A null currentActivity (no load yet) throws here and is handled by the catch.
            if (currentActivity.getLocalClassName().equals(pickedActivity.getLocalClassName())) {
                servlet.shownPlacementId = placementId;
                SharedPreferences.Editor editor = prefs.edit();
                String date = (new Date(System.currentTimeMillis())).toString();
                // The "checked" counters rise when the show is requested, even if the preliminary
                // screen later does not return RESULT_OK.
                String key = "checked" + date.replace(dateSeparator, emptyString) + placementId;
                Long count = prefs.getLong(key, 0);
                editor.putLong(key, count + 1);
                // The second counter is keyed by the "anbu" tag and gets the same increment.
                key = "checked" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                count = prefs.getLong(key, 0);
                editor.putLong(key, count + 1);
                editor.apply();

                prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);

                // A non-zero preScreenMillis routes through the recently screen first. The ad is shown
                // only if that screen returns RESULT_OK to handleResult under the same
                // requestCode.
                if (preScreenMillis != 0) {
                    // The screen receives the delay under "largely" and the "chaitanya" pref
                    // string.
                    Intent preScreenIntent = new Intent(appContext, recently.class);
                    preScreenIntent.putExtra("largely", preScreenMillis);
                    preScreenIntent.putExtra("chaitanya", prefs.getString("chaitanya", emptyString));
                    // The caller must pass the activity's onActivityResult data to handleResult
                    // for the ad to appear.
                    pickedActivity.startActivityForResult(preScreenIntent, requestCode);
                } else {
                    showAd();
                }
            } else if (prefs.getBoolean("couples", false)) {
                // Reached when the caller's class differs from the loading activity's. The toast
                // text is the "aja" pref.
                Toast.makeText(appContext, prefs.getString("aja", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("flap", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //Shows an interstitial already loaded
    public static void showLoaded(Activity thisActivity, long preScreenMillis, String placementId) {
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // Set before anything else so showAd uses the show-on-load slot even if the later steps
        // fail.
        fromLoadCallback = true;
        try {
            // Called from the load callbacks of loadAndShow, so thisActivity is currentActivity on
            // those paths.
            servlet.shownPlacementId = placementId;
            SharedPreferences.Editor editor = prefs.edit();
            String date = (new Date(System.currentTimeMillis())).toString();
            // Same "checked" keys as showPreloaded, so both show paths count toward shownToday.
            String key = "checked" + date.replace(dateSeparator, emptyString) + placementId;
            Long count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);
            key = "checked" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
            count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);
            editor.apply();

            prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);

            if (preScreenMillis != 0) {
                // Stores the "floors" pref under "sitakanta" before the preliminary screen. showAd
                // later overwrites "sitakanta" with the "moon" value.
                prefs.edit().putString("sitakanta", prefs.getString("floors", emptyString)).apply();
                // Uses activityContext and currentActivity, so the result comes back to the latest
                // loading activity.
                Intent preScreenIntent = new Intent(activityContext, recently.class);
                preScreenIntent.putExtra("largely", preScreenMillis);
                preScreenIntent.putExtra("chaitanya", prefs.getString("chaitanya", emptyString));
                currentActivity.startActivityForResult(preScreenIntent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception ex) {
            // Exceptions here are only toasted when "couples" is true, with no log line.
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /// Disposes of the loaded interstitials of the current network.
    public static void dispose(Activity thisActivity) {
        try {
            // With no network set, nothing is released.
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    // AdMob ads are released by dropping both references, so a later showAd on
                    // AdMob shows nothing.
                    if (admobPreloaded != null) {
                        admobPreloaded = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (facebookInterstitial != null) {
                        // Facebook ads are destroyed, but the fields keep their objects.
                        facebookInterstitial.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (!network.equals(unityNetwork)) {
                    if (prefs.getBoolean("couples", false)) {
                        Toast.makeText(thisActivity, prefs.getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            // Failures while releasing are logged under "flap" and optionally toasted.
            Log.e("flap", ex.getMessage());
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(thisActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //This method must be called from the onActivityResult method to capture the intent result from the preliminary screen
    static void handleResult(int requestCode2, int resultCode, Intent data) {
        // Results carrying other request codes are ignored, so this can be called for every result
        // the activity receives.
        if (requestCode2 == requestCode) {
            // Any result other than RESULT_OK, such as a cancelled screen, shows no ad.
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    //Shows an interstitial according to the network property
    static void showAd() {
        try {
            // This relies on prefs having been set by the showPreloaded or showLoaded call that led here.
            String adShownState = prefs.getString("moon", emptyString);
            // A null network throws here and the catch handles it.
            if (network.equals(admobNetwork)) {
                // fromLoadCallback picks the slot, so the most recent showPreloaded or showLoaded call
                // decides which stored ad is shown.
                if (fromLoadCallback) {
                    // A null slot (never loaded or cleared by dispose) shows nothing and leaves
                    // "sitakanta" unchanged.
                    if (admobInterstitial != null) {
                        prefs.edit().putString("sitakanta", adShownState).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (admobPreloaded != null) {
                        prefs.edit().putString("sitakanta", adShownState).apply();
                        admobPreloaded.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoadCallback) {
                    if (facebookAd != null) {
                        prefs.edit().putString("sitakanta", adShownState).apply();
                        facebookAd.show();
                    }
                } else {
                    // The preloaded Facebook ad is shown whether or not it has finished loading.
                    // isPreloaded is the check for that.
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("sitakanta", adShownState).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (fromLoadCallback) {
                    prefs.edit().putString("sitakanta", adShownState).apply();
                    // Unity shows need the placement from the matching load call. unityPlacement is
                    // cleared by isPreloaded, so the show-on-load path depends on no isPreloaded call in
                    // between.
                    UnityAds.show(currentActivity, unityPlacement);
                } else {
                    // Shows the load-for-later Unity placement on currentActivity, the latest
                    // loading activity.
                    prefs.edit().putString("sitakanta", adShownState).apply();
                    UnityAds.show(currentActivity, unityPreloadPlacement);
                }
            } else if (prefs.getBoolean("couples", false)) {
                Toast.makeText(appContext, prefs.getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            // SDK exceptions during show are logged under "flap" and optionally toasted, never
            // passed back to the caller.
            Log.e("flap", ex.getMessage());
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
