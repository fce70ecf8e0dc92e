/*
 * Abstract callback that takes either an int or a Typeface result. postResult passes the value to
 * the matching onResult on the given handler's thread, creating a main-looper handler when none is
 * passed. This means onResult runs later, not inside postResult.
 */
package com.garterix.cash.model;

import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

public abstract class ResultCallback {

    public abstract void onResult(int result);

    public abstract void onResult(Typeface result);

    // Posts the result on the given handler, or on the main thread if none is given
    public final void postResult(final int result, Handler handler) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }

    public final void postResult(final Typeface result, Handler handler) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResult(result);
            }
        });
    }
}
