// Stand-in for the zoom library: a pinch scales the image view; j() fits its image again.
package a.a.a.a;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class d {
	private final ImageView view;
	private final Matrix matrix = new Matrix();

	public d(final ImageView view) {
		this.view = view;
		view.setScaleType(ImageView.ScaleType.MATRIX);
		final ScaleGestureDetector detector = new ScaleGestureDetector(view.getContext(),
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector pinch) {
						matrix.postScale(pinch.getScaleFactor(), pinch.getScaleFactor(), pinch.getFocusX(), pinch.getFocusY());
						view.setImageMatrix(matrix);
						return true;
					}
				});
		view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
		// A new image or size changes the layout, and the image is fitted again.
		view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> j());
	}

	public void j() {
		Drawable drawable = view.getDrawable();
		if (drawable == null) return;
		matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
				new RectF(0, 0, view.getWidth(), view.getHeight()), Matrix.ScaleToFit.CENTER);
		view.setImageMatrix(matrix);
	}
}
