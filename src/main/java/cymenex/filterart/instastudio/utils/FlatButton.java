/*
 * A Button that draws itself as a flat rounded rectangle with a solid shadow strip beneath it, and
 * sinks into that strip while pressed. Colors, shadow height and corner radius come first from
 * resource defaults, then from XML attributes, then from setters. Each setter and setEnabled
 * rebuilds the pressed and released LayerDrawables through refreshAppearance, which also adds the
 * shadow height to the saved XML padding. The view is its own touch listener and swaps between the
 * two drawables as the finger goes down, goes up or drifts away.
 */
package cymenex.filterart.instastudio.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import co.ixvonix.new_.R;

public class FlatButton extends Button implements View.OnTouchListener {

	private int buttonColor;
	private int shadowColor;
	/**
	 * Height in pixels of the shadow strip; refreshAppearance adds it to both top and bottom
	 * padding so the text clears the strip, and it is forced to 0 when the shadow is disabled.
	 */
	private int shadowHeight;
	private int cornerRadius;
	/**
	 * Padding read from XML is kept apart from the view's applied padding, because the applied
	 * padding has shadowHeight added and would grow on each refresh if read back.
	 */
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private boolean shadowEnabled;
	/**
	 * Built by refreshAppearance and null until it first runs; applyBackground ignores null, so
	 * touches before then leave the background alone.
	 */
	private Drawable pressedDrawable;
	private Drawable releasedDrawable;
	/**
	 * Becomes true once a shadow color comes from XML or setShadowColor; while false,
	 * refreshAppearance derives the shadow from buttonColor.
	 */
	boolean shadowColorSet;

	/**
	 * This constructor reads no attributes, so the saved paddings stay 0 and the background is
	 * only built when refreshAppearance next runs through a setter or setEnabled.
	 */
	public FlatButton(Context context) {
		super(context);

		shadowEnabled = true;
		shadowColorSet = false;

		initDefaults();
		this.setOnTouchListener(this);
	}

