/*
 * Sets or clears a view's window-insets animation callback. From API 30 the platform setter
 * receives a new F wrapping the callback, or null when the callback is null. Below API 30 a D_2
 * built from the view and callback is stored under one view tag, and it becomes the view's insets
 * listener only while a second view tag is unset.
 */
package f1;

import android.os.Build;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.util.WeakHashMap;

public abstract class x_2 {
    public static final int a;

    static {
        a = 0;
        new WeakHashMap<>();
    }

    public static void a(View view, s.W_2 callback) {
        int sdk = Build.VERSION.SDK_INT;
        F proxy = null;
        // A null callback reaches the platform setter as null, because proxy stays null on this
        // branch.
        if (sdk >= 30) {
            view.setWindowInsetsAnimationCallback(callback != null ? new F(callback) : proxy);
        } else {
            PathInterpolator interpolator = E.d;
            // Below API 30 the callback is emulated through an insets listener kept in a view tag.
            Object listenerTag = view.getTag(2131099718);
            // A null callback clears the stored D_2 tag. The insets listener is cleared only when
            // listenerTag is unset, so any listener state kept under that tag is left alone.
            if (callback == null) {
                view.setTag(2131099726, null);
                if (listenerTag == null) {
                    view.setOnApplyWindowInsetsListener(null);
                }
            } else {
                D_2 listener = new D_2(view, callback);
                view.setTag(2131099726, listener);
                // The new D_2 is stored in the tag on every call, but it becomes the insets
                // listener only when listenerTag is null. Otherwise only the tag changes.
                if (listenerTag == null) {
                    view.setOnApplyWindowInsetsListener(listener);
                }
            }
        }
    }
}
