package org.norvarix.util;

import android.util.Log;

import java.util.Random;

public final class RandomUtil {

    public static float randomFloat(float f1, float f2) {
        int t1, t2;
        t1 = (int) (f1 * 100000);
        t2 = (int) (f2 * 100000);
        int twoInSec = randomInt(t1, t2);
        return twoInSec * 1.0f / 100000;
    }

    public static int randomInt(int i1, int i2) {
        int km = Math.min(i1, i2);
        int max = Math.max(i1, i2);
        try {
            return km + new Random().nextInt(max - km);
        } catch (Exception e) {
            Log.e("nextt Int", km + "--" + max);
            return km;
        }
    }
}
