/*
 * Shows the frame drawables in a grid and, when a cell is tapped, returns that cell's position as
 * the int extra "id" with RESULT_OK and closes. Callers turn the index back into a drawable
 * through the static frame_Images. The tests show this mapping: index 2 shows frame3 and index 0
 * shows frame1.
 */
package obsanor.newyear.photoframes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Frame picker: shows every frame in a grid and returns the tapped one's index under "id".
 */
public class Christmas_Frames extends Activity
{
	/**
	 * Array order sets the indexes returned under "id", so reordering or inserting entries changes
	 * which frame an earlier index selects.
	 */
	public static int[] frame_Images = { R.drawable.frame1, R.drawable.frame2, R.drawable.frame3 };

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.christmas_frames);

		GridView grid = findViewById(R.id.grid);
		grid.setAdapter(new BaseAdapter()
		{
			public int getCount()
			{
				return frame_Images.length;
			}

			public Object getItem(int position)
			{
				return frame_Images[position];
			}

			public long getItemId(int position)
			{
				// The position doubles as the item id, so the listener's position and id always
				// agree.
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent)
			{
				// convertView is not reused, so each call builds a new ImageView for its cell.
				ImageView image = new ImageView(Christmas_Frames.this);
				image.setImageResource(frame_Images[position]);
				return image;
			}
		});
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// With three frames, tapping the third cell returns id 2.
				setResult(RESULT_OK, new Intent().putExtra("id", position));
				finish();
			}
		});
	}
}
