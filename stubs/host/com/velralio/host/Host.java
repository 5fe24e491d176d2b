// Test-side helpers of the Robolectric host, written for this project: start the stand-in server
// with its seed data and sign in; let the main looper and the HTTP calls settle.
package com.velralio.host;

import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;

public class Host {

    /** Stand-in server up with the seed data, signed in as userId ("u1" mom, "u2" baby, ...). */
    public static void up(String userId) {
        StandInServer.start();
        StandInServer.reset();
        SignIn.as(userId);
    }

    /**
     * Runs what is due on the main looper until no HTTP call of the app is running or queued and
     * the looper has nothing left to do now (at most about 5 s).
     */
    public static void settle() {
        ShadowLooper looper = Shadows.shadowOf(Looper.getMainLooper());
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long end = System.currentTimeMillis() + 5000;
        int quiet = 0;
        while (System.currentTimeMillis() < end) {
            looper.idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0 && looper.isIdle()) {
                if (++quiet == 3) {
                    return;
                }
            } else {
                quiet = 0;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * settle(), then lets ms of the main looper's clock pass (running what the code posted with a
     * delay, e.g. dialogs that close after 2 s), then settle() again.
     */
    public static void settle(long ms) {
        settle();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
        settle();
    }
}
