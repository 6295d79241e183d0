/*
 * Robolectric tests of the edit screen, each reached through PortraitTest.openEdit with a red
 * camera photo. Touches are built as multi-pointer MotionEvents and sent to the content layout.
 * The tests read boothView's image matrix back to check pan, zoom, rotation and flip. Other tests
 * cover the intensity slider's four settings, Done writing MB.jpg, its failure path, and Save,
 * Share and Restart on the Done screen.
 */
package it.calbetia.moodybooth;

import static it.calbetia.moodybooth.Screens.click;
import static it.calbetia.moodybooth.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditTest {

	/** The camera's red photo through the view's grey filter. */
	private static final int PHOTO = Color.rgb(76, 76, 76);

	private EditActivity edit;
	private View root;

	@Before
	public void openEdit() throws Exception {
		// The media provider must be registered before openEdit, because takePhoto resolves the
		// camera's output Uri through MediaStore.
		Robolectric.setupContentProvider(MediaProvider.class, "media");
		edit = PortraitTest.openEdit();
		root = edit.findViewById(R.id.contentLayout);
	}

	/** A touch on the edit screen: x, y of each finger. */
	private void touch(int action, float... xy) {
		// xy holds x, y pairs, so four numbers make a two-finger event with pointer ids 0 and 1.
		int fingers = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Times, meta and button state, device, edge flags, source and flags are zero and both
		// precisions are one, so only action, pointers and coordinates vary.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/**
	 * Matrix.getValues copies the nine entries, so each call is a snapshot that later touches
	 * leave unchanged.
	 */
	private float[] matrix() {
		float[] values = new float[9];
		edit.boothView.imageMatrix.getValues(values);
		return values;
	}

	private static void assertColor(int expected, int actual) {
		// Each channel may be off by 8, which allows for rounding in the filters and in JPEG
		// coding.
		assertEquals(Color.red(expected), Color.red(actual), 8);
		assertEquals(Color.green(expected), Color.green(actual), 8);
		assertEquals(Color.blue(expected), Color.blue(actual), 8);
	}

	@Test
	public void photoShowsInTheFrameAndOneFingerPansDimmingPast130PixelsForFourSeconds() throws Exception {
		Rect frame = new Rect();
		Rect bar = new Rect();
		edit.boothView.getGlobalVisibleRect(frame);
		edit.findViewById(R.id.buttonBar).getGlobalVisibleRect(bar);
		// getGlobalVisibleRect clips to the visible part, so an equal height means no part of the
		// frame is cut off.
		assertTrue("the whole frame shows, above the buttons", frame.height() == edit.boothView.getHeight() && frame.bottom <= bar.top);
		Bitmap shown = Screens.draw(edit.boothView);
		// The test treats (126, 190) as a point on the photo and (3, 3) as a point where the mask
		// lets the background through.
		assertColor(PHOTO, shown.getPixel(126, 190));
		assertNotEquals("the frame's background shows where the mask is clear", PHOTO, shown.getPixel(3, 3));

		float[] start = matrix();
		// A drag of 10, 20 moves the translation by exactly 10, 20, so panning follows the finger
		// one to one.
		touch(MotionEvent.ACTION_DOWN, 100, 250);
		touch(MotionEvent.ACTION_MOVE, 110, 270);
		assertEquals(start[Matrix.MTRANS_X] + 10, matrix()[Matrix.MTRANS_X], 0.01);
		assertEquals(start[Matrix.MTRANS_Y] + 20, matrix()[Matrix.MTRANS_Y], 0.01);
		assertFalse(edit.boothView.isDimmed());
		// The finger is now 140 pixels right of the down point, past the 130-pixel threshold in
		// the test name, so the view dims.
		touch(MotionEvent.ACTION_MOVE, 240, 270);
		assertTrue(edit.boothView.isDimmed());
		// Sleeping 4.3 s puts the 4-second timer past due before idle() and the check.
		Thread.sleep(4300);
		idle();
		assertFalse("the timer undims after 4 s", edit.boothView.isDimmed());
		touch(MotionEvent.ACTION_UP, 240, 270);

		touch(MotionEvent.ACTION_DOWN, 100, 250);
		// A 140-pixel vertical drag dims as well, so the distance counts in either direction.
		touch(MotionEvent.ACTION_MOVE, 100, 390);
		assertTrue(edit.boothView.isDimmed());
		touch(MotionEvent.ACTION_UP, 100, 390);
		assertFalse("lifting the finger undims", edit.boothView.isDimmed());
	}

	/**
	 * A pan lifted before its timer fires must leave nothing that finishes the next screen, so
	 * Done must still be running 4.3 s later.
	 */
	@Test
	public void theTimerOfALiftedPanLeavesTheDoneScreenRunning() throws Exception {
		Screens.draw(root);
		touch(MotionEvent.ACTION_DOWN, 100, 250);
		touch(MotionEvent.ACTION_MOVE, 100, 390);
		touch(MotionEvent.ACTION_UP, 100, 390);
		click(edit, "Done");
		DoneActivity done = Screens.next(edit, DoneActivity.class);
		Thread.sleep(4300);
		idle();
		assertFalse(done.isFinishing());
	}

	@Test
	public void twoFingersZoomTheRightEdgeRotatesAndFlipMirrors() {
		Screens.draw(root);
		float scale = matrix()[Matrix.MSCALE_X];
		touch(MotionEvent.ACTION_DOWN, 100, 200);
		// ACTION_POINTER_DOWN with index 1 shifted in marks the second finger as the new one, and
		// both positions are sent.
		touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 200, 200);
		// The fingers' spacing grows from 100 to 200 and the x scale doubles, so zoom follows the
		// ratio of the distances.
		touch(MotionEvent.ACTION_MOVE, 100, 200, 300, 200);
		assertEquals(2 * scale, matrix()[Matrix.MSCALE_X], 0.001);
		touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 300, 200);

		// At x 300, which the test name calls the right edge, dragging down 25 pixels rotates by
		// 25 / height * 360 degrees. On a 600-pixel root that is 15 degrees, read back as
		// atan2(skew y, scale x).
		touch(MotionEvent.ACTION_DOWN, 300, 200);
		touch(MotionEvent.ACTION_MOVE, 300, 225);
		float[] m = matrix();
		double expected = 25f / root.getHeight() * 360f;
		assertEquals(expected, Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])), 0.01);
		// The step from 225 to 300 is 75 pixels, which on a 600-pixel root would be 45 degrees.
		// That is past the 30-degree limit, so the matrix keeps its skew.
		touch(MotionEvent.ACTION_MOVE, 300, 300);
		assertEquals("a step of 30 degrees or more is dropped", m[Matrix.MSKEW_Y], matrix()[Matrix.MSKEW_Y], 0.0001);
		touch(MotionEvent.ACTION_UP, 300, 300);

		// Flip negates only the x scale, mirroring the photo left to right.
		float[] before = matrix();
		click(edit, "Flip");
		float[] after = matrix();
		assertEquals(-before[Matrix.MSCALE_X], after[Matrix.MSCALE_X], 0.0001);
		assertEquals(before[Matrix.MSCALE_Y], after[Matrix.MSCALE_Y], 0.0001);
	}

	/**
	 * Presses and lifts at x, checking that dragState is 1 between the two events and 0 after
	 * them.
	 */
	private void slide(Slider slider, float x) {
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		assertEquals(1, slider.dragState);
		slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
		assertEquals(0, slider.dragState);
	}

	@Test
	public void sliderSetsBrightnessOrContrastOfTheBackgroundOrTheFigure() {
		Slider slider = (Slider) edit.findViewById(R.id.intensitySlider);
		// The background pixel before any change, compared with the final drawing.
		int background = Screens.draw(edit.boothView).getPixel(3, 3);
		assertEquals(100, slider.value);

		// The slider's value becomes the selected setting: a slide to x 230 leaves background
		// brightness at 150.
		slide(slider, 230);
		assertEquals(150, edit.backgroundBrightness);
		// Switching to contrast loads that setting's own value, 100, into the slider.
		edit.findViewById(R.id.contrastoLabel).performClick();
		assertEquals("the slider shows the background's contrast", 100, slider.value);
		slide(slider, 90);
		assertEquals(50, edit.backgroundContrast);

		// The layer button moves the slider to the figure, vibrates for 50 ms and swaps its icon
		// to bt_layer_a.
		edit.findViewById(R.id.layerSelectionButton).performClick();
		Vibrator vibrator = (Vibrator) edit.getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(50, shadowOf(vibrator).getMilliseconds());
		assertEquals(R.drawable.bt_layer_a, shadowOf(((ImageView) edit.findViewById(R.id.layerSelectionButton)).getDrawable()).getCreatedFromResId());
		slide(slider, 300);
		assertEquals(200, edit.figureContrast);
		edit.findViewById(R.id.luminositaLabel).performClick();
		assertEquals(100, slider.value);
		// x 20 gives brightness 0, the bottom of the range.
		slide(slider, 20);
		assertEquals(0, edit.figureBrightness);
		// The background's two values survive the figure's slides, so each layer keeps its own
		// pair.
		assertEquals(150, edit.backgroundBrightness);
		assertEquals(50, edit.backgroundContrast);

		Bitmap shown = Screens.draw(edit.boothView);
		// With zero figure brightness the photo point turns black, while the background pixel no
		// longer matches the first one.
		assertColor(Color.BLACK, shown.getPixel(126, 190));
		assertNotEquals(background, shown.getPixel(3, 3));
	}

	@Test
	public void doneWritesTheComposedImageAsMBjpgAndShowsIt() {
		// Done writes MB.jpg in the app directory at boothView's size, with the photo where it was
		// on screen.
		click(edit, "Done");
		File written = new File(Utilities.getAppDirectory(), "MB.jpg");
		Bitmap image = BitmapFactory.decodeFile(written.getPath());
		assertEquals(edit.boothView.getWidth(), image.getWidth());
		assertEquals(edit.boothView.getHeight(), image.getHeight());
		assertColor(PHOTO, image.getPixel(126, 190));

		DoneActivity done = Screens.next(edit, DoneActivity.class);
		// DoneActivity receives the file's path in FINAL_IMAGE_PATH_STRING and shows a bitmap of
		// the same width.
		assertEquals(written.getPath(), done.getIntent().getStringExtra("FINAL_IMAGE_PATH_STRING"));
		ImageView shown = (ImageView) done.findViewById(R.id.imageView);
		assertEquals(image.getWidth(), ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void aDoneThatCannotWriteMBjpgSaysSoAndTheFrameStillShows() throws Exception {
		// A plain file under the folder's name makes writing MB.jpg inside it fail. createNewFile
		// returns true only if nothing was there, so the assertion also proves the folder is gone.
		File folder = new File(Utilities.getAppDirectory());
		folder.delete();
		assertTrue("the app folder is a file, so MB.jpg can't be written", folder.createNewFile());
		// Clearing the started activities first means the null check below shows that Done started
		// nothing.
		shadowOf(edit).clearNextStartedActivities();
		click(edit, "Done");
		assertEquals("Picture could not be written", ShadowToast.getTextOfLatestToast());
		assertEquals("no DoneActivity", null, shadowOf(edit).getNextStartedActivity());
		assertColor(PHOTO, Screens.draw(edit.boothView).getPixel(126, 190));
	}

	@Test
	public void doneScreenSavesSharesAndRestarts() {
		// After Save, no MB.jpg remains and exactly one moodybooth_<digits>.jpg exists.
		click(edit, "Done");
		DoneActivity done = Screens.next(edit, DoneActivity.class);
		File folder = new File(Utilities.getAppDirectory());
		click(done, "Save");
		assertFalse(new File(folder, "MB.jpg").exists());
		File[] saved = folder.listFiles((dir, name) -> name.matches("moodybooth_\\d+\\.jpg"));
		assertEquals(1, saved.length);
		assertEquals("Picture has been saved", ShadowToast.getTextOfLatestToast());
		// the camera's entry is row 1, the saved portrait row 2
		try (Cursor row = done.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath("2").build(),
				new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE}, null, null, null)) {
			assertTrue(row.moveToFirst());
			assertEquals(saved[0].getPath(), row.getString(0));
			assertEquals("image/jpeg", row.getString(1));
		}

		click(done, "Share");
		// Checks for a chooser wrapping an image/jpeg SEND of the saved file.
		GalleryTest.assertShares(done, saved[0]);
		click(done, "Restart");
		Intent restart = shadowOf(done).getNextStartedActivity();
		assertEquals(Main.class.getName(), restart.getComponent().getClassName());
		// Restart returns to Main with CLEAR_TOP, which drops the screens above it, and finishes
		// the Done screen.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
		assertTrue(done.isFinishing());
	}
}
