/*
 * Robolectric tests of the gallery. The app directory holds two portrait JPEGs and two files the
 * gallery must leave out. Each test opens the gallery from Main, then checks the grid, the empty
 * message, ShowActivity with its overlays and sharing, and the long-press menu's Share and Delete.
 */
package it.calbetia.moodybooth;

import static it.calbetia.moodybooth.Screens.click;
import static it.calbetia.moodybooth.Screens.idle;
import static it.calbetia.moodybooth.Screens.jpeg;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

	private File first;
	private File second;

	@Before
	public void twoPortraitsAndOtherFiles() throws Exception {
		// Only moodybooth_1.jpg and moodybooth_2.jpg should get through the filter.
		File folder = new File(Utilities.getAppDirectory());
		first = jpeg(new File(folder, "moodybooth_1.jpg"), Color.RED);
		second = jpeg(new File(folder, "moodybooth_2.jpg"), Color.BLUE);
		// MB.jpg and the .jpeg extension are decoys, so the grid must count 2.
		jpeg(new File(folder, "MB.jpg"), Color.GREEN);
		jpeg(new File(folder, "moodybooth_3.jpeg"), Color.GREEN);
	}

	private GalleryActivity openGallery() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		click(main, "Gallery");
		return Screens.next(main, GalleryActivity.class);
	}

	@Test
	public void galleryShowsTheAppFoldersPortraitsInThreeColumnsAndBackClosesIt() {
		GalleryActivity gallery = openGallery();
		// Three columns and two items; the first child must hold a decoded bitmap, proving
		// getView's decode worked.
		assertEquals(3, gallery.gridView.getNumColumns());
		assertEquals(2, gallery.gridView.getCount());
		ImageView thumbnail = (ImageView) gallery.gridView.getChildAt(0);
		assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		// The view with this id stays hidden while portraits exist and is shown in the empty test
		// below.
		assertEquals(View.GONE, gallery.findViewById(2131099665).getVisibility());
		click(gallery, "Back");
		assertTrue(gallery.isFinishing());
	}

	@Test
	public void emptyGalleryShowsTheMessage() {
		// With both portraits gone only the decoys remain, so the count is 0.
		first.delete();
		second.delete();
		GalleryActivity gallery = openGallery();
		assertEquals(0, gallery.gridView.getCount());
		assertEquals(View.VISIBLE, gallery.findViewById(2131099665).getVisibility());
	}

	@Test
	public void showPortraitTogglesTheWindowAndSharesIt() throws Exception {
		GalleryActivity gallery = openGallery();
		// The listing order is not fixed, so files[0] decides whether the red first portrait sits
		// at 0 or 1.
		int position = gallery.adapter.files[0].equals(first) ? 0 : 1;
		gallery.gridView.performItemClick(gallery.gridView.getChildAt(position), position, position);
		ShowActivity show = Screens.next(gallery, ShowActivity.class);
		ImageView portrait = (ImageView) show.findViewById(2131099680);
		// The packed colour ints are compared as doubles within 0x101010, which leaves room for
		// JPEG drift.
		assertEquals(Color.RED, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getPixel(30, 45), 0x101010);
		View overlayFirst = show.findViewById(2131099681);
		View overlaySecond = show.findViewById(2131099682);
		assertEquals(View.INVISIBLE, overlaySecond.getVisibility());

		// The first Window press shows both overlays, fading in only the second; the second press
		// hides both.
		Screens.button(show, "Window").performClick();
		assertEquals(View.VISIBLE, overlayFirst.getVisibility());
		assertEquals(View.VISIBLE, overlaySecond.getVisibility());
		assertNull(overlayFirst.getAnimation());
		assertTrue("the second overlay fades in", overlaySecond.getAnimation() instanceof AlphaAnimation);
		idle();
		click(show, "Window");
		assertEquals(View.INVISIBLE, overlayFirst.getVisibility());
		assertEquals(View.INVISIBLE, overlaySecond.getVisibility());

		// Share from ShowActivity offers the portrait that was opened.
		click(show, "Share");
		assertShares(show, first);
		click(show, "Back");
		assertTrue(show.isFinishing());
	}

	/**
	 * The newest started activity must be a chooser wrapping ACTION_SEND of type image/jpeg, whose
	 * EXTRA_STREAM is the file's file Uri.
	 */
	static void assertShares(android.app.Activity activity, File file) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	/** A long press on a thumbnail, then the context menu's item. */
	private static void longPress(GalleryActivity gallery, File file, String item) {
		int position = gallery.adapter.files[0].equals(file) ? 0 : 1;
		View thumbnail = gallery.gridView.getChildAt(position);
		// Calls the grid's long-click listener first, then opens the context menu for the same
		// child, the order a real long press follows.
		gallery.gridView.getOnItemLongClickListener().onItemLongClick(gallery.gridView, thumbnail, position, position);
		assertTrue(gallery.gridView.showContextMenuForChild(thumbnail));
		idle();
		Dialog menu = ShadowDialog.getLatestDialog();
		ListView items = ((AlertDialog) menu).getListView();
		// Items are matched by their toString text, so a title missing from the menu clicks
		// nothing.
		for (int i = 0; i < items.getCount(); i++) {
			if (item.equals(items.getAdapter().getItem(i).toString())) {
				items.performItemClick(items.getChildAt(i), i, i);
			}
		}
		idle();
	}

	@Test
	public void longPressShareOffersThatPortrait() {
		GalleryActivity gallery = openGallery();
		longPress(gallery, second, "Share");
		assertShares(gallery, second);
	}

	@Test
	public void longPressDeleteAsksAndYesDeletesWhileNoKeeps() {
		GalleryActivity gallery = openGallery();
		longPress(gallery, second, "Delete");
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		// No keeps the file and both grid items.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(second.exists());
		assertEquals(2, gallery.gridView.getCount());

		longPress(gallery, second, "Delete");
		confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Are you sure you want to delete this portrait?", shadowOf(confirm).getMessage().toString());
		// Yes deletes only the second file, and the reload leaves one item.
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(second.exists());
		assertTrue(first.exists());
		assertEquals(1, gallery.gridView.getCount());
	}
}
