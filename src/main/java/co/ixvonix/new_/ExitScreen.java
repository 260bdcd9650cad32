/*
 * An activity that adds nothing to the base Activity.
 */
package co.ixvonix.new_;

import android.app.Activity;

public class ExitScreen extends Activity
{
}
