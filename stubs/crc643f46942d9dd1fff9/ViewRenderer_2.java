/*
 * Stand-in for the Xamarin.Forms platform class ViewRenderer_2 (host framework, not in this
 * repository): a plain view group that gives its native control its whole area.
 */
package crc643f46942d9dd1fff9;

public class ViewRenderer_2 extends android.view.ViewGroup {

	public ViewRenderer_2 (android.content.Context context)
	{
		super (context);
	}

	public ViewRenderer_2 (android.content.Context context, android.util.AttributeSet attrs)
	{
		super (context, attrs);
	}

	public ViewRenderer_2 (android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr)
	{
		super (context, attrs, defStyleAttr);
	}

	@Override
	protected void onLayout (boolean changed, int l, int t, int r, int b)
	{
		for (int i = 0; i < getChildCount (); i++)
			getChildAt (i).layout (0, 0, r - l, b - t);
	}
}
