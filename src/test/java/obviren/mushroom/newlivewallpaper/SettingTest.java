/*
 * Tests the settings screen, opened through the start and home screens, with its background list
 * and stars checkbox. Choosing a list entry must update several things together: Setting's static
 * index, a private preferences file, the wallpaper service's static background bitmap and the
 * list's icon. The checkbox drives the static flag the wallpaper reads. Native graphics mode gives
 * real bitmap pixels to compare, and the static helpers are shared with the other test classes.
 */
package obviren.mushroom.newlivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@SuppressWarnings("deprecation")
public class SettingTest {

	@After
	public void tearDown() {
		resetStatics();
	}

	/** Setting's fields and the wallpaper's background are static: each test starts from the app's first state. */
	static void resetStatics() {
		Setting.selectedWallpaperIndex = "0";
		Setting.liveWallpaperSelected = false;
		WallpaperServiceLiveac.background = null;
	}

	/** The settings screen as the home screen's settings button opens it. */
	static Setting openSettings() throws Exception {
		// Builds the settings screen from the intent the home screen's settings button fires once
		// its delay has passed.
		return Robolectric.buildActivity(Setting.class,
				HomeWallpaperActivityTest.clickAndWait(HomeWallpaperActivityTest.openHome(), R.id.imageView2))
				.setup().get();
	}

	static void storeBackground(String index) {
		// Writes the default preferences under the list's key "settings", as if chosen in an
		// earlier run; commit writes synchronously, so the value is in place before the activity
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("settings", index).commit();
	}

	static Bitmap icon(ListPreference list) {
		// Casts without a check, so an icon that is not a BitmapDrawable throws ClassCastException
		// here.
		return ((BitmapDrawable) list.getIcon()).getBitmap();
	}

	@Test
	public void choosingBackgroundAndStarsUpdatesWallpaper() throws Exception {
		// A choice stored before the process restarted, while the static index is back at "0".
		storeBackground("2");
		Setting activity = openSettings();
		ListPreference list = (ListPreference) activity.findPreference("settings");
		assertEquals(6, list.getEntries().length);
		assertArrayEquals(new CharSequence[] { "0", "1", "2", "3", "4", "5" }, list.getEntryValues());
		// The icon matches stored background 2 rather than the static "0", so the screen restores
		// the stored choice.
		assertEquals(0xFF3A0E4A, icon(list).getPixel(0, 0));

		list.setValue("3");
		assertEquals("3", Setting.selectedWallpaperIndex);
		// The index is also kept in a separate private file named "settings" under the key
		// "wallpaper", apart from the default preferences.
		assertEquals("3", activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("wallpaper", null));
		assertEquals(0xFF4A0E0E, WallpaperServiceLiveac.background.getPixel(0, 0));
		// assertSame requires the very bitmap the wallpaper draws to be the list's icon, not an
		// equal copy.
		assertSame(WallpaperServiceLiveac.background, icon(list));
		assertTrue(Setting.liveWallpaperSelected);

		CheckBoxPreference stars = (CheckBoxPreference) activity.findPreference("checkboxPref");
		assertTrue(stars.isChecked());
		stars.setChecked(false);
		// Unchecking the stars box clears the flag that choosing a background had set.
		assertFalse(Setting.liveWallpaperSelected);
	}

	@Test
	public void backClosesAndLoadsInterstitialOnlyOnline() throws Exception {
		Setting activity = openSettings();
		ShadowLog.clear();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		// Index 1 is the second InterstitialAd entry, the show that follows the load.
		assertEquals("shown interstitial_full_screen", ShadowLog.getLogsForTag("InterstitialAd").get(1).msg);

		activity = openSettings();
		// Going offline only after the screen is built still stops the interstitial, so the
		// connection is checked when back is pressed.
		StartActivityTest.goOffline();
		ShadowLog.clear();
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
	}
}
