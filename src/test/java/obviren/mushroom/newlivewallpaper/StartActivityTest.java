/*
 * Tests the launcher screen: the launch intent opens StartActivity with three buttons, nine
 * blinking tiles and two ad slots, and each button or tile starts the expected intent. launch
 * resolves the launcher activity through the package manager as the system does. click returns the
 * intent a click started. The home and settings tests reuse goOffline and both helpers. Store
 * links are checked for the view action, the exact URL and three required flags.
 */
package obviren.mushroom.newlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	/**
	 * Flags every store intent must carry; assertStoreIntent masks with them, so extra flags are
	 * allowed.
	 */
	static final int STORE_FLAGS = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
			| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
	/**
	 * Tile ids in order; index i pairs with the i-th label in launcherOpensStartScreen and the
	 * i-th package id in eachTileOpensItsOwnStorePage.
	 */
	static final int[] TILES = { R.id.ad1, R.id.ad2, R.id.ad3, R.id.ad4, R.id.ad5, R.id.ad6, R.id.ad7, R.id.ad8, R.id.ad9 };

	/** The app's start: the activity that the manifest names as launcher, as Android launches it. */
	static Activity launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Returns null if the manifest declares no launcher activity, and the next line then
		// throws a NullPointerException.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity.
		Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(launcher, intent).setup().get();
	}

	static void goOffline() {
		Context context = RuntimeEnvironment.getApplication();
		// Sets the shadow ConnectivityManager's active network to null, the state the offline
		// tests treat as having no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Returns null if the click started nothing; getNextStartedActivity removes the intent
		// from the queue, so each later click returns its own.
		return shadowOf(activity).getNextStartedActivity();
	}

	static void assertStoreIntent(String url, Intent intent) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(url, intent.getDataString());
		// Masking checks that all three flags are set and ignores any others.
		assertEquals(STORE_FLAGS, intent.getFlags() & STORE_FLAGS);
	}

	@Test
	public void launcherOpensStartScreen() throws Exception {
		Activity activity = launch();
		assertTrue(activity instanceof StartActivity);
		assertTrue(activity.findViewById(R.id.start) instanceof ImageView);
		assertTrue(activity.findViewById(R.id.rate) instanceof ImageView);
		assertTrue(activity.findViewById(R.id.more) instanceof ImageView);
		int[] labels = { R.id.ne1, R.id.ne2, R.id.ne3, R.id.ne4, R.id.ne5, R.id.ne6, R.id.ne7, R.id.ne8, R.id.ne9 };
		// Animation does not override equals, so the loop below checks that every label holds this
		// same instance.
		Animation blink = activity.findViewById(R.id.ne1).getAnimation();
		assertEquals(Animation.INFINITE, blink.getRepeatCount());
		for (int i = 0; i < 9; i++) {
			assertTrue(activity.findViewById(TILES[i]).hasOnClickListeners());
			assertEquals(blink, activity.findViewById(labels[i]).getAnimation());
		}
		assertTrue(activity.findViewById(R.id.adView22).getTag() instanceof AdRequest);
		assertTrue(activity.findViewById(R.id.adView1).getTag() instanceof AdRequest);
	}

	@Test
	public void startOpensHomeScreen() throws Exception {
		Intent intent = click(launch(), R.id.start);
		assertEquals(HomeWallpaperActivity.class.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void rateOpensThisAppsStorePage() throws Exception {
		// The rate button links to this app's own package id.
		assertStoreIntent("market://details?id=obviren.mushroom.newlivewallpaper", click(launch(), R.id.rate));
	}

	@Test
	public void moreOpensPublisherSearch() throws Exception {
		assertStoreIntent("market://search?q=pub:AndroiPhotolab", click(launch(), R.id.more));
	}

	@Test
	public void eachTileOpensItsOwnStorePage() throws Exception {
		// One activity serves all nine clicks, since each click's intent is taken off the queue
		// before the next click.
		Activity activity = launch();
		String[] ids = { "androiphotolab.indianmusicmpthree", "com.androiphotolab.manhairstyle",
				"obviren.allgod.newlivewallpaper", "com.androiphotolab.mencheckshirt",
				"androiphotolab.framing.creative.missyouframe", "androiphotolab.framing.creative.billboardframe",
				"obviren.fourdshiva.newlivewallpaper", "com.androiphotolab.girlsgeans", "androiphotolab.vrprovideoplayer" };
		for (int i = 0; i < 9; i++) {
			assertStoreIntent("market://details?id=" + ids[i], click(activity, TILES[i]));
		}
	}
}
