/*
 * Shows a saved photo and lets the user share it, delete it or leave. onCreate reads the photo
 * path from the launching intent's "SELECTED_PHOTO" extra. It then shows an interstitial ad from
 * the shared AdController if one is loaded, and decodes the file into the ImageView. initViews
 * runs before the path is read, because it binds the buttons that onClick compares against and
 * sizes them from the screen width. Delete and exit both end the activity; share hands the file
 * Uri to another app.
 */
package co.ixvonix.new_;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.io.IOException;

import cymenex.filterart.instastudio.utils.ScreenInfo;

public class FinalImage
        extends Activity implements View.OnClickListener {
    /*** $variables */
    private Button deleteButton;
    private Button shareButton;
    private Button homeButton;
    private Button exitButton;
    ImageView imageView;
    Uri photoUri;
    private String mimeType = "image/*";
    private Bitmap bitmap;
    private File photoFile;
    private String photoFileName = "/myPhoto.jpg";
    String selectedPath;
    ScreenInfo screenInfo = ScreenInfo.getInstance();
    int screenWidth;
    int screenHeight;
    /**
     * Shared singleton; its interstitialAd is shown here and reloaded after each close.
     */
    AdController adHelper;

    /*** $override_methods */
    public FinalImage() {
        adHelper = AdController.getInstance();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_edited);
        // Views are bound first so imageView exists when the bitmap is set below.
        initViews();
        Bundle extras = getIntent().getExtras();
        selectedPath = extras.getString("SELECTED_PHOTO");
        // These are static fields on AdController, so every user of that class sees the change,
        // not just this activity.
        AdController.resumeState = 1;
        try{
            showInterstitialAd();
        }catch (Exception e){
            e.printStackTrace();
        }
        // finish() does not stop this method; photoUri stays null, so the decode block below is
        // skipped.
        if(selectedPath == null || selectedPath.equals("")){
            finish();
        } else{
            photoFile = new File(selectedPath);
            photoUri = Uri.fromFile(photoFile);
        }
        try {
            if (photoUri != null) {
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(),
                        photoUri);
                imageView.setImageBitmap(bitmap);
            }
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        AdController.adState =1;
    }

    /**
     * Shows the ad only if it has finished loading, then attaches a listener that requests the
     * next one when it is closed. The two steps sit in separate try blocks, so a failure while
     * showing still lets the listener be installed.
     */
    private void showInterstitialAd(){

        Log.d(">>>>>on save buuton", "show ad");
        try {
            if (adHelper.interstitialAd.isLoaded()) {
                adHelper.interstitialAd.show();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            adHelper.interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Load the next interstitial.
                    loadAdRequest();
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private void loadAdRequest() {
        // Builds a default request; the ad it loads is shown by a later call to
        // showInterstitialAd.
        AdRequest adRequest = new AdRequest.Builder().build();
        adHelper.interstitialAd.loadAd(adRequest);
    }

    /*** $initialize  ui*/
    private void initViews() {
        // get the screen width and height
        screenWidth = screenInfo.width;
        screenHeight = screenInfo.height;
        imageView = (ImageView) findViewById(R.id.photo_image);
        homeButton = (Button) findViewById(R.id.home_button);
        homeButton.setOnClickListener(this);
        shareButton = (Button) findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.exit_button);
        exitButton.setOnClickListener(this);

        // share button new width and height
        LinearLayout.LayoutParams shareLayoutParams = (LinearLayout.LayoutParams) shareButton
                .getLayoutParams();
        // Buttons are square at 60/720 of the screen width, and multiplying before dividing keeps
        // integer precision: a width of 1080 gives 1080*60/720 = 90 px.
        shareLayoutParams.width = shareLayoutParams.height = screenWidth
                * 60 / 720;
        // delete button new width and height
        LinearLayout.LayoutParams deleteLayoutParams = (LinearLayout.LayoutParams) deleteButton
                .getLayoutParams();
        // The same size serves as the left margin, spacing delete and exit from the button before
        // them.
        deleteLayoutParams.leftMargin = screenWidth
                * 60 / 720;
        deleteLayoutParams.height = screenWidth
                * 60 / 720;
        deleteLayoutParams.width = screenWidth
                * 60 / 720;
        // exit button new width and height
        LinearLayout.LayoutParams exitLayoutParams = (LinearLayout.LayoutParams) exitButton
                .getLayoutParams();
        exitLayoutParams.leftMargin = screenWidth
                * 60 / 720;
        exitLayoutParams.height = screenWidth
                * 60 / 720;
        exitLayoutParams.width = screenWidth
                * 60 / 720;
    }

    /*** $utility_methods */

    // delete photo
    private void deletePhoto(File file) {
        // A missing file deletes nothing and shows no message, but the activity still closes.
        if (file.exists()) {
            boolean deleteStatus = file.delete();

            if (deleteStatus) {
                // Tells the media scanner about the removed file so gallery apps stop listing it.
                scanMediaFile(file);
                Toast.makeText(getApplicationContext(),
                        "Photo has been deleted successfully",
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getApplicationContext(),
                        "Problem occure in deleting photo",
                        Toast.LENGTH_LONG).show();
            }
        }
        finish();
    }

    // scan media file
    private void scanMediaFile(File file) {

        Intent mediaScanIntent = new Intent();
        mediaScanIntent.setType("image/*");
        mediaScanIntent
                .setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    // share photo
    private void sharePhoto(String type, Uri uri) {
        // Sends the file Uri as EXTRA_STREAM with the given MIME type and lets the user pick the
        // receiving app from a chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent,
                "Share to"));
    }

    /*** $callback_listeners */

    @Override
    public void onClick(View v) {

        // Buttons are matched by reference to the fields set in initViews.
        if (v == homeButton) {
        } else if (v == deleteButton) {
            deletePhoto(photoFile);
        } else if (v == shareButton) {
            sharePhoto(mimeType, photoUri);
        } else if (v == exitButton) {
            finish();
        }
    }
}
