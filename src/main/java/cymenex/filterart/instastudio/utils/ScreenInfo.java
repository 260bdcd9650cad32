/*
 * Eager singleton holding the display size in pixels, read once when the class loads.
 */
package cymenex.filterart.instastudio.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class ScreenInfo {
	private static final ScreenInfo instance = new ScreenInfo();
	public int width;
	public int height;

	private ScreenInfo() {
		// Resources.getSystem() needs no Context, so the static initialiser can run before any
		// Activity exists.
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}

	public static ScreenInfo getInstance() {
		return instance;
	}
}
