/*
 * FrameLayout subclass that keeps the scale type passed to setImageScaleType in a private field.
 */
package app.ads.parcel;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import app.config.MediaContent;

public class MediaView extends FrameLayout {


    public MediaView(Context context) {
        super(context);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {

        this.scaleType = scaleType;
    }

    public void setMediaContent(MediaContent content) {
    }


    private ImageView.ScaleType scaleType;

}
