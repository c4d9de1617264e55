/*
 * Builds a links screen from stored preference strings and, in onCreate, also decides whether to
 * show an ad. Each entry's image opens a per-entry package name through openInPreferredApp, which
 * prefers an activity from preferredPackage and otherwise opens the same name behind
 * fallbackUrlPrefix. The ad path parses the "barid" JSON into geeks, builds rocket limits from its
 * cancer41 string, and asks servlet, keyed by adPlacementId, whether the counts and preferences
 * allow loading. The share menu item does not touch that path, while onActivityResult forwards
 * every result to servlet.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

//==========================================================================================
public class bags extends Activity {

    /**
     * Screen of eight linked entries, all built from strings in the "spinal" preferences; any
     * missing key reads as emptyString.
     */
    SharedPreferences prefs;
    /**
     * Used only once in onCreate to write "sitakanta"; getSharedPreferences with the same name
     * returns the same preferences that prefs reads.
     */
    SharedPreferences.Editor editor;

    /**
     * These are read once in onCreate. viewUrlPrefix, fallbackUrlPrefix and preferredPackage drive
     * openInPreferredApp, shareType and fallbackUrlPrefix build the share intent, and
     * adPlacementId keys every servlet counter call.
     */
    String emptyString, moreAppsState, adPlacementId, viewUrlPrefix, fallbackUrlPrefix, shareType, photons, preferredPackage;
    String crowell, frontUrlPrefix;


    //======================================== onCreate =====================================
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        // The layout must contain every id looked up below; if one is missing, findViewById
        // returns null and the next call on it throws.
        setContentView( R.layout.improving );


        // The button only closes the screen, like exits(), and sets no result.
        Button btn = findViewById( R.id.diminished );
        btn.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                bags.this.finish();
            }
        });

        // This must be read before any view is filled, because the fields below and every click
        // handler read from prefs.
        prefs = getSharedPreferences( "spinal", Context.MODE_PRIVATE );
        emptyString = "";
        // This value is written back under "sitakanta" a few lines below.
        moreAppsState = prefs.getString( "taliban", emptyString );
        adPlacementId = prefs.getString( "abdominal", emptyString );
        viewUrlPrefix = prefs.getString( "blamed", emptyString );                            // URL prefix for the preferred app
        fallbackUrlPrefix = prefs.getString( "division", emptyString );                        // fallback URL prefix
        frontUrlPrefix = prefs.getString( "artillery", emptyString );
        crowell = prefs.getString( "porno", emptyString );
        preferredPackage = prefs.getString( "stair", emptyString );                        // preferred package name
        shareType = prefs.getString( "strength", emptyString );                     // Share Type
        photons = prefs.getString( "sloan", emptyString );


        // Copies the "taliban" value into "sitakanta". recently writes the same key from "floors",
        // so the key holds the value from whichever of the two screens was created last. apply
        // writes in the background and reports no failure.
        editor = getSharedPreferences( "spinal", Context.MODE_PRIVATE).edit();
        editor.putString( "sitakanta", moreAppsState );
        editor.apply();


        // Each entry follows one pattern: a title TextView from its own key, a second TextView
        // from the shared "referring" key, and an ImageView whose click opens the package name
        // stored under a per-entry key. The ImageView is looked up before tv is reused for the
        // second label.
        TextView tv = findViewById( R.id.gaurinath );
        tv.setText( prefs.getString("laughter",emptyString ) );
        tv = findViewById( R.id.cruising );
        tv.setText( prefs.getString("judged", emptyString ) );
        ImageView iv = findViewById( R.id.rushil);
        tv = findViewById( R.id.tasks );
        tv.setText( prefs.getString("referring", emptyString ) );
        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // The target is read from prefs on every click rather than cached. An empty value
                // still opens a URL made of the prefix alone.
                openInPreferredApp( bags.this, prefs.getString("cited", emptyString ) );
            }
        });

        // Second entry: title from "gone", target from "reading".
        tv = findViewById( R.id.recommends );
        tv.setText( prefs.getString("gone", emptyString ) );
        iv = findViewById( R.id.simplicity);
        tv = findViewById( R.id.isolate );
        tv.setText( prefs.getString("referring", emptyString ) );
        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openInPreferredApp( bags.this, prefs.getString("reading", emptyString ) );
            }
        });

        // Third entry: title from "musica", target from "zaire".
        tv = findViewById( R.id.fairy );
        tv.setText( prefs.getString("musica", emptyString ) );
        iv = findViewById( R.id.attribute);
        tv = findViewById( R.id.routes );
        tv.setText( prefs.getString("referring", emptyString ) );
        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openInPreferredApp( bags.this, prefs.getString("zaire", emptyString ) );
            }
        });

        // Fourth entry: title from "lowell", target from "meanings".
        tv = findViewById( R.id.traveling );
        tv.setText( prefs.getString("lowell", emptyString ) );
        iv = findViewById( R.id.feet);
        tv = findViewById( R.id.figurine );
        tv.setText( prefs.getString("referring", emptyString ) );

        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openInPreferredApp( bags.this, prefs.getString("meanings", emptyString ) );
            }
        });

        // Fifth entry: title from "javin", target from "misses".
        tv = findViewById( R.id.scout );
        tv.setText( prefs.getString("javin", emptyString ) );
        iv = findViewById( R.id.naitik);
        tv = findViewById( R.id.tides );
        tv.setText( prefs.getString("referring", emptyString ) );
        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openInPreferredApp( bags.this, prefs.getString("misses", emptyString ) );
            }
        });

        // Sixth entry: title from "hear", target from "blower".
        tv = findViewById( R.id.bookmark );
        tv.setText( prefs.getString("hear", emptyString ) );
        iv = findViewById( R.id.mound);
        tv = findViewById( R.id.cracker );
        tv.setText( prefs.getString("referring", emptyString ) );

        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openInPreferredApp( bags.this, prefs.getString("blower", emptyString ) );
            }
        });

        // Seventh entry: title from "flickr", target from "harendra".
        tv = findViewById( R.id.ranajay );
        tv.setText( prefs.getString("flickr", emptyString ) );
        iv = findViewById( R.id.sons);
        tv = findViewById( R.id.scrolls );
        tv.setText( prefs.getString("referring", emptyString ) );
        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openInPreferredApp( bags.this, prefs.getString("harendra", emptyString ) );
            }
        });

        // Eighth entry: title from "earthquake", target from "kamalakar".
        tv = findViewById( R.id.exhibited );
        tv.setText( prefs.getString("earthquake", emptyString ) );
        iv = findViewById( R.id.barley);
        tv = findViewById( R.id.ceremony );
        tv.setText( prefs.getString("referring", emptyString ) );
        iv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                openInPreferredApp( bags.this, prefs.getString("kamalakar", emptyString ) );
            }
        });

        // Set at runtime, so it replaces any background the layout declares.
        RelativeLayout rl = findViewById( R.id.mainLL );
        rl.setBackgroundColor( Color.BLACK );

        // The JSON under "barid" is parsed into geeks by field name. Only cancer41 is used on this
        // screen. An absent "barid" parses to null and reads as an empty geeks.
        geeks geeksData = new Gson().fromJson(prefs.getString("barid", emptyString), geeks.class);
        if (geeksData == null) geeksData = new geeks();

        // rocket calls split on its argument, so cancer41 must not be null. An empty string gives
        // rocket's all-zero fallback, and with maxShows 0 the first check below fails unless
        // shownToday returns a value below 0.
        if (geeksData.cancer41 == null) geeksData.cancer41 = "";

        // Runs before every other servlet call on this screen.
        servlet.readSettings( bags.this );
        // Example: cancer41 "3,0,1,0,2,0,net,p" gives maxShows 3, maxClicks 1 and showEvery 2. The
        // ad path is then considered only while shownToday is below 3 and clickedToday is 0 for
        // adPlacementId.
        rocket rocketData = new rocket( geeksData.cancer41 );

        // Three nested gates must all pass, and && evaluates left to right, so shouldLoadAd only runs
        // after the clickedToday and preference checks succeed. "jeemutbahan" must be below 1 (default
        // 0) and "adopt" must be true (default false).
        if (servlet.shownToday( bags.this, adPlacementId) < rocketData.maxShows) {
            if (servlet.clickedToday( bags.this, adPlacementId) < rocketData.maxClicks && prefs.getLong( "jeemutbahan", 0 ) < 1 && prefs.getBoolean("adopt", false)) {
                // startFrom, showEvery and maxOrigin are passed on unchanged. showEvery is at
                // least 1 here whenever cancer41 parsed.
                if (servlet.shouldLoadAd( bags.this, adPlacementId, rocketData.startFrom, rocketData.showEvery, rocketData.maxOrigin)) {
                    // setNetwork and loadAndShow run only when shouldLoadAd returns true, in this order.
                    servlet.setNetwork(rocketData.network);
                    servlet.loadAndShow(rocketData.placement, bags.this, rocketData.preScreenMillis, adPlacementId);
                }
            }
        }

        return;
    }
    //============================= END-onCreate ========================================


    //===================================== onCreateOptionsMenu =================================
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate( R.menu.thickness, menu );
        // Activity's default returns true, so the inflated menu is displayed.
        return super.onCreateOptionsMenu(menu);
    }
    //================================= END-onCreateOptionsMenu =================================




    //================================= onOptionsItemSelected =================================
    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        int id = item.getItemId();

        // Only action_share is handled here; every other item goes to the superclass.
        if (id == R.id.action_share ) {
            Intent intent = new Intent();
            intent.setAction( Intent.ACTION_SEND );
            // The shared text is fallbackUrlPrefix followed by this app's package name. The MIME type
            // comes from shareType.
            intent.putExtra( Intent.EXTRA_TEXT, fallbackUrlPrefix + this.getPackageName() );
            intent.setType(shareType);
            // startActivity throws ActivityNotFoundException if no app accepts the send intent,
            // and nothing here catches it.
            startActivity( intent );

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    //================================= END-onOptionsItemSelected =================================




    //===================================== Lifecycle Methods =====================================
    @Override
    protected void onPause() {
        super.onPause();
        return;
    }


    //======================================== Exits ======================================
    public void exits( View view ) {
        // The View parameter matches the signature that android:onClick expects and is never read.
        finish();
    }


    @Override
    protected void onResume() { super.onResume();
        return;
    }


    //===================================== END-Lifecycle Methods =====================================


    //===================================== openInPreferredApp =======================================
    // Opens the link in the preferred app if it is installed, otherwise through the fallback URL
    public void openInPreferredApp( Context context, String packageName ) {
        // Both the preferred and fallback URLs end with the same packageName, behind different prefixes.
        Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( viewUrlPrefix + packageName ) );
        final PackageManager pm = context.getPackageManager();
        // With flags 0 this lists the activities that can handle the view intent. If the list is
        // empty, the loop does nothing and the fallback below runs.
        List<ResolveInfo> matches = pm.queryIntentActivities( intent, 0 );

        boolean found = false;

        for (final ResolveInfo info : matches) {

            // Only an activity from package preferredPackage is chosen. The first match wins and the
            // loop stops.
            if ( info.activityInfo.applicationInfo.packageName.equals( preferredPackage ) ) {

                // The explicit component sends the intent straight to the matched activity, so no
                // chooser is shown.
                final ComponentName comp = new ComponentName( info.activityInfo.applicationInfo.packageName, info.activityInfo.name );
                // NEW_TASK lets startActivity work from a Context that is not an Activity.
                // CLEAR_TOP removes activities above the target if it is already in the task.
                intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
                intent.addFlags( Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED );
                intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
                intent.setComponent( comp );
                context.startActivity( intent );
                // Setting found keeps the fallback below from opening a second screen.
                found = true;
                break;
            }
        }

        // Taken when no listed activity belongs to preferredPackage, including when it is empty.
        if (!found)
            context.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( fallbackUrlPrefix + packageName ) ) );

        return;
    }

    //====================================== END-openInPreferredApp =====================================

    //======================================= onActivityResult ==========================
    @Override
    protected void onActivityResult( int requestCode, final int resultCode, final Intent data ) {
        // Every result, whatever the request code, is handed to servlet.handleResult.
        servlet.handleResult(requestCode, resultCode, data);
        return;
    }
    //======================================= END-onActivityResult ==========================


}
//================================== bags ============================================
