/*
 * Robolectric tests and shared helpers for the path from Main to the edit screen. A frame set and
 * frame are picked, then a photo is taken through a simulated camera or picked from the device
 * gallery. The photo is previewed, and EditActivity opens with the frame ids and photo path.
 * EditTest reuses these static helpers. They need the media provider registered first, because
 * camera output and picked images are found through MediaStore rows.
 */
package it.calbetia.moodybooth;

import static it.calbetia.moodybooth.Screens.click;
import static it.calbetia.moodybooth.Screens.idle;
import static it.calbetia.moodybooth.Screens.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.android.providers.media.MediaProvider;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortraitTest {

	/**
	 * Every test registers the media provider, which pathOf and the picker test query.
	 */
	@Before
	public void mediaProvider() {
		Robolectric.setupContentProvider(MediaProvider.class, "media");
	}

	static SelectFixedActivity openSelectFixed() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, "New portrait");
		return Screens.next(main, SelectFixedActivity.class);
	}

	/** New portrait, set two, its second frame: the screen that takes or picks the photo. */
	static SelectUserActivity chooseFrame() {
		SelectFixedActivity fixed = openSelectFixed();
		touch(fixed, 0.5f);
		fixed.gridView.performItemClick(null, 1, 1);
		return Screens.next(fixed, SelectUserActivity.class);
	}

	/**
	 * fraction is a share of the touch image's width; y stays at 10.
	 */
	private static void touch(SelectFixedActivity fixed, float fraction) {
		float x = fixed.touchImage.getWidth() * fraction;
		fixed.touchImage.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
		idle();
	}

	/**
	 * Returns the DATA column, the file path, of a MediaStore row; try-with-resources closes the
	 * cursor.
	 */
	private static String pathOf(Activity activity, Uri uri) {
		try (Cursor row = activity.getContentResolver().query(uri, new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
			row.moveToFirst();
			return row.getString(0);
		}
	}

	/** Takes a photo as the camera app would, answering the result code; returns the next request. */
	static ShadowActivity.IntentForResult takePhoto(SelectUserActivity user, int resultCode) throws Exception {
		// The app's capture intent must carry an EXTRA_OUTPUT Uri, whose row gives the file path
		// to write.
		click(user, "Take a photo");
		ShadowActivity.IntentForResult camera = shadowOf(user).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The started list is cleared here, so the returned request is only what the result
		// handler started, or null if it started nothing.
		shadowOf(user).clearNextStartedActivities();
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// On success a red JPEG is written at the output path, as a camera would, before the
		// result is delivered.
		if (resultCode == Activity.RESULT_OK) jpeg(new File(pathOf(user, output)), Color.RED);
		shadowOf(user).receiveResult(camera.intent, resultCode, null);
		idle();
		return shadowOf(user).getNextStartedActivityForResult();
	}

	/** Opens UserSelectedActivity with the request and presses one of its two buttons. */
	static UserSelectedActivity answer(SelectUserActivity user, ShadowActivity.IntentForResult request, int button) {
		// Builds the preview screen from the request intent, then feeds its result code back to
		// SelectUserActivity as the request's answer.
		UserSelectedActivity selected = Robolectric.buildActivity(UserSelectedActivity.class, request.intent).setup().get();
		selected.findViewById(button).performClick();
		shadowOf(user).receiveResult(request.intent, shadowOf(selected).getResultCode(), null);
		idle();
		return selected;
	}

	/** The whole way from Main to EditActivity with a photo taken by the camera. */
	static EditActivity openEdit() throws Exception {
		SelectUserActivity user = chooseFrame();
		answer(user, takePhoto(user, Activity.RESULT_OK), 2131099684);
		return Screens.next(user, EditActivity.class);
	}

	@Test
	public void touchingEachThirdOfTheTouchImagePicksThatSet() {
		SelectFixedActivity fixed = openSelectFixed();
		assertEquals(2130837593, shadowOf(fixed.touchImage.getDrawable()).getCreatedFromResId());
		// Set one starts selected: 25 frames, with its label yellow.
		assertEquals(25, fixed.gridView.getCount());
		assertEquals(Color.YELLOW, fixed.labelOne.getCurrentTextColor());

		// Each row holds a touch fraction, the expected touch image, the frame count and the
		// highlighted label; the last row returns to set one after the others.
		Object[][] sets = {
			{0.5f, R.drawable.global_select_button_two, 22, fixed.labelTwo},
			{0.9f, R.drawable.global_select_button_three, 18, fixed.labelThree},
			{0.1f, R.drawable.global_select_button_one, 25, fixed.labelOne},
		};
		for (Object[] set : sets) {
			touch(fixed, (Float) set[0]);
			assertEquals(set[1], shadowOf(fixed.touchImage.getDrawable()).getCreatedFromResId());
			assertEquals(set[2], fixed.gridView.getCount());
			for (android.widget.TextView label : new android.widget.TextView[] {fixed.labelOne, fixed.labelTwo, fixed.labelThree}) {
				// Only the chosen set's label is yellow; the others turn white.
				assertEquals(label == set[3] ? Color.YELLOW : Color.WHITE, label.getCurrentTextColor());
			}
		}
	}

	@Test
	public void choosingAFramePreviewsItsBackground() {
		SelectUserActivity user = chooseFrame();
		Intent chosen = user.getIntent();
		// The chosen frame's two ids travel as extras, and the preview shows the first.
		assertEquals(2130837509, chosen.getIntExtra("FIXED_IMAGE_ID", 0));
		assertEquals(2130837510, chosen.getIntExtra("FIXED_IMAGE_ID_B", 0));
		ImageView preview = (ImageView) user.findViewById(2131099679);
		assertEquals(2130837509, shadowOf(preview.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void takenPhotoIsPreviewedAndUseThisImageOpensEditWithTheFrameAndThePhoto() throws Exception {
		SelectUserActivity user = chooseFrame();
		ShadowActivity.IntentForResult request = takePhoto(user, Activity.RESULT_OK);
		String path = request.intent.getStringExtra("USER_IMAGE_PATH");
		// The camera's output file lies on external storage.
		assertTrue(path.startsWith(Environment.getExternalStorageDirectory().getPath()));

		UserSelectedActivity selected = answer(user, request, 2131099684);
		ImageView preview = (ImageView) selected.findViewById(2131099683);
		// The preview shows the red photo. After the press the preview screen is finishing, and
		// SelectUserActivity starts Edit with both frame ids and the same path.
		assertEquals(Color.RED, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(30, 45), 0x101010);
		assertTrue(selected.isFinishing());
		Intent edit = shadowOf(user).getNextStartedActivity();
		assertEquals(EditActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(2130837509, edit.getIntExtra("FIXED_IMAGE_ID", 0));
		assertEquals(2130837510, edit.getIntExtra("FIXED_IMAGE_ID_B", 0));
		assertEquals(path, edit.getStringExtra("USER_IMAGE_PATH"));
	}

	@Test
	public void aPhotoTakenWhileTheSystemRecreatedTheScreenIsStillPreviewed() throws Exception {
		// The photo is written, the screen recreated and the result delivered to the new instance.
		// The path must survive recreation, so the new instance still asks to preview the same
		// file.
		ActivityController<SelectUserActivity> controller = Robolectric.buildActivity(SelectUserActivity.class, chooseFrame().getIntent()).setup();
		click(controller.get(), "Take a photo");
		ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
		String path = pathOf(controller.get(), (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		jpeg(new File(path), Color.RED);
		SelectUserActivity user = controller.recreate().get();
		shadowOf(user).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		idle();
		assertEquals(path, shadowOf(user).getNextStartedActivityForResult().intent.getStringExtra("USER_IMAGE_PATH"));
	}

	@Test
	public void selectAnotherImageGoesBackAndACancelledCameraSaysSo() throws Exception {
		SelectUserActivity user = chooseFrame();
		// The other button returns without starting Edit; a cancelled camera then starts nothing
		// and shows a toast.
		answer(user, takePhoto(user, Activity.RESULT_OK), 2131099685);
		assertEquals("the latest screen asked for is still the preview, not Edit",
				UserSelectedActivity.class.getName(), shadowOf(user).getNextStartedActivity().getComponent().getClassName());
		assertNull(takePhoto(user, Activity.RESULT_CANCELED));
		assertEquals("Picture was not taken", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imagePickedFromTheDeviceGalleryIsUsedThroughItsPath() throws Exception {
		SelectUserActivity user = chooseFrame();
		click(user, "Select from gallery");
		ShadowActivity.IntentForResult picker = shadowOf(user).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		assertEquals("image/*", picker.intent.getType());
		// the picking gallery answers with its media entry of a photo already on the device
		File photo = jpeg(new File(Environment.getExternalStorageDirectory(), "holiday.jpg"), Color.BLUE);
		// The entry points at an existing file, and the app must resolve the returned content Uri
		// to that file's path.
		ContentValues entry = new ContentValues();
		entry.put(MediaStore.Images.Media.DATA, photo.getPath());
		Uri picked = user.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, entry);
		shadowOf(user).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
		idle();

		ShadowActivity.IntentForResult request = shadowOf(user).getNextStartedActivityForResult();
		assertEquals(photo.getPath(), request.intent.getStringExtra("USER_IMAGE_PATH"));
		answer(user, request, 2131099684);
		EditActivity edit = Screens.next(user, EditActivity.class);
		assertEquals(photo.getPath(), edit.getIntent().getStringExtra("USER_IMAGE_PATH"));
	}
}
