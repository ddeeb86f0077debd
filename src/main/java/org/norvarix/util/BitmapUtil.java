/*
 * Decodes a raw resource into a Bitmap in RGB_565, which has no alpha and uses half the memory of
 * ARGB_8888, marked purgeable so the system may reclaim its pixels.
 */
package org.norvarix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public final class BitmapUtil {

    public static Bitmap loadBitmap(Context ctx, int id) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        InputStream is = ctx.getResources().openRawResource(id);
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
        // A close failure is ignored; the bitmap is already decoded by then.
        try {
            is.close();
        } catch (IOException e) {
        }
        return bitmap;
    }

}
