/*
 * Tests the live wallpaper service and its StarfieldEngine: the manifest entry, what a frame
 * paints, how star positions move and restart, and when drawing is scheduled on the main looper.
 * attachEngine swaps the engine's surface so drawFrame paints into the frame bitmap, whose pixels
 * the tests read back. It stores background 4 first; CHOSEN_BACKGROUND is that background's
 * expected pixel. Star positions are the service's fields, which tests set and read directly.
 */
package obviren.mushroom.newlivewallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServiceLiveacTest {

	/** Wider than the 480 px backgrounds, so black shows at the right. */
	static final int WIDTH = 600, HEIGHT = 800;
	static final int CHOSEN_BACKGROUND = 0xFF0E3A3A;
	final Bitmap frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	final ShadowLooper looper = shadowOf(Looper.getMainLooper());
	WallpaperServiceLiveac service;
	WallpaperServiceLiveac.StarfieldEngine engine;

	/** The engine as the system would attach it, with its surface painting into frame. */
	@Before
	public void attachEngine() {
		SettingTest.storeBackground("4");
		service = Robolectric.setupService(WallpaperServiceLiveac.class);
		engine = (WallpaperServiceLiveac.StarfieldEngine) service.onCreateEngine();
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		// Replaces the holder's surface by reflection; lockCanvas returns a canvas over the frame
		// bitmap and posting does nothing, so the bitmap keeps what each frame drew.
		ReflectionHelpers.setField(holder, "mSurface", new Surface() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(frame);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
			}
		});
		// Gives the engine a surface the same size as frame.
		holder.setSurfaceFrameSize(WIDTH, HEIGHT);
		// Set by reflection, since no system window attaches the engine here.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		// Each test starts with the engine hidden.
		engine.onVisibilityChanged(false);
	}

	@After
	public void resetStatics() {
		SettingTest.resetStatics();
	}

	int[] starYs() {
		WallpaperServiceLiveac s = service;
		// The order matches the steps array and the restart positions in
		// starsFallByTheirStepsAndRestartOnceStar1PassesBottom.
		return new int[] { s.star1Y, s.star2Y, s.star3Y, s.star4Y, s.star5Y, s.star6Y, s.star7Y, s.star8Y,
				s.star6CopyY, s.star3CopyY, s.star2CopyY, s.star5CopyY, s.star7CopyY, s.star10Y };
	}

	@Test
	public void manifestDeclaresLiveWallpaper() {
		ServiceInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA)
				.get(0).serviceInfo;
		assertEquals(WallpaperServiceLiveac.class.getName(), info.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, info.permission);
		assertEquals(R.xml.wallpaper, info.metaData.getInt(WallpaperService.SERVICE_META_DATA));
	}

	@Test
	public void framePaintsBlackBackgroundAndStarsOnlyWhenSelected() {
		Setting.liveWallpaperSelected = true;
		service.star1Y = 100;
		service.star7CopyY = 300;
		engine.drawFrame();
		assertEquals(CHOSEN_BACKGROUND, frame.getPixel(10, 10));
		// The backgrounds are 480 px wide, so at x = 590 in the 600 px frame the black fill shows.
		assertEquals(Color.BLACK, frame.getPixel(WIDTH - 10, 10));
		// Checks the pixel 12 px right of and below the position set before the frame (100 + 12 =
		// 112).
		assertEquals(Color.WHITE, frame.getPixel(service.star1X + 12, 112));
		// The seventh star's copy stands at its own x, not at the left edge.
		assertEquals(0xFFFF69B4, frame.getPixel(service.star7CopyX + 12, 312));
		// The same row at x = 12 shows background, so the copy is not drawn at the left edge.
		assertEquals(CHOSEN_BACKGROUND, frame.getPixel(12, 312));

		Setting.liveWallpaperSelected = false;
		service.star1Y = 100;
		engine.drawFrame();
		// With the flag off, the same spot shows only background.
		assertEquals(CHOSEN_BACKGROUND, frame.getPixel(service.star1X + 12, 112));
	}

	@Test
	public void starsFallByTheirStepsAndRestartOnceStar1PassesBottom() {
		int[] ys = starYs();
		engine.drawFrame();
		// Per-frame steps in starYs order; for example, star1 moves down by 3 each frame.
		int[] steps = { 3, 5, 4, 3, 6, 2, 4, 5, 3, 2, 3, 5, 1, 4 };
		int[] moved = starYs();
		for (int i = 0; i < steps.length; i++) {
			assertEquals(ys[i] + steps[i], moved[i]);
		}

		// Star1 goes below the bottom; the first frame only moves it by its step (900 to 903), and
		// the restart comes on the next frame.
		service.star1Y = HEIGHT + 100;
		engine.drawFrame();
		assertEquals(HEIGHT + 103, service.star1Y);
		engine.drawFrame();
		// The restart positions, all above the top of the frame, in starYs order.
		assertArrayEquals(new int[] { -197, -295, -526, -627, -994, -928, -26, -1195, -1897, -2198, -1597, -2495,
				-599, -396 }, starYs());
	}

	@Test
	public void loopRunsWhileVisibleAndStopsWhenHiddenOrDestroyed() {
		int y = service.star1Y;
		engine.onVisibilityChanged(true);
		// Each queued task draws one frame and moves star1 by 3, so two tasks give +6.
		looper.runOneTask();
		looper.runOneTask();
		assertEquals(y + 6, service.star1Y);
		engine.onVisibilityChanged(false);
		// Hiding the engine removes the pending frame, so nothing is left queued.
		assertTrue(looper.isIdle());

		engine.onVisibilityChanged(true);
		looper.runOneTask();
		// Destroying the surface also removes the pending frame; only one task ran here, so the
		// total is 6 + 3 = 9.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertTrue(looper.isIdle());
		assertEquals(y + 9, service.star1Y);
	}

	@Test
	public void scrollPaintsOneFrame() {
		int y = service.star1Y;
		// An offset change draws exactly one frame at once, with the background and one star step,
		// and queues no further frames.
		engine.onOffsetsChanged(0.5f, 0, 0.25f, 0, -100, 0);
		assertEquals(CHOSEN_BACKGROUND, frame.getPixel(10, 10));
		assertEquals(y + 3, service.star1Y);
		assertTrue(looper.isIdle());
	}
}
