/*
 * Maps a file extension to the drawable resource id of its file-type icon. The extension is
 * lowercased, a switch on its hashCode narrows it to one candidate, and an equals check confirms
 * the match, because distinct strings can share a hash. Many of the forty cases share an icon: the
 * audio icon alone covers sixteen, the html icon six, and doc, ppt and xls two each. The empty
 * extension gets the generic file icon, and any extension that no case confirms gets the
 * unknown-file icon.
 */
package nc.renaelcrepus.app.util;

import com.oh.app.common.R;

public final class FileIcons {
    /**
     * The result is always one of the svg_file_icon drawables, with svg_file_icon_unknow as the
     * fallback.
     */
    public static final int getIconResource(String extension) {
        Checks.checkNotNullParameter(extension, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // toLowerCase() uses the default locale, so mixed-case input such as "XyZ" is looked up as
        // "xyz".
        String lowerCase = extension.toLowerCase();
        Checks.checkNotNullExpressionValue(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String ext = lowerCase;
        // The hash only selects a branch; for example "xyz" hashes to 119193, which no case lists,
        // so it goes to default and gets the unknown icon.
        switch (ext.hashCode()) {
            case -1034364087:
                // If another string collides with this hash, equals fails, break leaves the
                // switch, and the unknown icon is returned.
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_number;
                }
                break;
            case -814676271:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_keynote;
                }
                break;
            case 0:
                // The empty extension is the only literal compared here, and it gets the generic
                // file icon rather than the unknown one.
                if (ext.equals("")) {
                    return R.drawable.svg_file_icon_file;
                }
                break;
            // First of six cases that share the html icon.
            case 99:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_html;
                }
                break;
            case 3593:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_html;
                }
                break;
            // First of sixteen cases that share the audio icon; another audio extension needs its
            // own case with its hash and an equals check.
            case 96323:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 96337:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 96790:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 98248:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 98336:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 98723:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_html;
                }
                break;
            case 98822:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_csv;
                }
                break;
            // One of two cases for the doc icon; the other sits under hash 3088960.
            case 99640:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_doc;
                }
                break;
            case 103404:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_hlp;
                }
                break;
            case 106447:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 106458:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 106475:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 108104:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 108163:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 108272:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 109967:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 110834:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_pdf;
                }
                break;
            // One of two cases for the ppt icon; the other sits under hash 3447940.
            case 111220:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_ppt;
                }
                break;
            case 113252:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_rtf;
                }
                break;
            case 115312:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_txt;
                }
                break;
            case 117484:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 117835:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            // One of two cases for the xls icon; the other sits under hash 3682393.
            case 118783:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_xls;
                }
                break;
            case 118807:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_html;
                }
                break;
            case 120609:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_zip;
                }
                break;
            case 3088960:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_doc;
                }
                break;
            case 3120248:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_epub;
                }
                break;
            case 3145576:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 3213227:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_html;
                }
                break;
            case 3254818:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_html;
                }
                break;
            case 3357033:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_mobi;
                }
                break;
            case 3447940:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_ppt;
                }
                break;
            case 3642105:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_audio;
                }
                break;
            case 3682393:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_xls;
                }
                break;
            case 106426308:
                if (ext.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return R.drawable.svg_file_icon_pages;
                }
                break;
            // Unlisted hashes land here, and confirmed mismatches arrive through their break; both
            // reach the fallback below.
            default:
                break;
        }
        return R.drawable.svg_file_icon_unknow;
    }
}
