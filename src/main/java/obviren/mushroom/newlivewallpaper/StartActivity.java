/*
 * Start screen that routes taps to other screens and to the app store. The start button opens
 * HomeWallpaperActivity, and the rate button opens the store page for this app's own package. The
 * more button opens a store search, and nine tiles, all handled by this class's onClick, open
 * fixed store pages through openMarketUrl. Banner and native ads load in onCreate only when a
 * connected network exists, and a blink animation runs on nine other views.
 */
package obviren.mushroom.newlivewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;

public  class StartActivity extends Activity implements OnClickListener {

	ImageView startButton, rateButton, moreButton;
	volatile boolean showAdOnLoad = true;
	private static int clickDelayMillis = 2000;
	float rotationDegrees = 360;

	/**
	 * Opens a market: URI with ACTION_VIEW, using the same three flags as the rate and more
	 * buttons; FLAG_ACTIVITY_NO_HISTORY keeps the store page out of the history stack once the
	 * user leaves it. Nothing here catches the exception startActivity throws when no app handles
	 * the URI.
	 */
	public void openMarketUrl(String marketUrl) {
		Uri marketUri = Uri.parse(marketUrl);
		Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
		marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		startActivity(marketIntent);
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Same check as the other screens: true only for an active network that is available and
		// connected.
		return (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable() && connectivityManager
					.getActiveNetworkInfo().isConnected());

	}

	@Override
	public void onClick(View v) {

		// Only ad1 to ad9 are given this listener, so each id maps to one fixed store URL and the
		// default case never opens anything.
		switch (v.getId()) {

		case R.id.ad1:
			openMarketUrl("market://details?id=androiphotolab.indianmusicmpthree");
			break;

		case R.id.ad2:
			openMarketUrl("market://details?id=com.androiphotolab.manhairstyle");
			break;

		case R.id.ad3:
			openMarketUrl("market://details?id=obviren.allgod.newlivewallpaper");
			break;

		case R.id.ad4:
			openMarketUrl("market://details?id=com.androiphotolab.mencheckshirt");
			break;

		case R.id.ad5:
			openMarketUrl("market://details?id=androiphotolab.framing.creative.missyouframe");
			break;
		case R.id.ad6:
			openMarketUrl("market://details?id=androiphotolab.framing.creative.billboardframe");
			break;

		case R.id.ad7:
			openMarketUrl("market://details?id=obviren.fourdshiva.newlivewallpaper");
			break;

		case R.id.ad8:
			openMarketUrl("market://details?id=com.androiphotolab.girlsgeans");
			break;

		case R.id.ad9:
			openMarketUrl("market://details?id=androiphotolab.vrprovideoplayer");
			break;

		default:
			break;
		}

	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start);
		// Without a connected network at creation, the ad views get no request.
		if (isNetworkAvailable()) {
			AdView bannerAdView = findViewById(R.id.adView22);
	        bannerAdView.loadAd(new AdRequest.Builder().build());

	        NativeExpressAdView nativeAdView = findViewById(R.id.adView1);
	        nativeAdView.loadAd(new AdRequest.Builder().build());
			
		}

		startButton = findViewById(R.id.start);
		rateButton = findViewById(R.id.rate);
		moreButton = findViewById(R.id.more);
		Animation animation;
		animation = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.blinkanimation);

		// Registers the activity itself, so these taps go to onClick above rather than to an inner
		// listener.
		findViewById(R.id.ad1).setOnClickListener(this);
		findViewById(R.id.ad2).setOnClickListener(this);
		findViewById(R.id.ad3).setOnClickListener(this);
		findViewById(R.id.ad4).setOnClickListener(this);
		findViewById(R.id.ad5).setOnClickListener(this);
		findViewById(R.id.ad6).setOnClickListener(this);
		findViewById(R.id.ad7).setOnClickListener(this);
		findViewById(R.id.ad8).setOnClickListener(this);
		findViewById(R.id.ad9).setOnClickListener(this);

		// One Animation object is loaded once and started on each of the nine views ne1 to ne9.
		findViewById(R.id.ne1).startAnimation(animation);
		findViewById(R.id.ne2).startAnimation(animation);
		findViewById(R.id.ne3).startAnimation(animation);
		findViewById(R.id.ne4).startAnimation(animation);
		findViewById(R.id.ne5).startAnimation(animation);
		findViewById(R.id.ne6).startAnimation(animation);
		findViewById(R.id.ne7).startAnimation(animation);
		findViewById(R.id.ne8).startAnimation(animation);
		findViewById(R.id.ne9).startAnimation(animation);

		startButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View v) {

				// Opens the home screen without finishing this one, so back returns here.
				Intent intent = new Intent(StartActivity.this,
						HomeWallpaperActivity.class);
				startActivity(intent);

			}
		});

		moreButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A search query rather than a details page, so the store lists several apps
				// instead of one.
				Uri uriUrl = Uri
						.parse("market://search?q=pub:AndroiPhotolab");
				Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
				launchBrowser
						.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivity(launchBrowser);
			}

		});

		rateButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Built from the runtime package name, so the link follows whatever application id
				// the app is installed under.
				Uri uri = Uri.parse("market://details?id="
						+ getApplicationContext().getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				goToMarket
						.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
								| Intent.FLAG_ACTIVITY_MULTIPLE_TASK
								| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				startActivity(goToMarket);

			}
		});

	}

}
