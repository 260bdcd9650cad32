/*
 * Robolectric tests for FinalImage, which is opened with a file path in the SELECTED_PHOTO extra.
 * Each test writes a small PNG into a JUnit temporary folder, drives the activity through its
 * whole start-up with setup(), then clicks one of its buttons and inspects the started intents,
 * broadcasts, toasts and the file on disk. The buttons are expected to be square, sized in
 * proportion to the screen width.
 */
package co.ixvonix.new_;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import cymenex.filterart.instastudio.utils.ScreenInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FinalImageTest {
    /**
     * TemporaryFolder creates a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Kept as a field so the tests can check the file after the screen has acted on it; set by
     * openPhoto.
     */
    private File photo;

    private FinalImage open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FinalImage.class);
        intent.putExtra("SELECTED_PHOTO", path);
        // setup() runs create, start, resume and makes the window visible, so the layout is
        // inflated and onCreate has acted on the path before the test looks.
        return Robolectric.buildActivity(FinalImage.class, intent).setup().get();
    }

    private FinalImage openPhoto() throws Exception {
        photo = folder.newFile("photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real encoded image is needed so the screen can decode it into the ImageView; PNG
            // is lossless, so the quality of 100 is ignored.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return open(photo.getPath());
    }

    @Test
    public void showsThePhotoWithButtonsSizedFromTheScreenWidth() throws Exception {
        FinalImage screen = openPhoto();
        assertNotNull(((ImageView) screen.findViewById(R.id.photo_image)).getDrawable());
        // Scales a 60-pixel side from a 720-pixel-wide layout: at width 480, 480 * 60 / 720 = 40.
        // Multiplying first matters, because 60 / 720 alone is 0 in integer division.
        int side = ScreenInfo.getInstance().width * 60 / 720;
        // Keeps the size checks meaningful: a screen narrower than 12 pixels gives 11 * 60 / 720 =
        // 0.
        assertTrue(side > 0);
        for (int button : new int[]{R.id.share_button, R.id.delete_button, R.id.exit_button}) {
            assertEquals(side, screen.findViewById(button).getLayoutParams().width);
            assertEquals(side, screen.findViewById(button).getLayoutParams().height);
        }
        // A readable photo must leave the screen open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void shareOffersThePhotoToOtherApps() throws Exception {
        FinalImage screen = openPhoto();
        screen.findViewById(R.id.share_button).performClick();
        // getNextStartedActivity removes and returns the oldest intent the activity started.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // A chooser carries the real intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        // The photo is expected as a file Uri built from its path, the same one used for the scan
        // broadcast below.
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesThePhotoScansItAndCloses() throws Exception {
        FinalImage screen = openPhoto();
        screen.findViewById(R.id.delete_button).performClick();
        assertFalse(photo.exists());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, since others may have been sent earlier during
        // start-up.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(photo), scan.getData());
        assertEquals("Photo has been deleted successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deletingAPhotoThatIsGoneClosesWithoutAToast() throws Exception {
        FinalImage screen = openPhoto();
        // Removes the file before the click to reach the case where it is already gone; true
        // confirms it existed.
        assertTrue(photo.delete());
        screen.findViewById(R.id.delete_button).performClick();
        // Without a toast the screen must still close.
        assertEquals(0, ShadowToast.shownToastCount());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void exitClosesAndHomeDoesNothing() throws Exception {
        FinalImage screen = openPhoto();
        // The home button is expected to neither finish the screen nor start anything; a null next
        // intent means nothing was started.
        screen.findViewById(R.id.home_button).performClick();
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.exit_button).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anEmptyPathClosesTheScreen() {
        // With an empty path no file is written, and the screen must finish during setup().
        assertTrue(open("").isFinishing());
    }
}
