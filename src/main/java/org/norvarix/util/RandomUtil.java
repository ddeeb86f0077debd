/*
 * Random numbers in a half-open range whose bounds may arrive in either order.
 */
package org.norvarix.util;

import android.util.Log;

import java.util.Random;

public final class RandomUtil {

    public static float randomFloat(float f1, float f2) {
        int from, to;
        // Floats become fixed-point ints with five decimals, e.g. 0.5..1.5 turns into
        // 50000..150000, and the result is scaled back.
        from = (int) (f1 * 100000);
        to = (int) (f2 * 100000);
        int scaled = randomInt(from, to);
        return scaled * 1.0f / 100000;
    }

    public static int randomInt(int i1, int i2) {
        int min = Math.min(i1, i2);
        int max = Math.max(i1, i2);
        try {
            // Upper bound is exclusive; equal bounds make nextInt(0) throw, so the catch returns
            // min.
            return min + new Random().nextInt(max - min);
        } catch (Exception e) {
            Log.e("nextt Int", min + "--" + max);
            return min;
        }
    }
}
