/*
 * Chains two result-returning screens. A gallery pick (request 1) is decoded into BITMAP and then
 * opens the frame picker (request 2). The picker's "id" goes into posi before Set_ObsaNor starts.
 * The two statics carry the photo and the frame to that screen, so both must be set before it
 * opens.
 */
package obsanor.newyear.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Start screen: picks a photo from the gallery, then a frame, then opens Set_ObsaNor with both.
 */
public class MainActivity extends Activity
{
	/**
	 * Decoded gallery photo, passed to the next screen through this static field rather than the
	 * intent.
	 */
	public static Bitmap BITMAP;
	public static int posi;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		findViewById(R.id.pick).setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(pick, 1);
			}
		});
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A cancelled result matches neither branch and starts nothing.
		if (resultCode == RESULT_OK && requestCode == 1)
		{
			try (InputStream in = getContentResolver().openInputStream(data.getData()))
			{
				BITMAP = BitmapFactory.decodeStream(in);
				// The picker opens only after decoding. An IOException is printed and ends the
				// chain there.
				startActivityForResult(new Intent(this, Christmas_Frames.class), 2);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		if (resultCode == RESULT_OK && requestCode == 2)
		{
			// With the default of 0, a result that lacks "id" selects the first frame.
			posi = data.getIntExtra("id", 0);
			startActivity(new Intent(this, Set_ObsaNor.class));
		}
	}
}
