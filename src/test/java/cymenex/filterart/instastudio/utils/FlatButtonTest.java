/*
 * Robolectric tests for FlatButton, using the feedback button inflated in Setting's layout and one
 * built from a Robolectric attribute set. They check the defaults taken from resources, shadow
 * colours derived in HSV, the padding and background swap while pressed, the colouring of a
 * disabled button and switching the shadow on and off.
 */
package cymenex.filterart.instastudio.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import co.ixvonix.new_.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

@RunWith(RobolectricTestRunner.class)
public class FlatButtonTest {
    /**
     * JUnit makes a new instance per test, so every test gets a fresh Setting and touches or
     * setEnabled calls do not carry over.
     */
    private final Activity setting = Robolectric.buildActivity(Setting.class).setup().get();
    private final FlatButton feedback = setting.findViewById(R.id.feedback);

    /**
     * Scales one HSV component by factor and keeps the alpha: part 1 is saturation and part 2 is
     * brightness, so a brightness of 0.5 with factor 0.8 becomes 0.4.
     */
    private static int shade(int color, int part, float factor) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[part] *= factor;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }

    @Test
    public void layoutButtonsTakeTheDefaultsWithAShadowAtEightyPercentBrightness() {
        int color = setting.getResources().getColor(R.color.fbutton_default_color);
        assertEquals(color, feedback.getButtonColor());
        // With no shadow colour in the layout, the shadow is expected at 80% of the button's
        // brightness.
        assertEquals(shade(color, 2, 0.8f), feedback.getShadowColor());
        assertEquals(setting.getResources().getDimensionPixelSize(R.dimen.fbutton_default_shadow_height),
                feedback.getShadowHeight());
        assertEquals(setting.getResources().getDimensionPixelSize(R.dimen.fbutton_default_corner_radius),
                feedback.getCornerRadius());
    }

    @Test
    public void xmlAttributesOverrideTheDefaultsAndKeepAnExplicitShadowColor() {
        // Values are given as strings and parsed as they would be from XML; px units make 7 and 3
        // come back unchanged at any screen density.
        FlatButton button = new FlatButton(setting, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.buttonColor, "#ff0000")
                .addAttribute(R.attr.shadowColor, "#00ff00")
                .addAttribute(R.attr.shadowHeight, "7px")
                .addAttribute(R.attr.cornerRadius, "3px")
                .build());
        button.refreshAppearance();
        assertEquals(Color.RED, button.getButtonColor());
        // An explicit shadow colour must be kept, not derived from the button colour.
        assertEquals(Color.GREEN, button.getShadowColor());
        assertEquals(7, button.getShadowHeight());
        assertEquals(3, button.getCornerRadius());
    }

    private void touch(int action) {
        // obtain takes down time, event time, action, x, y and meta state: one touch at (1, 1),
        // inside the button.
        feedback.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), action, 1, 1, 0));
    }

    @Test
    public void sinksWhenPressedAndRisesOnRelease() {
        int height = feedback.getShadowHeight();
        Drawable released = feedback.getBackground();
        touch(MotionEvent.ACTION_DOWN);
        // Pressed, all the padding moves to the top, so the content sinks by the shadow height and
        // a different background is shown.
        assertEquals(height, feedback.getPaddingTop());
        assertEquals(0, feedback.getPaddingBottom());
        assertNotSame(released, feedback.getBackground());
        touch(MotionEvent.ACTION_UP);
        // Released, top and bottom padding are equal again and the original background returns.
        assertEquals(height, feedback.getPaddingTop());
        assertEquals(height, feedback.getPaddingBottom());
        assertEquals(released, feedback.getBackground());
    }

    @Test
    public void disabledButtonsLoseThreeQuartersOfTheirSaturation() {
        feedback.setEnabled(false);
        // Disabled, the shadow is expected to be the button colour with its saturation cut to a
        // quarter.
        assertEquals(shade(feedback.getButtonColor(), 1, 0.25f), feedback.getShadowColor());
    }

    @Test
    public void turningTheShadowOnKeepsItsHeightAndOffZeroesIt() {
        int height = feedback.getShadowHeight();
        // Turning the shadow on when it already has a height keeps that height as bottom padding.
        feedback.setShadowEnabled(true);
        assertEquals(height, feedback.getShadowHeight());
        assertEquals(height, feedback.getPaddingBottom());
        feedback.setShadowEnabled(false);
        // Turning it off zeroes the height and the top padding with it.
        assertEquals(0, feedback.getShadowHeight());
        assertEquals(0, feedback.getPaddingTop());
    }
}
