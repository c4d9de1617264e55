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
 * and one current activity. Each new nixon or companies call replaces what the previous call set.
 */
public class servlet {

    private static String facebookNetwork;
    private static String admobNetwork;
    private static String unityNetwork;

    //selected network, compared against the network names read from prefs
    private static String network;

    //AdMob
    public static InterstitialAd vaijnath;
    private static InterstitialAd admobInterstitial;

    //Unity
    public static String sarvadaman = "";
    public static String watchlist = "";
    public static String patriot = "";
    public static String paralegal = "";

    //Facebook
    private static com.facebook.ads.InterstitialAd facebookInterstitial;
    private static com.facebook.ads.InterstitialAd facebookAd;

    //number of load requests
    private static int loadAttempts;
    private static AdRequest adRequest;
    private static String emptyString;
    private static String errorSuffix;
    private static Activity pickedActivity;
    private static boolean fromLoadCallback;
    private static String requestCodeText;
    private static int requestCode;
    private static String dateSeparator;
    private static String pendingUnit;
    private static Activity currentActivity;
    private static Context activityContext;
    private static Context appContext;
    public static String surfer;
    public static String likes;
    public static String katran;
    public static String prime;

    private static SharedPreferences prefs;

    //set the network
    public static void taizeen(String thisNetwork) {
        // Comparisons against the stored names use equals, so those names must already be
        // lowercase to match. Call this before nixon, companies, crisis or showAd, since they
        // dereference network.
        network = thisNetwork.toLowerCase();
    }

    //reads the network names and the request code from prefs (only once)
    public static void norwegian(Activity setActivity) {
        // A null facebookNetwork means nothing has been read yet. Prefs strings default to "", so
        // after one pass it is never null again and later calls skip this block, even with a
        // different activity.
        if (facebookNetwork == null) {
            prefs = setActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
            loadAttempts = 0;
            emptyString = "";
            errorSuffix = prefs.getString("school", emptyString);
            requestCodeText = prefs.getString("culturally", emptyString);
            facebookNetwork = prefs.getString("passage", emptyString);
            admobNetwork = prefs.getString("blur", emptyString);
            unityNetwork = prefs.getString("dancer", emptyString);
            // Integer.parseInt throws NumberFormatException on empty or non-numeric text, and that
            // exception leaves this method. The value must match the request code that
            // elec receives.
            requestCode = Integer.parseInt(prefs.getString("cavity", requestCodeText));
            dateSeparator = "-";
        }
    }

