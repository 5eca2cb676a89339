/*
 * Preference screen that picks one of six background drawables for the live wallpaper and holds a
 * checkbox flag. onCreate reads the list preference "settings" as an index into wallpaperResources
 * and shows that drawable as its icon. While the screen is resumed it listens for shared
 * preference changes. Each change copies the list value into another preferences file and reads it
 * back. It then decodes the matching drawable into the static WallpaperServiceLiveac.background
 * and uses that bitmap as the icon. liveWallpaperSelected is also written by
 * HomeWallpaperActivity.
 */
package obviren.mushroom.newlivewallpaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Setting  extends PreferenceActivity implements OnSharedPreferenceChangeListener{
	/**
	 * Index i matches list value "i", so values must be "0" to "5"; for example "2" selects
	 * background3, and "6" would be out of range.
	 */
	public static int [] wallpaperResources =  {R.drawable.background1,R.drawable.background2,R.drawable.background3,
        R.drawable.background4,R.drawable.background5,R.drawable.background6};
	/**
	 * Static, so Setting and the wallpaper engine reload it from the stored choice after the process
	 * restarts.
	 */
	public static String selectedWallpaperIndex=""+0;
	ListPreference wallpaperPref;
	AdRequest adRequest;
    private InterstitialAd interstitialAd;
	volatile boolean showAdOnLoad = true;
	/**
	 * Set true by HomeWallpaperActivity before it opens the picker, and reset here from
	 * "checkboxPref" on each preference change.
	 */
	public static	boolean liveWallpaperSelected =false;
	@SuppressWarnings("deprecation")
	private void loadInterstitialAd() {
		interstitialAd = new InterstitialAd(this);
	      interstitialAd.setAdUnitId(this.getResources().getString(R.string.interstitial_full_screen));

	      adRequest = new AdRequest.Builder().build();
	      interstitialAd.setAdListener(new AdListener() {
	         @Override
	         public void onAdClosed() {
	            super.onAdClosed();
	            
	         }

	         @Override
	         public void onAdFailedToLoad(int i) {
	            super.onAdFailedToLoad(i);
	            interstitialAd.loadAd(adRequest);
	         }

	         @Override
	         public void onAdLoaded() {
	            if (showAdOnLoad) {
	               interstitialAd.show();
	            }
	         }
	      });

	      interstitialAd.loadAd(adRequest);
	}
	public boolean isNetworkAvailable() {
		   ConnectivityManager connectivityManager 
		         = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		   return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
		   
		}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unlike the home screen, this one finishes the activity first and requests the
		// interstitial only when a connected network exists.
		if(isNetworkAvailable()){
			loadInterstitialAd();	
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.setting);
		wallpaperPref = (ListPreference) findPreference("settings");
		// The stored value is parsed as an int on the next line, so it must be a digit string; "3"
		// gives the icon background4.
		selectedWallpaperIndex = wallpaperPref.getValue();
		wallpaperPref.setIcon(wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
		CheckBoxPreference checkBoxPreference= (CheckBoxPreference) getPreferenceManager().findPreference("checkboxPref");
		checkBoxPreference.setOnPreferenceChangeListener(new OnPreferenceChangeListener(){

			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				Log.d("MyApp", "Pref " + preference.getKey() +
				          " changed to " + newValue.toString());
				// Returning true lets the new checkbox value be saved; the listener itself only
				// logs it.
				return true;
			}
			
		});
		
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so changes arrive only while this screen is in
		// front.
		getPreferenceScreen().getSharedPreferences()
	    .unregisterOnSharedPreferenceChangeListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceScreen().getSharedPreferences()
        .registerOnSharedPreferenceChangeListener(this);
	}
	
	@Override
	@SuppressLint("NewApi") 
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
		  // The file name is the changed key, so a change to "settings" writes to a file named
		  // "settings" and a checkbox change writes to one named "checkboxPref"; in both cases
		  // "wallpaper" receives the current list value.
		  SharedPreferences prefs = getSharedPreferences(key, MODE_PRIVATE);
		  SharedPreferences.Editor editor = prefs.edit();
		    editor.putString("wallpaper",wallpaperPref.getValue());
		    // Read from the default preferences, where the screen stores the checkbox; a missing
		    // value counts as true.
		    liveWallpaperSelected = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).getBoolean("checkboxPref", true);

		    editor.commit();
		    // Read back from the same preferences object after commit, so it equals the
		    // wallpaperPref.getValue() just written.
		    selectedWallpaperIndex= prefs.getString("wallpaper", "");

						
				Log.e("", ""+liveWallpaperSelected);
				
			
		    // Every branch, including the final else, decodes wallpaperResources at the parsed
		    // index; for "4" that is background5.
		    if(selectedWallpaperIndex.equals("0"))
	        {
	        	WallpaperServiceLiveac.background =  BitmapFactory.decodeResource(this.getResources(),wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
	        }
	        else if(selectedWallpaperIndex.equals("1"))
	        {
	        	WallpaperServiceLiveac.background= BitmapFactory.decodeResource(this.getResources(),wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
	        }
	        else if(selectedWallpaperIndex.equals("2"))
	        {
	        	WallpaperServiceLiveac.background= BitmapFactory.decodeResource(this.getResources(),wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
	        }
	        else if(selectedWallpaperIndex.equals("3"))
	        {
	        	WallpaperServiceLiveac.background= BitmapFactory.decodeResource(this.getResources(),wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
	        }
	        else if(selectedWallpaperIndex.equals("4"))
	        {
	        	WallpaperServiceLiveac.background= BitmapFactory.decodeResource(this.getResources(),wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
	        }
	        else if(selectedWallpaperIndex.equals("5"))
	        {
	        	WallpaperServiceLiveac.background= BitmapFactory.decodeResource(this.getResources(),wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
	        }
	        else
	        {
	        	WallpaperServiceLiveac.background= BitmapFactory.decodeResource(this.getResources(),wallpaperResources[Integer.parseInt(selectedWallpaperIndex)]);
	        }

		// Shows the decoded bitmap itself, not the resource id that onCreate used.
		wallpaperPref.setIcon(new BitmapDrawable(getResources(),WallpaperServiceLiveac.background));




	}



	
}
