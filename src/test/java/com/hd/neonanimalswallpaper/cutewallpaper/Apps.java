package com.hd.neonanimalswallpaper.cutewallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

/** Starts the app as Android does and reads what it leaves behind; shared by the tests. */
final class Apps {

    private Apps() {}

    /** servlet and the Unity stand-in keep their state in statics, which outlive a test. */
    static void reset() throws Exception {
        for (Class<?> owner : new Class<?>[] {servlet.class, UnityAds.class}) {
            for (Field field : owner.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) continue;
                field.setAccessible(true);
                if (Modifier.isFinal(field.getModifiers())) ((Collection<?>) field.get(null)).clear();
                else field.set(null, Array.get(Array.newInstance(field.getType(), 1), 0));
            }
        }
        ShadowLog.clear();
    }

    static SharedPreferences spinal() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("spinal", Context.MODE_PRIVATE);
    }

    static void set(String key, String value) {
        spinal().edit().putString(key, value).commit();
    }

    /** The shipped "barid" with other cancer31, cancer32 and cancer41 entries. */
    static void ads(String cancer31, String cancer32, String cancer41) {
        set("barid", "{\"mitigate\":\"Store\",\"bhuvanesh\":\"compact\",\"lennon\":2,\"cancer31\":\"" + cancer31
                + "\",\"cancer32\":\"" + cancer32 + "\",\"cancer41\":\"" + cancer41 + "\"}");
    }

    /** Installs the preferred store app ("stair") as a viewer of uri. */
    static void storeViews(String uri) {
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "Store";
        store.activityInfo.applicationInfo = new ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = store.activityInfo.packageName = "com.android.vending";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), store);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The launcher of the manifest, started. */
    static ActivityController<saws> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(saws.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(saws.class, intent).setup();
    }

    /** The screen that from started last, started as Android would. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    /** Runs the pre-ad screen that from started for a result until it closes, and hands its result back. */
    static recently preAd(Activity from) {
        Intent intent = shadowOf(from).peekNextStartedActivityForResult().intent;
        assertEquals(recently.class.getName(), intent.getComponent().getClassName());
        recently screen = Robolectric.buildActivity(recently.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(intent.getLongExtra("largely", 0)));
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return screen;
    }

    /** Today's per-day counter of a placement, as servlet keys it. */
    static long today(String counter, String placement) {
        return spinal().getLong(counter + LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + placement, 0);
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }
}