    //get the ad checked count
    public static long goose(Activity setActivity, String adPlacement) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone, and dropping the separator
        // gives yyyymmdd. The key therefore changes at local midnight, and each day starts again
        // at 0. Both dateSeparator and emptyString are null until norwegian has run.
        String key = "checked" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + adPlacement;
        prefs = setActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // This returns 0 when nothing has been recorded today for this placement.
        Long count = prefs.getLong(key, 0);
        return count;
    }

    //get today's count of clicked or completed ads
    public static long domino(Activity setActivity, String adPlacement) {
        // This uses the same day-and-placement key scheme as goose, but reads the click and
        // completion counter instead of the shown counter.
        String key = "chitral" + (new Date(System.currentTimeMillis())).toString().replace(dateSeparator, emptyString) + adPlacement;
        prefs = setActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        Long count = prefs.getLong(key, 0);
        return count;
    }

    //call this method when you want to know if you should load an ad
    public static Boolean rely(Activity setActivity, String targetPlacement, Long startFrom, Long showEvery, Long maxOrigin) {
        prefs = setActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        String key = "anchor" + targetPlacement;
        Long anchor = prefs.getLong(key, 0) + 1;
        editor.putLong(key, anchor);
        editor.apply();

        prefs = setActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // The origins counter caps the total. The result is true only while it is strictly below
        // maxOrigin.
        Long origins = prefs.getLong("origins" + targetPlacement, 0);
        Long check = anchor - startFrom - 1;

        // anchor is incremented before this test, so the first call sees 1. With startFrom=2 and
        // showEvery=3, calls 3, 6 and 9 return true (check 0, 3, 6) and calls 1, 2, 4, 5, 7 and 8
        // return false. showEvery 0 throws ArithmeticException, and any null Long throws on
        // unboxing.
        if (anchor > startFrom && check %  showEvery == 0 && origins < maxOrigin) {
            return true;
        } else {
            return false;
        }
    }

    ///Loads an interstitial ad and shows it as soon as it is loaded.
    // placement - the AdMob ad unit id, the facebook placement id or "gameId#placementId" for Unity
    // thisActivity - the activity where the ad will be run
    // preMinutes - passed to the preliminary screen before the ad (0 = show now)
    // placementId - a tag identifying where the ad is displayed, used for the stats counters
    public static void nixon(String placement, Activity thisActivity, Long preMinutes, String placementId) {
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        try {
            // This method fills the show-on-load slot: admobInterstitial, facebookAd and
            // patriot/paralegal. It sets fromLoadCallback to true through attic, so showAd picks
            // these fields.
            currentActivity = thisActivity;
            activityContext = thisActivity;
            surfer = placementId;
            prime = placementId;
            pendingUnit = pendingUnit;
            // This counts load requests, not successful loads. crisis only checks whether it is
            // zero.
            loadAttempts = loadAttempts + 1;
            if (network.equals(admobNetwork)) {
                admobInterstitial = new InterstitialAd(thisActivity);
                admobInterstitial.setAdUnitId(placement);
                adRequest = new AdRequest.Builder().build();
                admobInterstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        if (admobInterstitial != null) {
                            // The ad is shown through attic with currentActivity, which is the
                            // activity from the latest load call, not necessarily thisActivity.
                            attic(currentActivity, preMinutes, placementId);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        System.out.println(errorCode + errorSuffix);
                        // The "couples" flag only decides whether errors are also toasted; they
                        // are always printed.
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
                        // Each click bumps two counters: one for this placement and one aggregate
                        // under the name stored at "anbu".
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + surfer;
                        Long count = prefs.getLong(key, 0);
                        editor.putLong(key, count + 1);
                        // Both counts are read before apply, so if surfer equals the "anbu" value
                        // the shared key grows by one, not two.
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
                facebookAd = new com.facebook.ads.InterstitialAd(thisActivity, placement);
                facebookAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        System.out.println(adError.getErrorMessage());
                        if (prefs.getBoolean("couples", false)) {
                            Toast.makeText(activityContext, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (facebookAd != null) {
                            // Facebook ads loaded here are shown directly from the load callback.
                            // On this path preMinutes is not applied and no "checked" count is
                            // recorded.
                            facebookAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences.Editor editor = prefs.edit();
                        String date = (new Date(System.currentTimeMillis())).toString();
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + surfer;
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
                patriot = "";
                paralegal = "";
                // Only exactly "gameId#placementId" is accepted. Anything else shows the
                // "supervisor" message when toasts are on.
                if (pieces.length == 2) {
                    patriot = pieces[0];
                    paralegal = pieces[1];
                    if (!UnityAds.isReady(paralegal)) {
                        UnityAds.initialize(currentActivity, patriot, new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String s) {
                                // The ready callback may fire for other placements of the same
                                // game, so only the requested placement is shown.
                                if (s.equals(paralegal)) {
                                    UnityAds.show(currentActivity, paralegal);
                                }
                            }

                            @Override
                            public void onUnityAdsStart(String s) {

                            }

                            @Override
                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                                // count completed ads
                                if (finishState == UnityAds.FinishState.COMPLETED) {
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = (new Date(System.currentTimeMillis())).toString();
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + surfer;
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
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + surfer;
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
                                System.out.println(s);
                                if (prefs.getBoolean("couples", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("couples", false));
                    }
                } else {
                    if (prefs.getBoolean("couples", false)) {
                        Toast.makeText(activityContext, prefs.getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    ///Loads an interstitial ad without showing it; it is shown later through pics
    public static void companies(String placement, Activity thisActivity, String placementId) {
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        try {
            // This method fills the load-for-later slot: vaijnath, facebookInterstitial and
            // sarvadaman/watchlist. pics later sets fromLoadCallback to false, so showAd picks
            // these fields.
            currentActivity = thisActivity;
            activityContext = thisActivity;
            pendingUnit = pendingUnit;
            katran = placementId;
            prime = placementId;
            loadAttempts = loadAttempts + 1;
            if (network.equals(admobNetwork)) {
                vaijnath = new InterstitialAd(thisActivity);
                vaijnath.setAdUnitId(placement);
                adRequest = new AdRequest.Builder().build();
                vaijnath.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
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
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + katran;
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
                    public void onAdLoaded() {

                    }
                });
                vaijnath.loadAd(adRequest);
            } else if (network.equals(facebookNetwork)) {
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
                        String key = "chitral" + date.replace(dateSeparator, emptyString) + katran;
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
                sarvadaman = "";
                watchlist = "";
                if (pieces.length == 2) {
                    sarvadaman = pieces[0];
                    watchlist = pieces[1];
                    if (!UnityAds.isReady(watchlist)) {
                        UnityAds.initialize(currentActivity, sarvadaman, new IUnityAdsListener() {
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
                                    SharedPreferences.Editor editor = prefs.edit();
                                    String date = (new Date(System.currentTimeMillis())).toString();
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + surfer;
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
                                    String key = "chitral" + date.replace(dateSeparator, emptyString) + surfer;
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
                                System.out.println(s);
                                if (prefs.getBoolean("couples", false)) {
                                    Toast.makeText(activityContext, s, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, prefs.getBoolean("couples", false));
                    }
                }
            } else {
                if (prefs.getBoolean("couples", false)) {
                    Toast.makeText(activityContext, activityContext.getSharedPreferences("spinal", Context.MODE_PRIVATE).getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.getMessage());
            Log.e("flap", ex.getMessage() + errorSuffix);
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //call this method to know if the ad has been loaded
    public static boolean crisis(Activity thisActivity) {

        if (currentActivity == null) {
            return false;
        } else if (thisActivity == null) {
            return false;
        } else {
            prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
            appContext = thisActivity.getApplicationContext();

            // Matching is by class name, so a new instance of the same activity class still counts
            // as the one that loaded the ad.
            if (currentActivity.getLocalClassName().equals(thisActivity.getLocalClassName())) {
                boolean found = false;
                try {
                    // The result is false until companies or nixon has been called at least once.
                    if (loadAttempts != 0) {
                        if (network.equals(admobNetwork)) {
                            if (vaijnath == null) {
                                return false;
                            } else {
                                return vaijnath.isLoaded();
                            }
                        } else if (network.equals(facebookNetwork)) {
                            if (facebookInterstitial == null) {
                                return false;
                            } else {
                                return facebookInterstitial.isAdLoaded();
                            }
                        } else if (network.equals(unityNetwork)) {
                            patriot = "";
                            paralegal = "";
                            // Unity readiness is checked for the load-for-later placement held in
                            // watchlist.
                            return UnityAds.isReady(watchlist);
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
                return found;
            } else {
                return false;
            }
        }
    }

    //Shows an interstitial already loaded
    public static void pics(Activity thisActivity, long preMinutes, String placementId) {
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // false sends showAd to the load-for-later slot.
        fromLoadCallback = false;
        try {
            pickedActivity = thisActivity;
            appContext = thisActivity.getApplicationContext();

            // If no ad has been loaded yet, currentActivity is null and the exception is caught
            // below. Another activity class gets the "aja" message instead of an ad.
            if (currentActivity.getLocalClassName().equals(pickedActivity.getLocalClassName())) {
                servlet.likes = placementId;
                SharedPreferences.Editor editor = prefs.edit();
                String date = (new Date(System.currentTimeMillis())).toString();
                // Every show attempt through this path bumps the daily "checked" counter for the
                // placement and the aggregate one under "anbu".
                String key = "checked" + date.replace(dateSeparator, emptyString) + placementId;
                Long count = prefs.getLong(key, 0);
                editor.putLong(key, count + 1);
                key = "checked" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
                count = prefs.getLong(key, 0);
                editor.putLong(key, count + 1);
                editor.apply();

                prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);

                // A non-zero preMinutes routes through the recently screen first. The ad is shown
                // only if that screen returns RESULT_OK to elec under the same
                // requestCode.
                if (preMinutes != 0) {
                    Intent preScreenIntent = new Intent(appContext, recently.class);
                    preScreenIntent.putExtra("largely", preMinutes);
                    preScreenIntent.putExtra("chaitanya", prefs.getString("chaitanya", emptyString));
                    // The result is delivered to pickedActivity, so that activity's
                    // onActivityResult must forward it to elec.
                    pickedActivity.startActivityForResult(preScreenIntent, requestCode);
                } else {
                    showAd();
                }
            } else if (prefs.getBoolean("couples", false)) {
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
    public static void attic(Activity thisActivity, long preMinutes, String placementId) {
        prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);
        // true sends showAd to the show-on-load slot.
        fromLoadCallback = true;
        try {
            servlet.likes = placementId;
            SharedPreferences.Editor editor = prefs.edit();
            String date = (new Date(System.currentTimeMillis())).toString();
            String key = "checked" + date.replace(dateSeparator, emptyString) + placementId;
            Long count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);
            key = "checked" + date.replace(dateSeparator, emptyString) + prefs.getString("anbu", emptyString);
            count = prefs.getLong(key, 0);
            editor.putLong(key, count + 1);
            editor.apply();

            prefs = thisActivity.getSharedPreferences("spinal", Context.MODE_PRIVATE);

            if (preMinutes != 0) {
                // "sitakanta" is set from "floors" while the pre-screen runs, and showAd
                // overwrites it with "moon" just before the ad appears.
                prefs.edit().putString("sitakanta", prefs.getString("floors", emptyString)).apply();
                Intent preScreenIntent = new Intent(activityContext, recently.class);
                preScreenIntent.putExtra("largely", preMinutes);
                preScreenIntent.putExtra("chaitanya", prefs.getString("chaitanya", emptyString));
                // The pre-screen is launched from currentActivity, so its result arrives in that
                // activity's onActivityResult.
                currentActivity.startActivityForResult(preScreenIntent, requestCode);
            } else {
                showAd();
            }
        } catch (Exception ex) {
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(activityContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /// Disposes of the loaded interstitials of the current network.
    public static void samvath(Activity thisActivity) {
        // AdMob ads are only dropped, Facebook ads are destroyed, and Unity has nothing to
        // release. A null network does nothing.
        try {
            if (network != null) {
                if (network.equals(admobNetwork)) {
                    if (vaijnath != null) {
                        vaijnath = null;
                    }
                    if (admobInterstitial != null) {
                        admobInterstitial = null;
                    }
                } else if (network.equals(facebookNetwork)) {
                    if (facebookInterstitial != null) {
                        facebookInterstitial.destroy();
                    }
                    if (facebookAd != null) {
                        facebookAd.destroy();
                    }
                } else if (!network.equals(unityNetwork)) {
                    // Toasts in this method use the prefs last stored by another method. If none
                    // has run, reading it throws and the exception is caught below.
                    if (prefs.getBoolean("couples", false)) {
                        Toast.makeText(thisActivity, prefs.getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("flap", ex.getMessage());
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(thisActivity, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }

    //This method must be called from the onActivityResult method to capture the intent result from the preliminary screen
    static void elec(int requestCode2, int resultCode, Intent data) {
        // Results with another request code, or any code other than RESULT_OK, leave the loaded ad
        // unshown.
        if (requestCode2 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                showAd();
            }
        }
    }

    //Shows an interstitial according to the network property
    static void showAd() {
        try {
            // This relies on prefs having been set by the pics or attic call that led here.
            String spaceToAppend = prefs.getString("moon", emptyString);
            if (network.equals(admobNetwork)) {
                // fromLoadCallback picks the slot, so the most recent pics or attic call decides
                // which stored ad is shown.
                if (fromLoadCallback) {
                    if (admobInterstitial != null) {
                        // "sitakanta" is written before each show call, so it already holds the
                        // "moon" value when the ad opens.
                        prefs.edit().putString("sitakanta", spaceToAppend).apply();
                        admobInterstitial.show();
                    }
                } else {
                    if (vaijnath != null) {
                        prefs.edit().putString("sitakanta", spaceToAppend).apply();
                        vaijnath.show();
                    }
                }
            } else if (network.equals(facebookNetwork)) {
                if (fromLoadCallback) {
                    if (facebookAd != null) {
                        prefs.edit().putString("sitakanta", spaceToAppend).apply();
                        facebookAd.show();
                    }
                } else {
                    if (facebookInterstitial != null) {
                        prefs.edit().putString("sitakanta", spaceToAppend).apply();
                        facebookInterstitial.show();
                    }
                }
            } else if (network.equals(unityNetwork)) {
                if (fromLoadCallback) {
                    prefs.edit().putString("sitakanta", spaceToAppend).apply();
                    // Unity shows need the placement from the matching load call. paralegal is
                    // cleared by crisis, so the show-on-load path depends on no crisis call in
                    // between.
                    UnityAds.show(currentActivity, paralegal);
                } else {
                    prefs.edit().putString("sitakanta", spaceToAppend).apply();
                    UnityAds.show(currentActivity, watchlist);
                }
            } else if (prefs.getBoolean("couples", false)) {
                Toast.makeText(appContext, prefs.getString("supervisor", emptyString), Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            Log.e("flap", ex.getMessage());
            if (prefs.getBoolean("couples", false)) {
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
