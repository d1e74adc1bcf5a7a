/*
 * Stand-in for the outside gestures library's SandboxView, which can't be had here: a view that
 * draws a bitmap, first fitted and centred, moved by a one-finger drag and scaled by a pinch.
 */
package com.bornander.gestures;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class SandboxView extends View
{
	private final Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	private final ScaleGestureDetector scaler;
	private float lastX, lastY;
	private int lastPointers;

	public SandboxView(Context context, Bitmap bitmap)
	{
		super(context);
		this.bitmap = bitmap;
		scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener()
		{
			@Override
			public boolean onScale(ScaleGestureDetector detector)
			{
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				invalidate();
				return true;
			}
		});
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		canvas.drawBitmap(bitmap, matrix, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		scaler.onTouchEvent(event);
		// Only a one-finger drag moves; the end of a pinch doesn't.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1 && lastPointers == 1)
		{
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			invalidate();
		}
		lastX = event.getX();
		lastY = event.getY();
		lastPointers = event.getPointerCount();
		return true;
	}
}
