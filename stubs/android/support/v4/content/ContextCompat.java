/* Replacement for the support library's ContextCompat (its registry is not reachable here):
 * the one member this project calls, handed on to the framework. */
package android.support.v4.content;

import android.content.Context;
import android.content.res.ColorStateList;

public class ContextCompat {
    public static ColorStateList getColorStateList(Context context, int id) {
        // Always passes the theme; the support library drops it below API 23.
        return context.getResources().getColorStateList(id, context.getTheme());
    }
}
