/*
 * Shows a home screen with two image buttons and ad views. A tap spins the tapped button one full
 * turn over clickDelayMillis. After the same delay it opens either the system live wallpaper
 * preview for WallpaperServiceLiveac or the Setting screen. Banner and native ads are requested in
 * onCreate only if a connected network exists at that moment. Pressing back starts an interstitial
 * request whose listener shows the ad as soon as it loads, and the screen is then left.
 */
package obviren.mushroom.newlivewallpaper;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

public class HomeWallpaperActivity extends Activity{
	ImageView wallpaperButton;
	ImageView settingsButton;
	AdRequest adRequest;
    private InterstitialAd interstitialAd;
	/**
	 * Read in onAdLoaded; it starts true and nothing in this class sets it false, so every loaded
	 * interstitial is shown at once.
	 */
	volatile boolean showAdOnLoad = true;
	/**
	 * Serves both as the spin duration and as the delay before the next screen opens, so the
	 * screen changes right as the 2000 ms turn ends.
	 */
	private static int clickDelayMillis = 2000;
	float rotationDegrees = 360;
	/**
	 * Each call builds a new InterstitialAd and request and stores them in the fields, replacing
	 * earlier ones; the listener below works on those field values.
	 */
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
	            
	            // Requests again with the same stored request after every failure, with no count
	            // or delay between tries.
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
		   // True only when an active network exists and reports both available and connected;
		   // with no active network the first check gives false.
		   return (connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager.getActiveNetworkInfo().isConnected());
		   
		}
	@Override
	public void onBackPressed() {
		// Loading is asynchronous, so the request starts before super.onBackPressed finishes the
		// activity, and the result arrives later through the listener.
		loadInterstitialAd();
		super.onBackPressed();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homeactivity);
		if (isNetworkAvailable()) {
			AdView bannerAdView = findViewById(R.id.adView222);
	        bannerAdView.loadAd(new AdRequest.Builder().build());

	        NativeExpressAdView nativeAdView = findViewById(R.id.adView1);
	        nativeAdView.loadAd(new AdRequest.Builder().build());
			
		}
		wallpaperButton = findViewById(R.id.imageView1);
		settingsButton = findViewById(R.id.imageView2);
		// With a single end value of 360, the first start() takes the button's rotation (0) as the
		// start value and later starts reuse it, so every tap spins a full turn.
		final ObjectAnimator wallpaperAnimator = ObjectAnimator.ofFloat(wallpaperButton, "rotation",rotationDegrees);
		wallpaperAnimator.setDuration(clickDelayMillis);
		final ObjectAnimator settingsAnimator  = ObjectAnimator.ofFloat(settingsButton, "rotation",rotationDegrees);
		settingsAnimator.setDuration(clickDelayMillis);
		wallpaperButton.setOnClickListener(new OnClickListener(){
			
			
			@Override
			public void onClick(View v) {
				wallpaperAnimator.start();
				// Created in the click callback on the main thread, so the delayed runnable also
				// runs on the main thread.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
				    @Override
				    public void run() {
				    	 try {
								
								// Static flag shared with Setting, set before the picker opens;
								// Setting overwrites it from the checkbox preference when
								// preferences change.
								Setting.liveWallpaperSelected=true;
						        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
						        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
						            new ComponentName(HomeWallpaperActivity.this, WallpaperServiceLiveac.class));
						        startActivity(intent);
							} catch (Exception e) {
								// fall back to the generic live wallpaper picker
								 Intent intent = new Intent();
					                intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					               startActivity(intent);
							}
			                
				    }
				}, clickDelayMillis);
				
			}
		});
		settingsButton.setOnClickListener(new OnClickListener(){
			
			@Override
			public void onClick(View v) {
				
				settingsAnimator.start();
				 Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
					    @Override
					    public void run() {
					    	Intent intent = new Intent(HomeWallpaperActivity.this, Setting.class);
					        startActivity(intent);
					    }
					}, clickDelayMillis);
				
			
			}
		});

	}

}
