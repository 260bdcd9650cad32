/*
 * Robolectric tests for the colour lookup b.a(Context, int), run at the real SDK level and with
 * Build.VERSION.SDK_INT forced to 22 through reflection. The tests expect a plain colour resource
 * to give the same opaque ARGB value either way, and a stateful framework selector to come back as
 * the same object on a repeat call but as a new one after a configuration change.
 */
package android.support.v7.c.a;

import android.app.Application;
import android.content.res.ColorStateList;
import android.os.Build;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import co.ixvonix.new_.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Captured per test, since JUnit builds a new instance of the class for each test method.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @After
    public void restoreSdk() {
        // SDK_INT is static, so a value forced by one test could otherwise carry into the tests
        // that follow it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
    }

    @Test
    public void returnsAResourcesColourStateList() {
        // The literal is the ARGB value the resource is expected to hold; getDefaultColor gives it
        // for a plain colour as well as for a selector.
        assertEquals(0xff3498db, b.a(app, R.color.fbutton_default_color).getDefaultColor());
    }

    @Test
    public void belowApi23APlainColourGoesToContextCompat() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        assertEquals(0xff3498db, b.a(app, R.color.fbutton_default_color).getDefaultColor());
    }

    @Test
    public void belowApi23ASelectorIsInflatedCachedAndDroppedOnAConfigurationChange() {
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 22);
        ColorStateList first = b.a(app, android.R.color.primary_text_dark);
        assertTrue(first.isStateful());
        // assertSame demands the identical instance, not merely an equal list.
        assertSame(first, b.a(app, android.R.color.primary_text_dark));
        // Appending the land qualifier makes Robolectric apply a configuration change, after which
        // the test expects a freshly inflated list.
        RuntimeEnvironment.setQualifiers("+land");
        assertNotSame(first, b.a(app, android.R.color.primary_text_dark));
    }
}
