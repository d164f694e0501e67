/*
 * Header view that shows network delay, download and upload figures, plus an indicator of three
 * active views and four points driven by download speed. The constructor inflates the layout into
 * this view and caches its children. Each setter stores its value and rewrites the matching label.
 * Only setNetDownloadSpeed touches the indicator: it picks a band from the speed, then makes
 * active views visible and highlights points for that band.
 */
package nc.renaelcrepus.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

@SuppressLint("")
public final class NetSpeedView extends RelativeLayout {

    public TextView netDelayLabel;
    public TextView netDownloadLabel;
    public TextView netUploadLabel;
    public long netDelayTime;
    public long netDownloadSpeed;
    public long netUploadSpeed;

    public View signPointView1;
    public View signPointView2;
    public View signPointView3;
    public View signPointView4;
    public View signActiveView1;
    public View signActiveView2;
    public View signActiveView3;

    public NetSpeedView(Context context) {
        super(context);
        // With attachToRoot true, inflate returns this view as the root, so the lookups below
        // search the children inflated into this view.
        final View superView = LayoutInflater.from(context)
                .inflate(R.layout.done_page_wifi_header, this, true);
        // Each child is looked up once and cached in a field, so setters never search the
        // hierarchy again; a layout child of the wrong type would fail these casts.
        View preFindViewById = superView.findViewById(R.id.net_delay_label);
        netDelayLabel = (TextView) preFindViewById;
        preFindViewById = superView.findViewById(R.id.net_download_label);
        netDownloadLabel = (TextView) preFindViewById;
        preFindViewById = superView.findViewById(R.id.net_upload_label);

        netUploadLabel = (TextView) preFindViewById;
        preFindViewById = superView.findViewById(R.id.sign_active_view_1);
        signActiveView1 = preFindViewById;
        preFindViewById = superView.findViewById(R.id.sign_active_view_2);
        signActiveView2 = preFindViewById;
        preFindViewById = superView.findViewById(R.id.sign_active_view_3);
        signActiveView3 = preFindViewById;
        preFindViewById = superView.findViewById(R.id.sign_point_view_1);
        signPointView1 = preFindViewById;
        preFindViewById = superView.findViewById(R.id.sign_point_view_2);
        signPointView2 = preFindViewById;
        preFindViewById = superView.findViewById(R.id.sign_point_view_3);
        signPointView3 = preFindViewById;
        preFindViewById = superView.findViewById(R.id.sign_point_view_4);
        signPointView4 = preFindViewById;
    }

    public final long getNetDelayTime() {
        return netDelayTime;
    }

    public final long getNetDownloadSpeed() {
        return netDownloadSpeed;
    }

    public final long getNetUploadSpeed() {
        return netUploadSpeed;
    }

    /**
     * Label text is the raw number followed by a suffix from StringDecoder; no size formatting is
     * applied, unlike the two speed setters.
     */
    public final void setNetDelayTime(final long value) {
        netDelayTime = value;
        TextView preNetDelayLabel = netDelayLabel;
        preNetDelayLabel.setText(value + StringDecoder
                .decode(new byte[]{}, new byte[]{}));
    }


    /**
     * Upload speed is formatted by FileSizeFormatter and suffixed like the download label, but it
     * leaves the indicator untouched.
     */
    public final void setNetUploadSpeed(final long value) {
        netUploadSpeed = value;
        TextView preNetUploadLabel = netUploadLabel;
        preNetUploadLabel.setText(FileSizeFormatter.INSTANCE
                .formatSize(value, false) + StringDecoder
                .decode(new byte[]{}, new byte[]{}));
    }

    public final void setNetDownloadSpeed(final long value) {
        netDownloadSpeed = value;
        TextView preNetDownLoadLabel = netDownloadLabel;
        View preActiveView1;
        View preActiveView2;
        View preActiveView3;
        View preSignPointView;
        int status;
        preNetDownLoadLabel.setText(FileSizeFormatter.INSTANCE.formatSize(value, false) + StringDecoder.decode(new byte[]{},
                                                                                                                                        new byte[]{}));
        // Bands split at 524288 (512 × 1024), 1048576 (1024 × 1024) and 1572864 (1.5 × 1048576);
        // the first band, 0 up to 524288, highlights only signPointView1.
        status = (((value) >= (0L)) && ((value) < (524288L))) ? 1 : 0;
        if (status != 0) {
            preSignPointView = signPointView1;
        } else {
            int status1 = (((value) >= (524288L)) && ((value) < (1048576L))) ?
                    1 : 0;
            // Example: 800000 falls in [524288, 1048576), so signActiveView1 becomes visible and
            // signPointView2 is highlighted by the shared call at the end.
            if (status1 != 0) {
                preActiveView1 = signActiveView1;
                preActiveView1.setVisibility(View.VISIBLE);
                preSignPointView = signPointView2;
            } else {
                int status2 = (((value) >= (1048576L)) && ((value) < (1572864L))) ?
                        1 : 0;
                // The third band also shows signActiveView2 and highlights signPointView2 here,
                // leaving signPointView3 for the final call.
                if (status2 != 0) {
                    preActiveView1 = signActiveView1;
                    preActiveView1.setVisibility(View.VISIBLE);
                    preActiveView2 = signActiveView2;
                    preActiveView2.setVisibility(View.VISIBLE);
                    preSignPointView = signPointView2;
                    preSignPointView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                    preSignPointView = signPointView3;
                } else {
                    // Everything from 1572864 upward lands here, and so does any negative value,
                    // since it fails every range test above; all three active views show and
                    // points 2 to 4 are highlighted.
                    preActiveView1 = signActiveView1;
                    preActiveView1.setVisibility(View.VISIBLE);
                    preActiveView2 = signActiveView2;
                    preActiveView2.setVisibility(View.VISIBLE);
                    preActiveView3 = signActiveView3;
                    preActiveView3.setVisibility(View.VISIBLE);
                    preSignPointView = signPointView2;
                    preSignPointView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                    preSignPointView = signPointView3;
                    preSignPointView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
                    preSignPointView = signPointView4;
                }
            }
        }
        // Views are only made visible or highlighted in this method, never hidden or reset, so a
        // lower value set after a higher one leaves the earlier indicators on.
        preSignPointView.setBackgroundResource(R.drawable.done_page_wifi_enable_circle_sign);
    }
}
