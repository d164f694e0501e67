/*
 * Mutable row data for one special-permission entry: its category, position, display texts, status
 * and link.
 */
package nc.renaelcrepus.app.util;

public final class ItemModel {
    public SpecialPermissionManager.Permission category;
    public int position;
    public String title;
    public String subtitle;
    public SpecialPermissionManager.Status status;
    public String link;

    /**
     * position is not checked and may be any int. Every object argument is null-checked.
     */
    public ItemModel(SpecialPermissionManager.Permission category, int position, String title, String subtitle,
            SpecialPermissionManager.Status status, String link) {
        NullChecks.checkNotNull(category, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(status, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(link, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.category = category;
        this.position = position;
        this.title = title;
        this.subtitle = subtitle;
        this.status = status;
        this.link = link;
    }

    /**
     * status is the only field with a checked setter. The public fields can still be assigned
     * directly, which skips the check.
     */
    public final void setStatus(SpecialPermissionManager.Status status) {
        NullChecks.checkNotNull(status, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.status = status;
    }
}
