/*
 * Tests the home screen the start screen opens: its two buttons, its ad slots, the intents each
 * button starts after a delay, and the back press. openHome builds the screen from the intent that
 * the start screen's Start button fires, so the real navigation runs. clickAndWait steps the main
 * looper's clock to see the button spin before the next activity starts. Tests change static state
 * in Setting and the wallpaper service, so it is reset after each one.
 */
package obviren.mushroom.newlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeWallpaperActivityTest {

	@After
	public void resetStatics() {
		// Runs after every test so the flag and background set by one test cannot carry into the
		// next.
		SettingTest.resetStatics();
	}

	/** The home screen as the start screen's Start button opens it. */
	static Activity openHome() throws Exception {
		// StartActivityTest.click returns the intent the start screen started, so the home screen
		// receives exactly what the start screen sends.
		Intent intent = StartActivityTest.click(StartActivityTest.launch(), R.id.start);
		return Robolectric.buildActivity(HomeWallpaperActivity.class, intent).setup().get();
	}

	/** Clicks a button, sees it spin for 1 s, and lets the rest of the 2 s delay pass. */
	static Intent clickAndWait(Activity activity, int id) {
		View button = activity.findViewById(id);
		// A paused Choreographer lets the spin advance frame by frame with the clock.
		ShadowChoreographer.setPaused(true);
		button.performClick();
		// Ten 100 ms steps advance one second of clock frame by frame, enough for the spin to move
		// but, as the next check shows, not to finish a full turn.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		// A rotation strictly between 0 and 360 shows the spin has started and is still mid-turn.
		assertTrue(button.getRotation() > 0 && button.getRotation() < 360);
		// Nothing has started yet at 1 s, so the button's intent is held back by the delay.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// The extra second brings the total to 2 s, after which the delayed start has run and its
		// intent is queued.
		shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void homeScreenShowsButtonsAndAds() throws Exception {
		Activity activity = openHome();
		assertTrue(activity.findViewById(R.id.imageView1).hasOnClickListeners());
		assertTrue(activity.findViewById(R.id.imageView2).hasOnClickListeners());
		// BaseAdView.loadAd stores its request as the tag, so an AdRequest tag means the screen
		// asked for an ad in that slot.
		assertTrue(activity.findViewById(R.id.adView222).getTag() instanceof AdRequest);
		assertTrue(activity.findViewById(R.id.adView1).getTag() instanceof AdRequest);
	}

	@Test
	public void offlineScreensLoadNoAds() throws Exception {
		// Clears the active network before either screen is built, so both see no connection when
		// they set up their ad slots.
		StartActivityTest.goOffline();
		Activity start = StartActivityTest.launch();
		Activity home = Robolectric.buildActivity(HomeWallpaperActivity.class,
				StartActivityTest.click(start, R.id.start)).setup().get();
		// A null tag means loadAd was never called on that slot.
		assertNull(start.findViewById(R.id.adView22).getTag());
		assertNull(start.findViewById(R.id.adView1).getTag());
		assertNull(home.findViewById(R.id.adView222).getTag());
		assertNull(home.findViewById(R.id.adView1).getTag());
	}

	@Test
	public void wallpaperButtonOpensPickerForThisService() throws Exception {
		Intent intent = clickAndWait(openHome(), R.id.imageView1);
		// Clicking the wallpaper button also sets this static flag, which resetStatics clears
		// afterwards.
		assertTrue(Setting.liveWallpaperSelected);
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The picker intent names the service to preview; only its class name is checked, not its
		// package.
		ComponentName service = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(WallpaperServiceLiveac.class.getName(), service.getClassName());
	}

	@Test
	public void wallpaperButtonFallsBackToChooserWhenPickerIsMissing() throws Exception {
		Activity activity = openHome();
		// With activity checking on, starting an intent that no activity resolves throws, so the
		// change-live-wallpaper picker cannot open here.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent chooser = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "android";
		info.activityInfo.name = "Chooser";
		// Only the chooser action gets a resolver, so the fallback intent can start while the
		// picker still cannot.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chooser, info);
		Intent intent = clickAndWait(activity, R.id.imageView1);
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER, intent.getAction());
	}

	@Test
	public void settingsButtonOpensSettings() throws Exception {
		Intent intent = clickAndWait(openHome(), R.id.imageView2);
		assertEquals(Setting.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void backShowsInterstitialAndCloses() throws Exception {
		Activity activity = openHome();
		// Clears earlier logs so only the entries written by the back press are counted.
		ShadowLog.clear();
		activity.onBackPressed();
		// InterstitialAd.loadAd logs "loaded" and show logs "shown", each followed by the ad unit
		// id; two entries with the show second mean the ad was loaded and then shown.
		assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertEquals("shown interstitial_full_screen", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);
		assertTrue(activity.isFinishing());
	}
}
