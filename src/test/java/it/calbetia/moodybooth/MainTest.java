/*
 * Robolectric tests of the start screen: its images and the licence dialog shown at start, the
 * tilt-driven rotation of the first image from orientation sensor events, and the Help screen with
 * its bundled page.
 */
package it.calbetia.moodybooth;

import static it.calbetia.moodybooth.Screens.click;
import static it.calbetia.moodybooth.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

	/**
	 * Reads, through the Robolectric shadow, the resource id a view's drawable was created from.
	 */
	private static int resourceOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void startShowsImagesAndLicenceDialogWhoseRetryChecksAgainAndExitCloses() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		idle();
		assertEquals(2130837646, shadowOf(main.findViewById(2131099663).getBackground()).getCreatedFromResId());
		assertEquals(2130837552, resourceOf((ImageView) main.findViewById(2131099668)));
		assertEquals(2130837647, resourceOf((ImageView) main.findViewById(2131099669)));
		assertEquals(2130837649, resourceOf((ImageView) main.findViewById(2131099670)));
		assertEquals(2130837648, resourceOf((ImageView) main.findViewById(2131099671)));

		// The check refuses here, so the dialog is up right after start.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Licence check", shadowOf(dialog).getTitle().toString());
		assertEquals("This copy of the app is not licensed. Retry the check, or exit.", shadowOf(dialog).getMessage().toString());
		assertEquals("Retry", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals("Exit", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

		// Retry dismisses the dialog and runs the check again, whose refusal shows the same dialog
		// once more while Main stays open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue("the button dismisses the dialog, and the new check's refusal shows it again", dialog.isShowing());
		assertFalse(main.isFinishing());

		// Exit finishes Main.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void tiltRotatesFirstImageOnlyPastEightDegreesAndChainsWhileTheReadingMoves() {
		// The orientation sensor is registered with the shadow manager before Main is built, so
		// Main can find it at start.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowSensors.addSensor(orientation);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		ImageView first = (ImageView) main.findViewById(2131099668);
		// Only the third value is non-zero, so it is the one read as tilt; 8 degrees leaves the
		// image still.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 8f}).build());
		assertNull("8 degrees is inside the dead band", first.getAnimation());

		// 45 degrees starts a 1500 ms rotation.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 45f}).build());
		Animation rotation = first.getAnimation();
		assertEquals(1500, rotation.getDuration());

		// A new reading does not restart a running rotation. Finishing it starts a chained one
		// toward the newer reading, and when that ends with no newer reading nothing more is
		// animating.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] {0, 0, 90f}).build());
		assertSame("a running rotation is not restarted", rotation, first.getAnimation());
		finish(rotation);
		Animation chained = first.getAnimation();
		assertNotSame(rotation, chained);
		assertEquals(1500, chained.getDuration());
		finish(chained);
		assertFalse(main.isAnimating());
		assertSame(chained, first.getAnimation());
	}

	/**
	 * Drives the animation by hand. The call at time 0 starts it, and the one at 100000 ms is far
	 * past 1500 ms, ending it and firing its end listener.
	 */
	private static void finish(Animation animation) {
		Transformation t = new Transformation();
		animation.getTransformation(0, t);
		animation.getTransformation(100000, t);
	}

	@Test
	public void helpShowsTheBundledPageAndBackClosesIt() throws Exception {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, "Help");
		HelpActivity help = Screens.next(main, HelpActivity.class);
		WebView page = (WebView) help.findViewById(2131099667);
		// Help loads the page from the app's assets through the android_asset URL; the asset is
		// also read to prove it exists and holds the expected text.
		assertEquals("file:///android_asset/html/help.html", shadowOf(page).getLastLoadedUrl());
		try (InputStream html = help.getAssets().open("html/help.html")) {
			assertTrue(new String(html.readAllBytes(), "UTF-8").contains("Take a photo"));
		}
		assertEquals(View.VISIBLE, help.findViewById(2131099663).getVisibility());
		click(help, "Back");
		assertTrue(help.isFinishing());
	}
}
