/*
 * Picks a power-of-two sample size from the decoded bounds in opts, doubling it while both halved
 * dimensions still meet the target.
 */
package app.image;

import android.graphics.BitmapFactory;

public abstract class ImageSizing {
    public static int calculateInSampleSize(BitmapFactory.Options opts, int width, int height) {
        int inSampleSize = 1;
        final int imageHeight = opts.outHeight;
        final int imageWidth = opts.outWidth;
        if (imageHeight > height || imageWidth > width) {
            final int halfHeight = imageHeight / 2;
            final int halfWidth = imageWidth / 2;
            // Example: a 4000x3000 image with a 1000x750 request has halves of 2000x1500, which
            // allow 2 and then 4; at 8 the check fails, so the result is 4.
            while ((halfHeight / inSampleSize) >= height && (halfWidth / inSampleSize) >= width)
                inSampleSize *= 2;
        }
        return inSampleSize;
    }
}
