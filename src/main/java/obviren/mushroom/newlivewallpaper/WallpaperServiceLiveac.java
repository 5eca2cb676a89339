/*
 * Paints a live wallpaper: a background chosen in Setting and, when Setting.liveWallpaperSelected
 * is set, star bitmaps that fall down the screen. Each StarfieldEngine decodes its bitmaps once in
 * its constructor. drawFrame then paints them, moves every star down by its own step and reposts
 * itself while the engine is visible. Star coordinates and the background are fields of the
 * service, so every engine reads and moves the same values. The visibility and surface callbacks
 * start and stop this loop.
 */
package obviren.mushroom.newlivewallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

public class WallpaperServiceLiveac extends WallpaperService {

	/**
	 * Static and overwritten by each new engine's constructor, so the latest engine decides which
	 * background every engine draws.
	 */
	public static Bitmap background;
	int star1X, star1Y, star2X, star2Y, star3X, star3Y, star4X, star4Y, star5X, star5Y, star6X, star6Y;
	int star7X, star7Y, star8X, star8Y;
	/**
	 * The copy coordinates place a second drawing of an existing star bitmap, so one image can
	 * appear twice at once.
	 */
	int star6CopyX, star6CopyY, star3CopyX, star3CopyY, star2CopyX, star2CopyY, star5CopyX, star5CopyY, star7CopyX, star7CopyY;
	int star10X, star10Y;

	@Override
	public void onCreate() {
		super.onCreate();


	}

	@Override
	public void onDestroy() {
		super.onDestroy();


	}


	@Override
	public Engine onCreateEngine() {
		return new StarfieldEngine();
	}

	class StarfieldEngine extends Engine {
		private final Handler handler = new Handler();
		private final Runnable drawRunnable = new Runnable() {
			public void run() {
				drawFrame();
			}
		};
		private boolean visible = true;
		public Bitmap star1, star2, star3, star4, star5, star6, star7, star8, star9, star10;

		StarfieldEngine() {

			Setting.selectedWallpaperIndex = PreferenceManager.getDefaultSharedPreferences(WallpaperServiceLiveac.this).getString("settings", Setting.selectedWallpaperIndex);
			// The index is parsed from a string, so a non-numeric value throws
			// NumberFormatException and an index outside the array throws
			// ArrayIndexOutOfBoundsException while the engine is being built.
			background = BitmapFactory.decodeResource(getResources(), Setting.wallpaperResources[Integer.parseInt(Setting.selectedWallpaperIndex)]);
			star1 = BitmapFactory.decodeResource(getResources(), R.drawable.star1);
			star2 = BitmapFactory.decodeResource(getResources(), R.drawable.star2);
			star3 = BitmapFactory.decodeResource(getResources(), R.drawable.star3);
			star4 = BitmapFactory.decodeResource(getResources(), R.drawable.star4);
			star5 = BitmapFactory.decodeResource(getResources(), R.drawable.star5);
			star6 = BitmapFactory.decodeResource(getResources(), R.drawable.star6);
			star7 = BitmapFactory.decodeResource(getResources(), R.drawable.star7);
			star8 = BitmapFactory.decodeResource(getResources(), R.drawable.star8);
			star9 = BitmapFactory.decodeResource(getResources(), R.drawable.star9);
			star10 = BitmapFactory.decodeResource(getResources(), R.drawable.star10);

			// Negative Y values start the stars above the top edge, so they appear by falling into
			// view.
			star1X = 50;
			star1Y = -110;
			star2X = 110;
			star2Y = -180;
			star3X = 210;
			star3Y = -140;
			star4X = 190;
			star4Y = -290;
			star5X = 250;
			star5Y = -500;
			star6X = 350;
			star6Y = -290;
			star7X = 360;
			star7Y = -600;
			star8X = 70;
			star8Y = -1400;

			star6CopyX = 240;
			star6CopyY = -200;
			star3CopyX = 50;
			star3CopyY = -1100;
			star2CopyX = 100;
			star2CopyY = -600;
			star5CopyX = 80;
			star5CopyY = -1100;
			star7CopyX = 300;
			star7CopyY = -1600;

			star10X = 90;
			star10Y = -1600;

		}

		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				// lockCanvas can return null when the surface is not ready; the frame is then
				// skipped, but the loop is still rescheduled below.
				if (c != null){
					c.drawColor(Color.BLACK);
					c.drawBitmap(background, 0, 0, null);
					if(Setting.liveWallpaperSelected){
						c.drawBitmap(star1 ,star1X, star1Y, null);
						c.drawBitmap(star2 ,star2X, star2Y, null);
						c.drawBitmap(star3 ,star3X, star3Y, null);
						c.drawBitmap(star4 ,star4X, star4Y, null);
						c.drawBitmap(star5 ,star5X, star5Y, null);
						c.drawBitmap(star6 ,star6X, star6Y, null);
						c.drawBitmap(star7 ,star7X, star7Y, null);
						c.drawBitmap(star8 ,star8X, star8Y, null);
						c.drawBitmap(star6 ,star6CopyX, star6CopyY, null);
						c.drawBitmap(star3 ,star3CopyX, star3CopyY, null);
						c.drawBitmap(star2 ,star2CopyX, star2CopyY, null);
						c.drawBitmap(star5 ,star5CopyX, star5CopyY, null);
						c.drawBitmap(star7 ,star7CopyX, star7CopyY, null);
						c.drawBitmap(star10 ,star10X, star10Y, null);
					}

					int width = c.getWidth();
					int height = c.getHeight();

					// Only star1 triggers the reset, so other stars can still be on screen when
					// all jump back. With height 1920, star1 restarts at -197 after the reset and
					// needs about 740 more frames to pass 2020.
					if (star1Y > height+100){ //first star has moved below the screen
						star1Y = -200; 
						star2Y = -300;
						star3Y = -530;
						star4Y = -630;
						star5Y = -1000;
						star6Y = -930;
						star7Y = -30;
						star8Y = -1200;
						star6CopyY = -1900;
						star3CopyY = -2200;
						star2CopyY = -1600;
						star5CopyY = -2500;
						star7CopyY = -600;
						star10Y = -400;
						//go back to top
					}

					//move stars down
					star1Y += 3; 
					// Steps are pixels per frame, not per unit of time, so the falling speed
					// follows the frame rate.
					star2Y += 5;
					star3Y += 4;
					star4Y += 3;
					star5Y += 6;
					star6Y += 2;
					star7Y += 4;
					star8Y += 5;
					star6CopyY += 3;
					star3CopyY += 2;
					star2CopyY += 3;
					star5CopyY += 5;
					star7CopyY += 1;
					star10Y += 4;
				}

			} finally {
				if (c != null)
					holder.unlockCanvasAndPost(c);
			}
			// Removing first keeps at most one pending post, even when onOffsetsChanged calls
			// drawFrame outside the loop.
			handler.removeCallbacks(drawRunnable);
			if (visible) {
				// A zero delay queues the next frame at once, so the frame rate is limited only by
				// canvas locking and handler throughput.
				handler.postDelayed(drawRunnable, 0);
			}
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);


		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			// drawFrame reads this flag at its end to decide whether to keep looping.
			this.visible = visible;
			if (visible) {
				handler.post(drawRunnable);
			} else {
				handler.removeCallbacks(drawRunnable);
			}
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			this.visible = false;
			handler.removeCallbacks(drawRunnable);

		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset,
				float xOffsetStep, float yOffsetStep, int xPixelOffset,
				int yPixelOffset) {
			// This extra frame also advances every star, so scrolling the home screen speeds up
			// the fall.
			drawFrame();
		}
	}

}
