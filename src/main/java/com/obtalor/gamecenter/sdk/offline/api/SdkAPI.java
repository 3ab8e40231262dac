package com.obtalor.gamecenter.sdk.offline.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

public class SdkAPI {
    private static Context sContext;

    /**
     * Keeps the application, which doRestart starts anew.
     */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Restarts the game after delayMs: its launch activity anew, then this process ends.
     */
    public static void doRestart(long delayMs) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launch = sContext.getPackageManager().getLaunchIntentForPackage(sContext.getPackageName());
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                sContext.startActivity(launch);
                Process.killProcess(Process.myPid());
            }
        }, delayMs);
    }
}
