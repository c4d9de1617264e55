package com.hd.neonanimalswallpaper.cutewallpaper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

import java.util.List;

public class saws extends Activity
{
	private InterstitialAd interstitialAd;
	
	SharedPreferences prefs;
	
	SharedPreferences.Editor editor;
	long kiddingCount;
	long chineseCount;
	String whicheverValue;
	String movementsValue;
	String franciscoValue;
	String beginnerValue;
	String submarineValue;
	String dungeonValue;
	String udayaValue;
	String relationValue;
	String geishaValue;
	String assistsValue;
	String declaredValue;
	String phoenixValue;
	String denialValue;
	String authValue;
	String totallyValue;
	String slavesValue;
	int intentFlags;
	long ballisticCount;
	String savedState;
	String esteValue;
	String lighthouseValue;
	String bossValue;
	Button primaryButton;
	Button secondaryButton;
	String viewUrlPrefix;
	String fallbackUrlPrefix;
	String enthusiasmValue;
	String frontUrlPrefix;
	geeks config;
	long analyzedCount;
	long chapelCount;
	long besidesCount;
	long resumeCount;
	long pondCount;
	
	
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The shipped settings; values already in "spinal" are kept.
		PreferenceManager.setDefaultValues(this, "spinal", 0, R.xml.spinal, false);
		
		resumeCount = 0;
		
		config = new geeks();
		
		prefs = getSharedPreferences("spinal", 0);
		
		savedState = prefs.getString("shankar", "");
		phoenixValue = prefs.getString("textures", "");
		assistsValue = prefs.getString("numeric", "");
		beginnerValue = prefs.getString("floors", "");
		authValue = prefs.getString("moon", "");
		dungeonValue = prefs.getString("kanad", "");
		relationValue = prefs.getString("anbu", "");
		geishaValue = prefs.getString("oclc", "");
		udayaValue = prefs.getString("condosaver", "");
		enthusiasmValue = prefs.getString("stair", "");
		denialValue = "";
		movementsValue = prefs.getString("school", "");
		declaredValue = prefs.getString("rainfall", "");
		submarineValue = prefs.getString("inaccurate", "");
		whicheverValue = prefs.getString("resale", "");
		franciscoValue = prefs.getString("shrikumar", "");
		lighthouseValue = prefs.getString("suffered", "");
		esteValue = prefs.getString("qualifies", "");
		viewUrlPrefix = prefs.getString("blamed", "");
		fallbackUrlPrefix = prefs.getString("division", "");
		frontUrlPrefix = prefs.getString("artillery", "");
		bossValue = prefs.getString("porno", "");
		totallyValue = prefs.getString("translator", "");
		slavesValue = prefs.getString("kazakhstan", "");
		// The "atal" value, or "translator" when "atal" is absent, must parse as a decimal int.
		// Otherwise onCreate throws NumberFormatException before any view is set.
		intentFlags = Integer.parseInt(prefs.getString("atal", totallyValue));
		
		{
			// Stores savedState under "sitakanta" as the baseline. onResume compares this key
			// against known values to decide whether to stay open.
			getSharedPreferences("spinal", 0)  .edit().putString("sitakanta", savedState) .apply();
		}
		
		Gson gson1 = new Gson();
		// "barid" holds JSON for geeks; an absent one reads as an empty geeks. Its string fields
		// may be null, so each key read from it is replaced by "" before a rocket is built.
		geeks config123456 = gson1.fromJson(prefs.getString("barid", ""), geeks.class);
		if(config123456 == null)
		{
			config123456 = new geeks();
		}
		
		besidesCount = prefs.getLong("rural", 0);
		analyzedCount = prefs.getLong("precisely", 0);
		kiddingCount = prefs.getLong("jasbeer", 0);
		chineseCount = prefs.getLong("streamline", 0);
		pondCount = prefs.getLong("ponds", 0);
		
		chapelCount = prefs.getLong("jeemutbahan", 0);
		ballisticCount = prefs.getLong("lame", 0);
		
		setContentView(R.layout.naomi);
		primaryButton = (Button) findViewById(R.id.rotterdam);
		
		//setup ui and attach click listeners
		{
			primaryButton.setText(prefs.getString("vidyut", ""));
			secondaryButton = (Button) findViewById(R.id.outside);
			secondaryButton.setText(prefs.getString("optimize", ""));
			primaryButton.setOnClickListener( new LaunchListener( this) );
			secondaryButton.setOnClickListener( new ShowAdListener( this) );
			
			RatingBar ratingBar1 = (RatingBar) findViewById(R.id.daiwik);
		    ratingBar1.setVisibility(View.GONE);
		    
		    Button tertiaryButton = (Button) findViewById(R.id.ettan);
		    tertiaryButton.setOnClickListener( new CloseListener( this) );
		}
		
		
		String loadKeyChaiexjapi = config123456.cancer31;
		if(loadKeyChaiexjapi == null)
		{
			loadKeyChaiexjapi = "";
		}
		
