/*
 * Settings screen with four text entries for feedback, rating, more apps and about, all routed
 * through one click listener. On creation it shows the shared interstitial from AdController if
 * one is already loaded; otherwise it requests one and shows it when it arrives. It also loads a
 * banner. After showing, the interstitial is reloaded with a listener that does not show it. On
 * destroy, that listener is cleared and the banner destroyed.
 */
package cymenex.filterart.instastudio.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import co.ixvonix.new_.AdController;
import co.ixvonix.new_.R;

@SuppressWarnings("deprecation")
public class Setting extends Activity implements View.OnClickListener {

	TextView feedbackButton, rateButton, moreAppsButton, aboutButton;
	private AdView adView;
	boolean adFlag = false;
	/**
	 * The interstitial lives on the object returned by AdController.getInstance(), so its loaded
	 * state and listener are shared with any other code that uses that instance.
	 */
	AdController adHelper = AdController.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130968744);

		feedbackButton = (TextView) findViewById(R.id.feedback);
		rateButton = (TextView) findViewById(R.id.rateApp);
		moreAppsButton = (TextView) findViewById(R.id.moreApps);
		aboutButton = (TextView) findViewById(R.id.about);
		feedbackButton.setOnClickListener(this);
		rateButton.setOnClickListener(this);
		moreAppsButton.setOnClickListener(this);
		aboutButton.setOnClickListener(this);

		// show the interstitial if it is already loaded, otherwise request one
		if (adHelper.interstitialAd.isLoaded()) {
			// Exceptions from showing are caught and printed so that a failure doesn't stop
			// onCreate before the banner is set up.
			try {
				showAd();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		} else {
			requestAd();
		}
		adView = (AdView) findViewById(R.id.setting_adView);
		adView.loadAd(new AdRequest.Builder().build());
	}

	private void requestAd() {

		AdRequest adRequest = new AdRequest.Builder().build();
		adHelper.interstitialAd.loadAd(adRequest);
		// The listener replaces any earlier one on the shared interstitial and shows the ad when it
		// loads.
		adHelper.interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				showAd();
			}
		});
	}

	private void showAd() {
		if (adHelper.interstitialAd.isLoaded()) {
			adHelper.interstitialAd.show();
			// The interstitial is reloaded right after showing, with a listener that does not show
			// it, so a loaded ad is ready on the next check.
			adHelper.interstitialAd.setAdListener(new AdListener() {
			});
			adHelper.interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// An empty listener stops a load that completes after this activity is gone from calling
		// showAd on it.
		adHelper.interstitialAd.setAdListener(new AdListener() {
		});
		adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Views are matched by reference against the four fields, so any other view using this
		// listener does nothing.
		if (v == feedbackButton) {
			sendFeedback();
		} else if (v == rateButton) {
			rateUs();
		} else if (v == moreAppsButton) {
			openDeveloperPage();
		} else if (v == aboutButton) {
			openAbout();
		}
	}

	// about activity
	private void openAbout() {
		Intent intent = new Intent(this, About.class);
		startActivity(intent);
	}

	private void openDeveloperPage() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri
				.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
		startActivity(intent);
	}

	private void sendFeedback() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri data = Uri.parse("mailto:support@apps.example");
		// The subject is a string resource followed by " Feedback"; the recipient comes from the
		// mailto URI.
		intent.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(2131362157) + " Feedback");
		intent.setData(data);
		// When no app handles mailto links, the exception is only printed and the screen stays as
		// it is.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void rateUs() {
		Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the store screen off the back stack, and NEW_DOCUMENT with
		// MULTIPLE_TASK opens it in a task of its own.
		goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		// The market scheme needs a store app; when none is installed, the same package details
		// page opens as an http link instead.
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ this.getPackageName())));
		}
	}
}
