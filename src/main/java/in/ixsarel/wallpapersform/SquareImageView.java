package in.ixsarel.wallpapersform;

import android.content.Context;
import android.support.v7.widget.p;
import android.util.AttributeSet;

public class SquareImageView extends p {

	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Height is forced to the measured width, so a 200 px wide cell is 200 px tall whatever
		// heightMeasureSpec asked.
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}
}