		servlet.readSettings(this);
		
		rocket chaiex = new rocket(loadKeyChaiexjapi);
		
		boolean shouldLoadAd  = false;
		// All five conditions must hold, including "jeemutbahan" still being 0 and "adopt" being
		// true. If shouldLoadAd is true, the rating branch below is skipped.
		if(servlet.shownToday(this, phoenixValue)  <  chaiex.maxShows  && servlet.clickedToday(this, phoenixValue) <  chaiex.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  &&  servlet.shouldLoadAd(this, phoenixValue,  chaiex.startFrom,  chaiex.showEvery,  chaiex.maxOrigin) == true    )
		{
			shouldLoadAd = true;
		}
		
		// The rating prompt is shown only while no store launch has been counted (chapelCount < 1)
		// and the compact layout has been used fewer than 5 times (ballisticCount < 5).
		if(servlet.shownToday(this, relationValue ) == 0   &&  shouldLoadAd == false && chapelCount < 1  && ballisticCount < 5   )
		{
			TextView plainTextView = (TextView) findViewById(R.id.plants);
			plainTextView.setText(prefs.getString("indirectly", ""));
			
			RatingBar ratingBar1 = (RatingBar) findViewById(R.id.daiwik);
			ratingBar1.setVisibility(View.VISIBLE);
		    
			Gson gson654 = new Gson();
			geeks config654 = gson654.fromJson(prefs.getString("barid", ""), geeks.class);
			if(config654 == null)
			{
				config654 = new geeks();
			}
			
			String loadKeyPrivatebaniro1baniro = config654.cancer32;
			if(loadKeyPrivatebaniro1baniro == null)
			{
				loadKeyPrivatebaniro1baniro = "";
			}
			
			rocket baniro1 = new rocket(loadKeyPrivatebaniro1baniro);
		    
			// Because of the grouping, the second clause alone is enough. For example, kidding 10
			// + chinese 6 = 16 > 15 and besides 1 + analyzed 1 = 2 > 1 collapse the layout
			// whatever "adopt" or slavesValue hold.
			if( ( (prefs.getBoolean("adopt", false) == false  || servlet.shownToday(this, relationValue) == 0)  &&
					(besidesCount + analyzedCount) > config654.lennon  &&  slavesValue.equals  (config654.bhuvanesh) == true ) ||
					( kiddingCount+chineseCount>15   &&   besidesCount+analyzedCount>1 ) )
			{
				Button tertiaryButton = (Button) findViewById(R.id.outside);
				tertiaryButton.setVisibility(View.GONE);
				
				Button primaryButton = (Button) findViewById(R.id.rotterdam);
				
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)primaryButton.getLayoutParams();
				// A rule value of 0 removes ALIGN_PARENT_RIGHT so it does not conflict with the
				// centering rule added next.
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				primaryButton.setLayoutParams(lp);
				
				editor = prefs.edit();
				// Each compact-layout display adds 1 to "lame". After 5 displays the
				// ballisticCount < 5 check closes the rating branch for good.
				editor.putLong("lame", prefs.getLong("lame", 0)+1  );
				editor.apply ();
				
				prefs = getSharedPreferences("spinal", 0);
				// Keeps the in-memory copy equal to the stored "lame" count.
				ballisticCount = ballisticCount + 1;
			    
			}
			
		}
		else
		{
			TextView plainTextView = (TextView) findViewById(R.id.plants);
			plainTextView.setText(prefs.getString("remedial", ""));
		}
		
		
		{
			TextView plainTextView = (TextView) findViewById(R.id.resides);
			plainTextView.setText(prefs.getString("poetic", ""));
			
			TextView plainTextView2 = (TextView) findViewById(R.id.vendan);
			plainTextView2.setText(prefs.getString("defaults", ""));
			
		}
		
		
		if(shouldLoadAd == true)
		{
			servlet.setNetwork(chaiex.network);
			
			servlet.loadAndShow(chaiex.placement, saws.this,  chaiex.preScreenMillis, phoenixValue);
		}
		
		
		
		String loadKeyChaiexjapi2 = config123456.cancer32;
		if(loadKeyChaiexjapi2 == null)
		{
			loadKeyChaiexjapi2 = "";
		}
		
		// Built from cancer32 and checked against assistsValue. This is separate from the
		// cancer31/phoenixValue check above.
		rocket chaiex1 = new rocket(loadKeyChaiexjapi2);
		
		if(servlet.shownToday(this, assistsValue)  <  chaiex1.maxShows  && servlet.clickedToday(this, assistsValue) <  chaiex1.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  )
		{
			servlet.setNetwork(chaiex1.network);
			
			servlet.preload(chaiex1.placement, saws.this, assistsValue);
		}
		
	}

	@Override protected void onDestroy()
	{
		{
			// Restores the baseline value even if a click handler left dungeonValue stored.
			getSharedPreferences("spinal", 0)  .edit().putString("sitakanta", savedState) .apply();
		}
		
		super.onDestroy();
	}
	
	
	@Override protected void onResume()
	{
		super.onResume();
		
		// onCreate resets resumeCount to 0, so the first resume after creation counts as 1 and is
		// skipped. Only returns from another screen are checked.
		resumeCount = resumeCount + 1;
		long jobun = resumeCount;
		
		if(resumeCount  > 1)
		{
		
		boolean shouldRespond = false;
		
		if(resumeCount  > 1)
		{
			// The activity stays open if "sitakanta" equals beginnerValue or savedState, or if it
			// equals authValue while servlet.shownPlacementId equals phoenixValue. Any other value makes it
			// finish below.
			if(getSharedPreferences("spinal", 0).getString("sitakanta","").equals(beginnerValue))
			{
				shouldRespond = true;
			}
			else
			{
				if(getSharedPreferences("spinal", 0).getString("sitakanta","").equals(authValue))
				{
					if(servlet.shownPlacementId.equals (phoenixValue))
					{
						shouldRespond = true;
					}
					else
					{
						
						if(servlet.shownPlacementId.equals (assistsValue))
						{
						}
						
					}
				}
				else
				{
					if(getSharedPreferences("spinal", 0).getString("sitakanta","").equals(savedState))
					{
						shouldRespond = true;
					}
					else
					{
						
					}
				}
			}
			
		}
		
		if(resumeCount  > 1)
		{
			
			if(shouldRespond == true)
			{
				Gson gson3 = new Gson();
			    geeks config3 = gson3.fromJson(prefs.getString("barid", ""), geeks.class);
				if(config3 == null)
				{
					config3 = new geeks();
				}
			    
				String loadKeyChaiexjapi3 = config3.cancer32;
				if(loadKeyChaiexjapi3 == null)
				{
					loadKeyChaiexjapi3 = "";
				}
				
				rocket chaiex = new rocket(loadKeyChaiexjapi3);
				
				// These conditions match those in onCreate, except that servlet.shouldLoadAd is not
				// consulted here.
				if(servlet.shownToday(this, assistsValue)  <  chaiex.maxShows  && servlet.clickedToday(this, assistsValue) <  chaiex.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  )
				{
					if(servlet.isPreloaded(this) == true)
					{
						if(servlet.preloadPlacementId.equals (assistsValue))
						{
							
						}
						else
						{
							servlet.dispose(this);
							
							servlet.setNetwork(chaiex.network);
							
							servlet.preload(chaiex.placement, saws.this, assistsValue);
						}
					}
					else
					{
						servlet.setNetwork(chaiex.network);
						
						servlet.preload(chaiex.placement, saws.this, assistsValue);
					}
				}
			}
			
		}
		
		
		if(resumeCount  > 1)
		{
			
			if(shouldRespond == false)
			{
				{
					// "sitakanta" is reset to savedState on both paths, so the next resume starts
					// from the baseline.
					getSharedPreferences("spinal", 0)  .edit().putString("sitakanta", savedState) .apply();
				}
				finish();
			}
			else
			{
				{
					getSharedPreferences("spinal", 0)  .edit().putString("sitakanta", savedState) .apply();
				}
			}
			
		}
		
		
		}
	}
	

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		servlet.handleResult(requestCode, resultCode, data);
	}
	
	class LaunchListener implements View.OnClickListener
	{
		final saws activity;
		geeks config;
	    
		LaunchListener(final saws activity)
		{
			this.activity = activity;
			
			Gson gson2 = new Gson();
		    config = gson2.fromJson(prefs.getString("barid", ""), geeks.class);
		    if(config == null)
		    {
		    	config = new geeks();
		    }
		    if(config.mitigate == null)
		    {
		    	config.mitigate = "";
		    }
		}
		
		public void onClick(View v)
		{
			if(servlet.shownToday(activity, relationValue ) == 0   &&   activity.chapelCount < 1  && activity.ballisticCount < 5   )
			{
				try
				{
					syracuse(activity, activity.getPackageName());
					
					editor = prefs.edit();
					// This is reached only if syracuse did not throw. A nonzero "jeemutbahan"
					// disables the rating prompt and every ad condition in this activity.
					editor.putLong("jeemutbahan", prefs.getLong("jeemutbahan", 0)+1  );
					editor.apply ();
					
					prefs = getSharedPreferences("spinal", 0);
					// Mirrors the stored counter so that a second click in the same session falls
					// through to the else branch.
					activity.chapelCount = activity.chapelCount + 1;
					
				}
				catch(ActivityNotFoundException notAvail)
				{
					// A missing store or browser ends the activity instead of crashing it.
					activity.finish();
				}
				
			}
			else
			{
				// && binds tighter than ||, so a parity check applies only to the geishaValue
				// match. For example, besides 2 + analyzed 1 = 3 (odd) still opens the URL when
				// mitigate matches udayaValue.
				if((activity.besidesCount + activity.analyzedCount) % 2 == 0   &&  config.mitigate.toLowerCase().equals (geishaValue)  ||  config.mitigate.toLowerCase().equals (udayaValue)    )
				{
					Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(frontUrlPrefix+activity.prefs.getString("jackpot", "")));
					// Flags come from "atal", parsed in onCreate.
					webintent.addFlags(intentFlags);
					
					try
					{
						{
							// Written before launching, so on return onResume sees dungeonValue.
							// Unless that equals one of the accepted values, the activity
							// finishes.
							getSharedPreferences("spinal", 0)  .edit().putString("sitakanta", dungeonValue) .apply();
						}
						
						activity.startActivity(webintent);
					}
					catch(ActivityNotFoundException notAvail)
					{
						activity.finish();
					}
				}
				else
				{
					activity.startActivity(new Intent(activity, bags.class));
				}
			}
			
			
			
	    }
	}
	
	
	class CloseListener implements View.OnClickListener
	{
		final saws activity;
		
		CloseListener(final saws activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View v)
		{
			activity.finish();
	    }
	}
	
	class ShowAdListener implements View.OnClickListener
	{
		final saws activity;
		
		ShowAdListener(final saws activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View v)
		{
			Gson gson1 = new Gson();
			geeks config1 = gson1.fromJson(prefs.getString("barid", ""), geeks.class);
			if(config1 == null)
			{
				config1 = new geeks();
			}
			
			String loadKeyChaiexjapi4 = config1.cancer32;
			if(loadKeyChaiexjapi4 == null)
			{
				loadKeyChaiexjapi4 = "";
			}
			
			rocket chaiex4 = new rocket(loadKeyChaiexjapi4);
			boolean shouldUse = false;
			
			// Unlike onResume, this also requires servlet.shouldLoadAd to return true.
			if(servlet.shownToday(activity, assistsValue)  <  chaiex4.maxShows  && servlet.clickedToday(activity, assistsValue) <  chaiex4.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  &&   servlet.shouldLoadAd(activity, assistsValue,  chaiex4.startFrom,  chaiex4.showEvery,  chaiex4.maxOrigin) == true   )
			{
				shouldUse = true;
			}
			
			
			// Every path except servlet.showPreloaded being called ends the activity.
			if(shouldUse == false)
			{
				activity.finish();
			}
			else
			{
				if(servlet.isPreloaded(activity) == true)
				{
					servlet.showPreloaded (activity, chaiex4.preScreenMillis, assistsValue);
				}
				else
				{
					activity.finish();
				}
			}
			
			
	    }
	}
	
	// opens the page in the preferred store app if installed, otherwise through the fallback URL
	public void syracuse(Context context,String packageName)
	{
	    // Only the first resolver whose package equals enthusiasmValue is targeted. Any later
	    // matches are ignored.
	    Intent intent1=new Intent(Intent.ACTION_VIEW,Uri.parse(viewUrlPrefix+packageName));
	    boolean marketFound=false;
	    final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent1, 0);
	    for (ResolveInfo otherApp: otherApps)
	    {
	        if (otherApp.activityInfo.applicationInfo.packageName.equals (enthusiasmValue))
	        {
	            ActivityInfo otherAppActivity = otherApp.activityInfo;
	            ComponentName componentName = new ComponentName(
	                    otherAppActivity.applicationInfo.packageName,
	                    otherAppActivity.name
	            );
	            
	            // These flags are applied only on the targeted path. The fallback intent carries
	            // none.
	            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	            intent1.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	            intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            intent1.setComponent(componentName);
	            context.startActivity(intent1);
	            marketFound=true;
	            break;
	        }
	    }
	    if(!marketFound)
	    {
	        Intent webIntent=new Intent(Intent.ACTION_VIEW,Uri.parse(fallbackUrlPrefix+packageName));
	        // This can throw ActivityNotFoundException, which LaunchListener catches by finishing.
	        // The launch counter is then left unchanged.
	        context.startActivity(webIntent);
	    }
	}
	
}
