/*
 * Drives MainActivity's pick chain under Robolectric with shadowed content and started activities.
 * It then checks that the frame picker lays out every frame and returns the tapped index.
 */
package obsanor.newyear.photoframes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	@Test
	public void pickPhotoThenFrameOpensEditScreen()
	{
		// setup() takes the activity through create and resume, so the pick button's listener is
		// attached before the click.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(main);
		main.findViewById(R.id.pick).performClick();
		Intent pick = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// Clears the queue so the null check below sees only what the cancelled result starts.
		shadow.clearNextStartedActivities();
		shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertNull(shadow.getNextStartedActivity());

		Uri photo = Uri.parse("content://media/photo");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// Encodes a real 30x20 PNG, so decodeStream yields a bitmap whose size is checked at the
		// end.
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// Registers the bytes under the URI, so openInputStream in onActivityResult reads them
		// instead of failing.
		shadowOf(main.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
		shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		Intent frames = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Christmas_Frames.class.getName(), frames.getComponent().getClassName());

		// Returns frame index 1, which must reach posi unchanged and start Set_ObsaNor.
		shadow.receiveResult(frames, Activity.RESULT_OK, new Intent().putExtra("id", 1));
		assertEquals(Set_ObsaNor.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertEquals(30, MainActivity.BITMAP.getWidth());
		assertEquals(20, MainActivity.BITMAP.getHeight());
		assertEquals(1, MainActivity.posi);
	}

	@Test
	public void framePickerShowsEveryFrameAndReturnsTheTappedOne()
	{
		Christmas_Frames picker = Robolectric.buildActivity(Christmas_Frames.class).setup().get();
		GridView grid = picker.findViewById(R.id.grid);
		// After setup the grid has laid out one child per frame, so the count equals
		// frame_Images.length.
		assertEquals(Christmas_Frames.frame_Images.length, grid.getChildCount());
		// Taps position 2. The picker must answer RESULT_OK with id 2 and be finishing.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("id", -1));
		assertTrue(picker.isFinishing());
	}
}
