/*
 * Runs a screen that, when created, reads its texts, counters, placement ids and ad slot settings
 * from the "spinal" preferences. It then either shows a rating prompt or loads and shows an ad
 * through servlet, and may also preload a second ad. The "sitakanta" preference acts as a marker
 * written by onCreate, the listeners, onResume and onDestroy. From the second resume on, onResume
 * reads that marker to decide whether to keep the screen open and refresh the preload, or to
 * finish. Stored counters such as "jeemutbahan" and "lame" persist across launches and gate both
 * the ads and the prompt.
 */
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
	String preScreenState;
	String submarineValue;
	String webPageState;
	String udayaValue;
	String aggregatePlacementId;
	String geishaValue;
	String preloadPlacementId;
	String declaredValue;
	String loadAndShowPlacementId;
	String denialValue;
	String adShownState;
	String intentFlagsFallback;
	String slavesValue;
	/**
	 * Parsed from "atal", or from the "translator" string when "atal" is absent, and added to the
	 * web intent's flags in LaunchListener.
	 */
	int intentFlags;
	/**
	 * Mirrors the stored "lame" count; the rating prompt and the store launch in LaunchListener
	 * both require it to be below 5.
	 */
	long compactLayoutCount;
	/**
	 * Value of "shankar" at creation, used as the baseline that is written back to "sitakanta" and
	 * that onResume accepts.
	 */
	String savedState;
	String esteValue;
	String lighthouseValue;
	String bossValue;
	Button primaryButton;
	Button secondaryButton;
	String viewUrlPrefix;
	String fallbackUrlPrefix;
	String preferredPackage;
	String frontUrlPrefix;
	geeks config;
	long analyzedCount;
	/**
	 * Mirrors "jeemutbahan"; once it is 1 or more, the rating prompt is never offered again.
	 */
	long storeLaunchCount;
	long besidesCount;
	/**
	 * Reset in onCreate and raised by each onResume, so the first resume after creation (count 1)
	 * skips every check.
	 */
	long resumeCount;
	long pondCount;
	
	
	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// The shipped settings; values already in "spinal" are kept.
		PreferenceManager.setDefaultValues(this, "spinal", Context.MODE_PRIVATE, R.xml.spinal, false);
		
		resumeCount = 0;
		
		config = new geeks();
		
		prefs = getSharedPreferences("spinal", Context.MODE_PRIVATE);
		
		savedState = prefs.getString("shankar", "");
		loadAndShowPlacementId = prefs.getString("textures", "");
		preloadPlacementId = prefs.getString("numeric", "");
		preScreenState = prefs.getString("floors", "");
		adShownState = prefs.getString("moon", "");
		webPageState = prefs.getString("kanad", "");
		aggregatePlacementId = prefs.getString("anbu", "");
		geishaValue = prefs.getString("oclc", "");
		udayaValue = prefs.getString("condosaver", "");
		preferredPackage = prefs.getString("stair", "");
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
		intentFlagsFallback = prefs.getString("translator", "");
		slavesValue = prefs.getString("kazakhstan", "");
		// Integer.parseInt throws NumberFormatException if the chosen string is not an integer,
		// such as when "atal" is absent and "translator" is empty, so creation fails.
		intentFlags = Integer.parseInt(prefs.getString("atal", intentFlagsFallback));
		
		{
			// Starts the marker at the baseline so that onResume accepts the state left by
			// creation.
			getSharedPreferences("spinal", Context.MODE_PRIVATE)  .edit().putString("sitakanta", savedState) .apply();
		}
		
		// "barid" holds JSON for geeks; an absent one reads as an empty geeks. Its string fields
		// may be null, so each key read from it is replaced by "" before a rocket is built.
		geeks adConfig = new Gson().fromJson(prefs.getString("barid", ""), geeks.class);
		if(adConfig == null)
		{
			adConfig = new geeks();
		}
		
		// The sum besidesCount + analyzedCount drives the compact-layout test below and the
		// even/odd choice in LaunchListener.
		besidesCount = prefs.getLong("rural", 0);
		analyzedCount = prefs.getLong("precisely", 0);
		kiddingCount = prefs.getLong("jasbeer", 0);
		chineseCount = prefs.getLong("streamline", 0);
		pondCount = prefs.getLong("ponds", 0);
		
		storeLaunchCount = prefs.getLong("jeemutbahan", 0);
		compactLayoutCount = prefs.getLong("lame", 0);
		
		setContentView(R.layout.naomi);
		primaryButton = findViewById(R.id.rotterdam);
		
		//setup ui and attach click listeners
		{
			primaryButton.setText(prefs.getString("vidyut", ""));
			secondaryButton = findViewById(R.id.outside);
			secondaryButton.setText(prefs.getString("optimize", ""));
			primaryButton.setOnClickListener( new LaunchListener( this) );
			secondaryButton.setOnClickListener( new ShowAdListener( this) );
			
			// Hidden by default; only the rating branch below makes it visible again.
			RatingBar ratingBar = findViewById(R.id.daiwik);
		    ratingBar.setVisibility(View.GONE);
		    
		    Button tertiaryButton = findViewById(R.id.ettan);
		    tertiaryButton.setOnClickListener( new CloseListener( this) );
		}
		
		
		String loadAndShowSlotText = adConfig.cancer31;
		if(loadAndShowSlotText == null)
		{
			loadAndShowSlotText = "";
		}
		
		servlet.readSettings(this);
		
		rocket loadAndShowSlot = new rocket(loadAndShowSlotText);
		
		boolean shouldLoadAd  = false;
		// Every condition must hold. For example, with maxShows 3 and 2 shows today the first test
		// passes, but any stored "jeemutbahan" of 1 or more, or "adopt" being false, blocks the
		// ad.
		if(servlet.shownToday(this, loadAndShowPlacementId)  <  loadAndShowSlot.maxShows  && servlet.clickedToday(this, loadAndShowPlacementId) <  loadAndShowSlot.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  &&  servlet.shouldLoadAd(this, loadAndShowPlacementId,  loadAndShowSlot.startFrom,  loadAndShowSlot.showEvery,  loadAndShowSlot.maxOrigin) == true    )
		{
			shouldLoadAd = true;
		}
		
		// The rating prompt is shown only while no store launch has been counted (storeLaunchCount < 1)
		// and the compact layout has been used fewer than 5 times (compactLayoutCount < 5).
		if(servlet.shownToday(this, aggregatePlacementId ) == 0   &&  shouldLoadAd == false && storeLaunchCount < 1  && compactLayoutCount < 5   )
		{
			TextView plainTextView = findViewById(R.id.plants);
			plainTextView.setText(prefs.getString("indirectly", ""));
			
			RatingBar ratingBar = findViewById(R.id.daiwik);
			ratingBar.setVisibility(View.VISIBLE);
		    
			// Parsed again from the same "barid" JSON, so lennon and bhuvanesh come from the same
			// settings as adConfig.
			geeks ratingConfig = new Gson().fromJson(prefs.getString("barid", ""), geeks.class);
			if(ratingConfig == null)
			{
				ratingConfig = new geeks();
			}
			
			String ratingPreloadSlotText = ratingConfig.cancer32;
			if(ratingPreloadSlotText == null)
			{
				ratingPreloadSlotText = "";
			}
			
			rocket ratingPreloadSlot = new rocket(ratingPreloadSlotText);
		    
			// Because && binds tighter than ||, this takes the compact layout either when the ad
			// is off or nothing was shown today, the sum exceeds lennon and slavesValue equals
			// bhuvanesh, or independently when kiddingCount + chineseCount exceeds 15 and the sum
			// exceeds 1. For example, 10 + 6 = 16 with 1 + 1 = 2 qualifies whatever the config
			// holds.
			if( ( (prefs.getBoolean("adopt", false) == false  || servlet.shownToday(this, aggregatePlacementId) == 0)  &&
					(besidesCount + analyzedCount) > ratingConfig.lennon  &&  slavesValue.equals  (ratingConfig.bhuvanesh) == true ) ||
					( kiddingCount+chineseCount>15   &&   besidesCount+analyzedCount>1 ) )
			{
				Button secondaryButton = findViewById(R.id.outside);
				secondaryButton.setVisibility(View.GONE);
				
				Button primaryButton = findViewById(R.id.rotterdam);
				
				// With the secondary button gone, this removes the right alignment and centers the
				// primary button in its RelativeLayout parent.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)primaryButton.getLayoutParams();
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
				primaryButton.setLayoutParams(lp);
				
				editor = prefs.edit();
				// Each compact-layout display adds 1 to "lame". After 5 displays the
				// compactLayoutCount < 5 check closes the rating branch for good.
				editor.putLong("lame", prefs.getLong("lame", 0)+1  );
				editor.apply ();
				
				prefs = getSharedPreferences("spinal", Context.MODE_PRIVATE);
				// Keeps the field in step with the stored value, so that the listener's
				// compactLayoutCount < 5 test sees the new count.
				compactLayoutCount = compactLayoutCount + 1;
			    
			}
			
		}
		else
		{
			// Shown when the rating prompt is skipped, for example after a store launch or when
			// ads qualify.
			TextView plainTextView = findViewById(R.id.plants);
			plainTextView.setText(prefs.getString("remedial", ""));
		}
		
		
		{
			TextView plainTextView = findViewById(R.id.resides);
			plainTextView.setText(prefs.getString("poetic", ""));
			
			TextView plainTextView2 = findViewById(R.id.vendan);
			plainTextView2.setText(prefs.getString("defaults", ""));
			
		}
		
		
		if(shouldLoadAd == true)
		{
			// Each load or preload sets the slot's own network on servlet right before it is
			// called.
			servlet.setNetwork(loadAndShowSlot.network);
			
			// The placement id passed here is the same key that shownToday and clickedToday count
			// against.
			servlet.loadAndShow(loadAndShowSlot.placement, saws.this,  loadAndShowSlot.preScreenMillis, loadAndShowPlacementId);
		}
		
		
		
		String preloadSlotText = adConfig.cancer32;
		if(preloadSlotText == null)
		{
			preloadSlotText = "";
		}
		
		// Built from cancer32 and checked against preloadPlacementId. This is separate from the
		// cancer31/loadAndShowPlacementId check above.
		rocket preloadSlot = new rocket(preloadSlotText);
		
		// Independent of shouldLoadAd and without the servlet.shouldLoadAd test, so in one
		// onCreate this preload can run alongside the load-and-show above.
		if(servlet.shownToday(this, preloadPlacementId)  <  preloadSlot.maxShows  && servlet.clickedToday(this, preloadPlacementId) <  preloadSlot.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  )
		{
			servlet.setNetwork(preloadSlot.network);
			
			servlet.preload(preloadSlot.placement, saws.this, preloadPlacementId);
		}
		
	}

	@Override protected void onDestroy()
	{
		{
			// Restores the baseline value even if a click handler left webPageState stored.
			getSharedPreferences("spinal", Context.MODE_PRIVATE)  .edit().putString("sitakanta", savedState) .apply();
		}
		
		super.onDestroy();
	}
	
	
	/**
	 * The outer resumeCount > 1 test wraps the whole body, so the repeated inner tests always hold
	 * once it is entered.
	 */
	@Override protected void onResume()
	{
		super.onResume();
		
		resumeCount = resumeCount + 1;
		
		if(resumeCount  > 1)
		{
		
		boolean shouldRespond = false;
		
		if(resumeCount  > 1)
		{
			// The activity stays open if "sitakanta" equals preScreenState or savedState, or if it
			// equals adShownState while servlet.shownPlacementId equals loadAndShowPlacementId. Any
			// other value makes it finish below.
			if(getSharedPreferences("spinal", Context.MODE_PRIVATE).getString("sitakanta","").equals(preScreenState))
			{
				shouldRespond = true;
			}
			else
			{
				if(getSharedPreferences("spinal", Context.MODE_PRIVATE).getString("sitakanta","").equals(adShownState))
				{
					// Only the load-and-show placement keeps the screen open; a match with
					// preloadPlacementId does nothing, so shouldRespond stays false and the
					// activity finishes.
					if(servlet.shownPlacementId.equals (loadAndShowPlacementId))
					{
						shouldRespond = true;
					}
					else
					{
						
						if(servlet.shownPlacementId.equals (preloadPlacementId))
						{
						}
						
					}
				}
				else
				{
					if(getSharedPreferences("spinal", Context.MODE_PRIVATE).getString("sitakanta","").equals(savedState))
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
				geeks adConfig = new Gson().fromJson(prefs.getString("barid", ""), geeks.class);
				if(adConfig == null)
				{
					adConfig = new geeks();
				}
			    
				String preloadSlotText = adConfig.cancer32;
				if(preloadSlotText == null)
				{
					preloadSlotText = "";
				}
				
				rocket preloadSlot = new rocket(preloadSlotText);
				
				// These conditions match those in onCreate, except that servlet.shouldLoadAd is not
				// consulted here.
				if(servlet.shownToday(this, preloadPlacementId)  <  preloadSlot.maxShows  && servlet.clickedToday(this, preloadPlacementId) <  preloadSlot.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  )
				{
					// An existing preload is kept if it belongs to this placement; otherwise it is
					// disposed and replaced, and if nothing is preloaded a new preload starts.
					if(servlet.isPreloaded(this) == true)
					{
						if(servlet.preloadPlacementId.equals (preloadPlacementId))
						{
							
						}
						else
						{
							servlet.dispose(this);
							
							servlet.setNetwork(preloadSlot.network);
							
							servlet.preload(preloadSlot.placement, saws.this, preloadPlacementId);
						}
					}
					else
					{
						servlet.setNetwork(preloadSlot.network);
						
						servlet.preload(preloadSlot.placement, saws.this, preloadPlacementId);
					}
				}
			}
			
		}
		
		
		if(resumeCount  > 1)
		{
			
			if(shouldRespond == false)
			{
				{
					// Both branches reset the marker, so the next resume compares against
					// savedState unless a listener changes it first.
					getSharedPreferences("spinal", Context.MODE_PRIVATE)  .edit().putString("sitakanta", savedState) .apply();
				}
				finish();
			}
			else
			{
				{
					getSharedPreferences("spinal", Context.MODE_PRIVATE)  .edit().putString("sitakanta", savedState) .apply();
				}
			}
			
		}
		
		
		}
	}
	

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Every result is passed to servlet, and super.onActivityResult is not called.
		servlet.handleResult(requestCode, resultCode, data);
	}
	
	/**
	 * Handles the primary button. It opens the store page while the rating prompt conditions hold,
	 * and otherwise opens a web page or the bags screen.
	 */
	class LaunchListener implements View.OnClickListener
	{
		final saws activity;
		geeks config;
	    
		LaunchListener(final saws activity)
		{
			this.activity = activity;
			
		    // Read once, when the listener is built in onCreate, so later changes to "barid" are
		    // not seen; a null mitigate becomes "" so that toLowerCase cannot fail.
		    config = new Gson().fromJson(prefs.getString("barid", ""), geeks.class);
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
			// Same gate as the rating prompt in onCreate, without the config-based tests.
			if(servlet.shownToday(activity, aggregatePlacementId ) == 0   &&   activity.storeLaunchCount < 1  && activity.compactLayoutCount < 5   )
			{
				try
				{
					openInPreferredApp(activity, activity.getPackageName());
					
					editor = prefs.edit();
					// This is reached only if openInPreferredApp did not throw. A nonzero "jeemutbahan"
					// disables the rating prompt and every ad condition in this activity.
					editor.putLong("jeemutbahan", prefs.getLong("jeemutbahan", 0)+1  );
					editor.apply ();
					
					prefs = getSharedPreferences("spinal", Context.MODE_PRIVATE);
					activity.storeLaunchCount = activity.storeLaunchCount + 1;
					
				}
				catch(ActivityNotFoundException notAvail)
				{
					// If neither the store app nor the fallback URL can be opened, the screen
					// closes and nothing is counted.
					activity.finish();
				}
				
			}
			else
			{
				// This reads as (even sum and mitigate equals geishaValue) or mitigate equals
				// udayaValue. For example, a sum of 3 with a mitigate that matches udayaValue
				// still opens the web page.
				if((activity.besidesCount + activity.analyzedCount) % 2 == 0   &&  config.mitigate.toLowerCase().equals (geishaValue)  ||  config.mitigate.toLowerCase().equals (udayaValue)    )
				{
					// The target address is frontUrlPrefix followed by the stored "jackpot"
					// string.
					Intent webintent = new Intent(Intent.ACTION_VIEW, Uri.parse(frontUrlPrefix+activity.prefs.getString("jackpot", "")));
					webintent.addFlags(intentFlags);
					
					try
					{
						{
							// Written before launching, so on return onResume sees webPageState.
							// Unless that equals one of the accepted values, the activity
							// finishes.
							getSharedPreferences("spinal", Context.MODE_PRIVATE)  .edit().putString("sitakanta", webPageState) .apply();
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
					// Any other case opens bags without changing the marker, so on return onResume
					// finds the baseline and stays open.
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
	
	/**
	 * Handles the secondary button. It shows the preloaded ad only when the slot limits and
	 * servlet allow it, and otherwise ends the screen.
	 */
	class ShowAdListener implements View.OnClickListener
	{
		final saws activity;
		
		ShowAdListener(final saws activity)
		{
			this.activity = activity;
		}
		
		public void onClick(View v)
		{
			geeks adConfig = new Gson().fromJson(prefs.getString("barid", ""), geeks.class);
			if(adConfig == null)
			{
				adConfig = new geeks();
			}
			
			String preloadSlotText = adConfig.cancer32;
			if(preloadSlotText == null)
			{
				preloadSlotText = "";
			}
			
			rocket preloadSlot = new rocket(preloadSlotText);
			boolean shouldUse = false;
			
			// Unlike onResume, this also requires servlet.shouldLoadAd to return true.
			if(servlet.shownToday(activity, preloadPlacementId)  <  preloadSlot.maxShows  && servlet.clickedToday(activity, preloadPlacementId) <  preloadSlot.maxClicks  && prefs.getLong("jeemutbahan", 0) <  1  &&  prefs.getBoolean("adopt", false) == true  &&   servlet.shouldLoadAd(activity, preloadPlacementId,  preloadSlot.startFrom,  preloadSlot.showEvery,  preloadSlot.maxOrigin) == true   )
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
					// Shown with the slot's pre-screen delay; the placement id ties the show to
					// the daily counts.
					servlet.showPreloaded (activity, preloadSlot.preScreenMillis, preloadPlacementId);
				}
				else
				{
					activity.finish();
				}
			}
			
			
	    }
	}
	
	// opens the page in the preferred store app if installed, otherwise through the fallback URL
	public void openInPreferredApp(Context context,String packageName)
	{
	    // Only the first resolver whose package equals preferredPackage is targeted. Any later
	    // matches are ignored.
	    Intent intent1=new Intent(Intent.ACTION_VIEW,Uri.parse(viewUrlPrefix+packageName));
	    boolean marketFound=false;
	    // Lists every installed activity that can view the store URL; if none belongs to
	    // preferredPackage, the web fallback below is used.
	    final List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent1, 0);
	    for (ResolveInfo otherApp: otherApps)
	    {
	        if (otherApp.activityInfo.applicationInfo.packageName.equals (preferredPackage))
	        {
	            ActivityInfo otherAppActivity = otherApp.activityInfo;
	            ComponentName componentName = new ComponentName(
	                    otherAppActivity.applicationInfo.packageName,
	                    otherAppActivity.name
	            );
	            
	            // The explicit component and task flags open the preferred app's page in a fresh
	            // or reset task rather than on top of this screen.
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
	        // If no app handles this intent either, startActivity throws
	        // ActivityNotFoundException, which LaunchListener catches before it increments
	        // "jeemutbahan".
	        Intent webIntent=new Intent(Intent.ACTION_VIEW,Uri.parse(fallbackUrlPrefix+packageName));
	        context.startActivity(webIntent);
	    }
	}
	
}
