/*
 * Lets the user place a photo in a frame, then save it, share it or set the framed result as
 * wallpaper. onCreate wraps the bitmap held in MainActivity.BITMAP in a SandboxView inside
 * imageBack, and sets frontlay's frame from Christmas_Frames.frame_Images. The save, wallpaper and
 * frame-change buttons record their action in pendingAction and show an interstitial if one is
 * loaded. The ad listener runs that action once the ad closes; if no ad is loaded, the action runs
 * at once. Saving, wallpaper and sharing each call captureView on framedPhoto first, so the shared
 * capture field holds a fresh rendering of it.
 */
package obsanor.newyear.photoframes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bornander.gestures.SandboxView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class Set_ObsaNor extends Activity
{
	FrameLayout imageBack, framedPhoto;

	Button Frames, save, wall, sharebtn, rate, shareOn;
	Bitmap capture;
	SandboxView sandbox;

	ImageView frontlay;

	InterstitialAd mInterstitialAd;

	/**
	 * Picks the action the ad's close handler runs: 1 saves, 2 sets the wallpaper, 3 opens the
	 * frame picker and 0 runs nothing. Share and rate leave it unchanged, so it keeps the last
	 * value set by one of the other three buttons.
	 */
	int pendingAction = 0;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_christmas_frames);

		pendingAction = 0;
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(Utils.fullScreenLiveID);
		mInterstitialAd.setAdListener(new AdListener()
		{
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				requestNewInterstitial();
				// Each button sets pendingAction before showing the ad, so its action runs only
				// once the ad is dismissed.
				if(pendingAction == 1)
					savePhoto();
				if(pendingAction == 2)
					set_wallpaper();
				if(pendingAction == 3)
				{
					// Uses the same request code 5 as the no-ad path, so onActivityResult applies
					// the chosen frame either way.
					Intent back = new Intent(Set_ObsaNor.this,Christmas_Frames.class);
					startActivityForResult(back, 5);
				}
			}
		});
		// Starts loading the first ad at once; until that finishes, isLoaded is false and each
		// button acts without an ad.
		requestNewInterstitial();

		imageBack = findViewById(R.id.backLay);
		frontlay = findViewById(R.id.frotLay);

		Frames = findViewById(R.id.change_frames);
		save = findViewById(R.id.sd_card);
		wall = findViewById(R.id.put_homescreen);
		rate = findViewById(R.id.click_me);
		shareOn = findViewById(R.id.with_frds);
		framedPhoto = findViewById(R.id.main);

		addDragView(MainActivity.BITMAP);

		// frame_Images holds drawable resource ids, and the static index MainActivity.posi picks
		// the starting frame.
		frontlay.setBackgroundResource(Christmas_Frames.frame_Images[MainActivity.posi]);

		rate.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				// ACTION_VIEW on a web URI lets the system choose which app opens the store
				// listing.
				Intent rate = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=obsanor.newyear.photoframes"));
			    startActivity(rate);
			}
		});
		Frames.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				pendingAction = 3;
				if (mInterstitialAd.isLoaded())
				 {
					mInterstitialAd.show();
				}
				else
				{
					Intent back = new Intent(Set_ObsaNor.this, Christmas_Frames.class);
					startActivityForResult(back, 5);
				}
			}
		});
		save.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				pendingAction = 1;
				if (mInterstitialAd.isLoaded())
				 {
					mInterstitialAd.show();
				}
				else
				{
					savePhoto();
				}
			}
		});
		wall.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
		{
			pendingAction = 2;
			if (mInterstitialAd.isLoaded())
			 {
				mInterstitialAd.show();
			}
			else
			{
				set_wallpaper();
			}
		}
		});
		shareOn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) 
			{
				share_editedImage();
			}
		});

	}

	/**
	 * Request codes 5 and 10 are handled alike. The picker returns the frame index in the "id"
	 * extra, with 0 as the default, and frontlay's background is replaced. Any other code, or a
	 * result other than RESULT_OK, leaves the frame as it is.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		int pos;
		if (resultCode == RESULT_OK && requestCode == 5) 
		{
			pos = data.getIntExtra("id", 0);
			frontlay.setBackgroundResource(Christmas_Frames.frame_Images[pos]);

			Log.d("Hello", "pos" +pos);
		}
		if(resultCode == RESULT_OK && requestCode == 10)
		{
			pos = data.getIntExtra("id", 0);
			frontlay.setBackgroundResource(Christmas_Frames.frame_Images[pos]);
		}
	}

	public void addDragView(Bitmap bm) 
	{

		sandbox = new SandboxView(this, bm);
		sandbox.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));

		imageBack.addView(sandbox);
		
	}

	/**
	 * Renders v at its current size into capture, so v must already be laid out; a zero width or
	 * height makes createBitmap throw. RGB_565 keeps no alpha, 2 bytes per pixel.
	 */
	public void captureView(View v) 
	{
		capture = Bitmap.createBitmap(v.getWidth(), v.getHeight(),	Bitmap.Config.RGB_565);
		Canvas can = new Canvas(capture);
		v.draw(can);
	}

	@SuppressLint("NewApi") 
	private void savePhoto()
	{
		// Captures first, so the saved JPEG matches the photo and frame as they are drawn right
		// now.
		captureView(framedPhoto);
		int imageNum = 0;
		// Stays the error text unless both the write and the scan finish, so a caught failure
		// still ends in a toast.
		String result = "Sorry! An error occurred.";
			
			File imagesFolder = new File(Environment.getExternalStorageDirectory()
					+ File.separator + "DCIM", "Christmas Frames");

			// If the folder cannot be created, opening the stream below throws
			// FileNotFoundException and the error toast is shown.
			imagesFolder.mkdirs();

			String fileName = "image_" + imageNum + ".jpg";

			File output = new File(imagesFolder, fileName);

			// Tries image_0.jpg, image_1.jpg and so on until a name is free, so earlier saves are
			// not overwritten. If image_0 and image_1 already exist, the photo goes to
			// image_2.jpg.
			while (output.exists()) {
				imageNum++;
				fileName = "image_" + imageNum + ".jpg";

				output = new File(imagesFolder, fileName);
			}

			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				// Encodes the whole JPEG in memory at quality 80 before the file is opened.
				capture.compress(Bitmap.CompressFormat.JPEG, 80, bytes);

				try (FileOutputStream fo = new FileOutputStream(output)) {
					fo.write(bytes.toByteArray());
					fo.flush();
				}

				// Registers the new file with the media store, so gallery apps can list it without
				// waiting for a full rescan.
				MediaScannerConnection.scanFile(this,
						new String[] { output.getAbsolutePath() }, null, null);
				result = "Saved successfully";

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			Toast.makeText(getApplicationContext(), result,Toast.LENGTH_SHORT).show();

	}

	public void set_wallpaper() 
	{

		captureView(framedPhoto);
		try 
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(-360);
			Bitmap rotatedBitmap = Bitmap.createBitmap(capture, 0, 0,
					capture.getWidth(), capture.getHeight(), matrix, true);
			// Replaces the home-screen wallpaper with the framed capture; an IOException here
			// leads to the error toast.
			WallpaperManager.getInstance(this).setBitmap(rotatedBitmap);
			Toast.makeText(getApplicationContext(), "Wallpaper set successfully",Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
			Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();

		}
	}

	public void share_editedImage() 
	{
		captureView(framedPhoto);

		String extStorageDirectory = Environment.getExternalStorageDirectory().toString();

		// Uses one fixed file name, so each share overwrites the image written by the previous
		// share.
		File file = new File(extStorageDirectory, "chris.PNG");

		try (FileOutputStream outStream = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value of 100 does not change the output.
			capture.compress(Bitmap.CompressFormat.PNG, 100, outStream);
			outStream.flush();
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			// Returning here skips the chooser, so nothing is shared when the file could not be
			// written.
			return;
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
			return;
		}

		Intent share = new Intent(Intent.ACTION_SEND);

		share.setType("image/png");
		share.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		share.putExtra(android.content.Intent.EXTRA_SUBJECT, "Christmas Photo Frames");
		share.putExtra(android.content.Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=obsanor.newyear.photoframes");
		// Passes a file URI to the image just written, and the receiving app reads the image from
		// that path.
		share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		startActivity(Intent.createChooser(share, "Share Image Via :"));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	private void requestNewInterstitial()
	{
		// Called at startup and after every ad closes, so each shown ad is followed by a request
		// for the next one.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
				.build();

		mInterstitialAd.loadAd(adRequest);
	}
}
