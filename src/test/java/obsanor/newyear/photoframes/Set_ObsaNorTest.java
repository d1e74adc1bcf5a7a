/*
 * Tests the edit screen with WallpaperManager shadowed, so the wallpaper bitmap is recorded
 * instead of reaching the system. Before each test the MainActivity statics are seeded with a
 * blank 40x30 bitmap and index 2. The tests then cover changing the frame with request 5, saving
 * numbered JPEGs under DCIM, setting the wallpaper, sharing a PNG and opening the store page.
 */
package obsanor.newyear.photoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Set_ObsaNorTest.Wallpaper.class)
public class Set_ObsaNorTest
{
	/**
	 * getInstance builds a WallpaperManager by reflection, and setBitmap keeps its argument in set
	 * for the wallpaper assertion.
	 */
	@Implements(WallpaperManager.class)
	public static class Wallpaper
	{
		static Bitmap set;

		@Implementation
		public static WallpaperManager getInstance(Context context)
		{
			return ReflectionHelpers.callConstructor(WallpaperManager.class);
		}

		@Implementation
		public void setBitmap(Bitmap bitmap)
		{
			set = bitmap;
		}
	}

	Set_ObsaNor screen;

	@Before
	public void open()
	{
		// The statics must be assigned before the activity is built, because the first assertions
		// expect index 2 to show frame3 right after setup.
		MainActivity.BITMAP = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		MainActivity.posi = 2;
		screen = Robolectric.buildActivity(Set_ObsaNor.class).setup().get();
	}

	@Test
	public void opensWithPhotoUnderFrameAndChangesFrame()
	{
		// The photo view must be a direct child of backLay.
		assertSame(screen.findViewById(R.id.backLay), screen.sandbox.getParent());
		assertFrame(R.drawable.frame3);
		// The share button must end within the width of the main view.
		assertTrue(screen.findViewById(R.id.with_frds).getRight() <= screen.findViewById(R.id.main).getWidth());

		click(R.id.change_frames);
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		// The frame change uses request code 5 and launches Christmas_Frames.
		assertEquals(5, pick.requestCode);
		assertEquals(Christmas_Frames.class.getName(), pick.intent.getComponent().getClassName());
		// A cancelled result must keep frame3. Only an OK result with id 0 switches to frame1.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
		assertFrame(R.drawable.frame3);
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("id", 0));
		assertFrame(R.drawable.frame1);
	}

	@Test
	public void saveAndWallpaperTakeTheCapture() throws Exception
	{
		File folder = new File(Environment.getExternalStorageDirectory() + "/DCIM", "Christmas Frames");
		// Creating a plain file where the folder belongs makes the first save fail, so the error
		// toast is checked. Deleting the file then lets later saves create the folder.
		folder.getParentFile().mkdirs();
		folder.createNewFile();
		click(R.id.sd_card);
		assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
		folder.delete();
		// Two saves check the numbering: image_0.jpg first, then image_1.jpg.
		for (int i = 0; i < 2; i++)
		{
			click(R.id.sd_card);
			File jpeg = new File(folder, "image_" + i + ".jpg");
			assertCapture(BitmapFactory.decodeFile(jpeg.getPath()));
			assertEquals("Saved successfully", ShadowToast.getTextOfLatestToast());
		}
		click(R.id.put_homescreen);
		assertCapture(Wallpaper.set);
		assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareSendsTheCaptureAndRateOpensTheStore()
	{
		click(R.id.with_frds);
		// Sharing writes chris.PNG at the storage root and sends its file URI as EXTRA_STREAM. The
		// ACTION_SEND intent is nested under EXTRA_INTENT of the intent actually started.
		File file = new File(Environment.getExternalStorageDirectory(), "chris.PNG");
		assertCapture(BitmapFactory.decodeFile(file.getPath()));
		Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		click(R.id.click_me);
		// Rating opens an ACTION_VIEW intent for this package's store listing.
		Intent rate = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=obsanor.newyear.photoframes", rate.getDataString());
	}

	private void click(int button)
	{
		screen.findViewById(button).performClick();
	}

	private void assertFrame(int drawable)
	{
		assertEquals(drawable, shadowOf(screen.findViewById(R.id.frotLay).getBackground()).getCreatedFromResId());
	}

	/** The capture is main's size with the gold frame at its corner (Robolectric draws it unscaled). */
	private void assertCapture(Bitmap capture)
	{
		View main = screen.findViewById(R.id.main);
		// Sizes are compared as "WxH" strings, so a failure shows both dimensions at once.
		assertEquals(main.getWidth() + "x" + main.getHeight(), capture.getWidth() + "x" + capture.getHeight());
		int corner = capture.getPixel(2, 2);
		// Thresholds for gold: red above 200, green above 150, blue below 60. A blank photo pixel
		// fails the check.
		assertTrue(Color.red(corner) > 200 && Color.green(corner) > 150 && Color.blue(corner) < 60);
	}
}
