/*
 * Shows the "chaitanya" extra as centred white text on a full-screen view. When the "largely"
 * extra is positive, the screen finishes after that many milliseconds with RESULT_OK and an extra
 * whose key comes from the "smart" preference. onCreate also copies "floors" into "sitakanta".
 * onDestroy cancels the timer.
 */
package com.hd.neonanimalswallpaper.cutewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class recently extends Activity {
/**
 * Milliseconds, as CountDownTimer takes them. A value of 0 or below starts no timer, so the screen
 * stays until it is closed.
 */
long duration;
CountDownTimer timer;
SharedPreferences prefs;
Bundle extras;
String emptyString, message, resultKey;

@Override
public void onCreate( Bundle savedInstanceState ) {

    super.onCreate( savedInstanceState );
    emptyString = "";


    extras = getIntent().getExtras();
    if ( extras == null ) {
        duration = 0;
        message = "";
    }
    else {
        // getLong returns 0 when the key is absent, and getString returns null, which setText
        // shows as empty text.
        duration = extras.getLong( "largely" );
        message = extras.getString( "chaitanya" );
    }

    prefs = getSharedPreferences( "spinal", Context.MODE_PRIVATE );
    resultKey = prefs.getString( "smart", emptyString);

    SharedPreferences.Editor editor = getSharedPreferences( "spinal", Context.MODE_PRIVATE ).edit();
    editor.putString( "sitakanta", prefs.getString( "floors", emptyString) );
    editor.apply();

    // requestWindowFeature must run before the setContentView call below, or it throws.
    requestWindowFeature( Window.FEATURE_NO_TITLE );
    getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
    RelativeLayout rl = new RelativeLayout( this );
    TextView tv = new TextView( this );
    RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    rl.setLayoutParams( ll );

    tv.setText(message);
    tv.setTextSize( TypedValue.COMPLEX_UNIT_SP, 20 );
    tv.setTextColor( Color.WHITE );

    RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
    rp.addRule( RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE );
    rl.addView( tv, rp );
    setContentView( rl );

    // Close with RESULT_OK once the given time has passed
    if ( duration > 0 ) {
        // Both the total time and the tick interval are duration, so onTick has nothing to do and
        // onFinish fires once after duration milliseconds.
        timer = new CountDownTimer( duration, duration ) {

            public void onTick( long millisUntilFinished ) {}

            public void onFinish() {

                Intent resultIntent = new Intent();
                // The key comes from the "smart" preference read in onCreate, and the value is
                // always empty.
                resultIntent.putExtra( resultKey, "" );
                setResult( Activity.RESULT_OK, resultIntent );
                recently.this.finish();

            }

        }.start();
    }

    return;
}


// ======================================= Life Cycle Methods ======================================
@Override
protected void onDestroy() {
    // A screen left early doesn't finish again when the time is up.
    if ( timer != null ) timer.cancel();
    super.onDestroy();
    return;
}


@Override
protected void onResume() {
    super.onResume();
    return;
}


}