	public FlatButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadowEnabled = true;
		shadowColorSet = false;
		initDefaults();
		// Attributes are read after initDefaults so that XML values override the resource
		// defaults.
		readAttributes(context, attrs);
		this.setOnTouchListener(this);
	}

	public FlatButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		shadowEnabled = true;
		shadowColorSet = false;
		initDefaults();
		readAttributes(context, attrs);
		this.setOnTouchListener(this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Drawables are built here, after every attribute has been read, rather than in the
		// constructors.
		refreshAppearance();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			applyBackground(pressedDrawable);

			// move text down
			setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
					paddingBottom);
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_UP:
			applyBackground(releasedDrawable);

			// move text up
			setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
					paddingBottom + shadowHeight);
			break;
		case MotionEvent.ACTION_MOVE:
			// The release check widens the hit area vertically: the button lets go only if the
			// touch point shifted up by 3 × shadowHeight and the point shifted down are both
			// outside the visible rect; with shadowHeight 4, a finger up to 12 px above or below
			// the button still counts as inside.
			Rect buttonRect = new Rect();
			v.getLocalVisibleRect(buttonRect);

			// Let go of the button if you move too far.
			if ((!buttonRect.contains((int) event.getX(),
					(int) event.getY() + (3 * shadowHeight)))
					&& (!buttonRect.contains((int) event.getX(), (int) event
							.getY() - (3 * shadowHeight)))) {
				applyBackground(releasedDrawable);

				// move text up
				setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
						paddingBottom + shadowHeight);
			}
			break;

		default:
			break;
		}

		// don't consume the event, so the button can still be clicked
		return false;
	}

	private void initDefaults() {
		shadowEnabled = true;

		Resources res = getResources();

		if (res != null) {
			buttonColor = res.getColor(2131820768);
			shadowColor = res.getColor(2131820769);
			shadowHeight = res.getDimensionPixelSize(2131427609);
			cornerRadius = res.getDimensionPixelSize(2131427604);
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {

		// Only the attributes actually present are visited through getIndexCount, so any that are
		// missing keep the values set by initDefaults.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FButton);
		if (a != null) {

			for (int i = 0; i < a.getIndexCount(); ++i) {
				int attr = a.getIndex(i);

				if (attr == R.styleable.FButton_shadowEnabled) {
					shadowEnabled = a.getBoolean(attr, true);
				} else if (attr == R.styleable.FButton_buttonColor) {
					buttonColor = a.getColor(attr,
							2131820768);
				} else if (attr == R.styleable.FButton_shadowColor) {
					shadowColor = a.getColor(attr,
							2131820769);
					shadowColorSet = true;
				} else if (attr == R.styleable.FButton_shadowHeight) {
					shadowHeight = a.getDimensionPixelSize(attr,
							2131427609);
				} else if (attr == R.styleable.FButton_cornerRadius) {
					cornerRadius = a.getDimensionPixelSize(attr,
							2131427604);
				}
			}
			a.recycle();

			// obtain the padding that was specified in XML, so
			// that it can be applied later
			int padAttr[] = { android.R.attr.paddingLeft,
					android.R.attr.paddingRight };
			// Indices 0 and 1 follow the order of padAttr, and a padding absent from XML reads as
			// 0; each TypedArray is recycled before the next lookup.
			a = context.obtainStyledAttributes(attrs, padAttr);
			if (a != null) {
				paddingLeft = a.getDimensionPixelSize(0, 0);
				paddingRight = a.getDimensionPixelSize(1, 0);
				a.recycle();

				padAttr = new int[] { android.R.attr.paddingTop,
						android.R.attr.paddingBottom };
				a = context.obtainStyledAttributes(attrs, padAttr);
				if (a != null) {
					paddingTop = a.getDimensionPixelSize(0, 0);
					paddingBottom = a.getDimensionPixelSize(1, 0);
					a.recycle();
				}
			}
		}
	}

	public void refreshAppearance() {
		float[] hsv = new float[3];
		int alpha = Color.alpha(buttonColor);
		Color.colorToHSV(buttonColor, hsv);
		// The shadow keeps buttonColor's hue and alpha with its brightness scaled by 0.8; a value
		// of 0.5, for example, becomes 0.4.
		hsv[2] *= 0.8f; // value
		if (!shadowColorSet) {
			shadowColor = Color.HSVToColor(alpha, hsv);
		}

		// With a shadow, the released state paints buttonColor over a full shadowColor layer,
		// leaving a shadowHeight strip at the bottom; the pressed state has a transparent top, so
		// only the buttonColor layer shows, pushed down by shadowHeight.
		if (isEnabled()) {
			if (shadowEnabled) {
				pressedDrawable = createButtonDrawable(cornerRadius, 0,
						buttonColor);
				releasedDrawable = createButtonDrawable(cornerRadius,
						buttonColor, shadowColor);
			} else {
				// Without a shadow the height becomes 0, so every layer inset and the extra
				// padding are zero, and pressing only swaps to the shadow color as a flat fill.
				shadowHeight = 0;
				pressedDrawable = createButtonDrawable(cornerRadius,
						shadowColor, 0);
				releasedDrawable = createButtonDrawable(cornerRadius,
						buttonColor, 0);
			}
		} else {
			// When disabled, saturation drops to a quarter (0.8 becomes 0.2) and that greyed color
			// fills both states, so touching changes nothing visible.
			Color.colorToHSV(buttonColor, hsv);
			hsv[1] *= 0.25f; // saturation
			alpha = Color.HSVToColor(alpha, hsv);
			shadowColor = alpha;
			pressedDrawable = createButtonDrawable(cornerRadius, alpha, 0);
			releasedDrawable = createButtonDrawable(cornerRadius, alpha, 0);
		}

		applyBackground(releasedDrawable);
		setPadding(paddingLeft, paddingTop + shadowHeight, paddingRight,
				paddingBottom + shadowHeight);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void applyBackground(Drawable drawable) {

		if (drawable != null) {
			// setBackground exists only from API 16 (Jelly Bean); older versions use the
			// deprecated setBackgroundDrawable.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
				this.setBackground(drawable);
			} else {
				this.setBackgroundDrawable(drawable);
			}
		}
	}

	/**
	 * Stacks two rounded rectangles of the same radius: layer 0 (bottomColor) behind and layer 1
	 * (topColor) in front, always inset shadowHeight from the bottom. Layer 0 fills the full
	 * bounds when the shadow is on and topColor is nonzero; otherwise it is inset shadowHeight
	 * from the top. On a 48 px view with shadowHeight 4, layer 1 covers 0–44 and layer 0 covers
	 * 0–48 or 4–48.
	 */
	private LayerDrawable createButtonDrawable(int radius, int topColor,
			int bottomColor) {

		float[] outerRadii = new float[] { radius, radius, radius, radius,
				radius, radius, radius, radius };
		RoundRectShape roundRect = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable topDrawable = new ShapeDrawable(roundRect);
		topDrawable.getPaint().setColor(topColor);

		roundRect = new RoundRectShape(outerRadii, null, null);
		ShapeDrawable bottomDrawable = new ShapeDrawable(roundRect);
		bottomDrawable.getPaint().setColor(bottomColor);

		Drawable[] layers = new Drawable[2];
		layers[0] = bottomDrawable;
		layers[1] = topDrawable;

		LayerDrawable drawable = new LayerDrawable(layers);

		if (shadowEnabled && (topColor != 0)) {
			drawable.setLayerInset(0, 0, 0, 0, 0);
		} else {
			drawable.setLayerInset(0, 0, shadowHeight, 0, 0);
		}
		drawable.setLayerInset(1, 0, 0, 0, shadowHeight);

		return drawable;
	}

	public void setShadowEnabled(boolean enabled) {
		shadowEnabled = enabled;
		// Disabling resets the height to 0, and appearance is rebuilt twice, once here and once
		// below.
		if (!enabled) {
			setShadowHeight(0);
		}

		refreshAppearance();
	}

	public void setButtonColor(int color) {

		// While shadowColorSet is false, the derived shadow follows the new color on the refresh
		// below.
		buttonColor = color;

		refreshAppearance();
	}

	public void setShadowColor(int color) {

		shadowColor = color;
		shadowColorSet = true;

		refreshAppearance();
	}

	public void setShadowHeight(int height) {

		shadowHeight = height;

		refreshAppearance();
	}

	public void setCornerRadius(int radius) {

		cornerRadius = radius;

		refreshAppearance();
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		refreshAppearance();
	}

	public int getButtonColor() {
		return buttonColor;
	}

	/**
	 * Overrides the inherited getter of the same name, so callers get the button's shadow fill
	 * color.
	 */
	@Override
	public int getShadowColor() {
		return shadowColor;
	}

	public int getShadowHeight() {
		return shadowHeight;
	}

	public int getCornerRadius() {
		return cornerRadius;
	}
}
