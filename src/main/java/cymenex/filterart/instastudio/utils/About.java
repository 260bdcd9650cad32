/*
 * Shows the app's version name in a text view, reading it from the package manager's record for
 * this app's own package; if that lookup fails, a short toast appears and the view keeps whatever
 * text the layout gave it.
 */
package cymenex.filterart.instastudio.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import co.ixvonix.new_.AdController;
import co.ixvonix.new_.R;

public class About extends Activity {
	AdController adHelper = AdController.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(2130968602);

		try {
			// Flag 0 asks for no extra package details, since only versionName is read.
			PackageInfo pInfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
			String VersionName = pInfo.versionName;
			TextView versionText = (TextView) findViewById(R.id.About_Version_TextView);
			versionText.setText("" + VersionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
		}
	}
}
