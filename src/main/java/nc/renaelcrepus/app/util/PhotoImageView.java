package nc.renaelcrepus.app.util;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/** A page of the photo viewer: the whole photo, fitted into the page. */
public final class PhotoImageView extends AppCompatImageView {

    public PhotoImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
