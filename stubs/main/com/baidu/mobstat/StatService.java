/*
 * Stand-in for Baidu's mobile statistics SDK (com.baidu.mobstat), which no registry here serves.
 * It holds only the two calls the game makes and sends nothing anywhere: it notes each call in
 * the log.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

public final class StatService {

    public static void onResume(Context context) {
        Log.i("StatService", "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i("StatService", "onPause " + context.getClass().getSimpleName());
    }
}
