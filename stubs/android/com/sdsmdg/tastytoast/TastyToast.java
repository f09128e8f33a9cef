// Stand-in for the TastyToast UI library (not served by any registry): a plain Toast, whatever the type.
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {
    /**
     * Ignores type; the library styles the toast by it.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
