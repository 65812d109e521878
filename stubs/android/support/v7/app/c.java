// Stand-in for an obfuscated support-library class (an alert dialog with its builder a_2) that no
// registry serves: only the members the app calls, handing on to the served AlertDialog.Builder.
// a(listener) sets the positive button and b(listener) the negative one.
package android.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

public class c {

    public static class a_2 {
        private final AlertDialog.Builder builder;

        public a_2(Context context) {
            builder = new AlertDialog.Builder(context);
        }

        public a_2 b(CharSequence message) {
            builder.setMessage(message);
            return this;
        }

        public a_2 a(DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(android.R.string.ok, listener);
            return this;
        }

        public a_2 b(DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(android.R.string.cancel, listener);
            return this;
        }

        public AlertDialog a() {
            return builder.create();
        }
    }
}
