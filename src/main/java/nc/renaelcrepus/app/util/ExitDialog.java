package nc.renaelcrepus.app.util;

// What the dialog asking whether to leave a screen shows, and what its OK button does (none: just leave).
public final class ExitDialog {
    public final String title;
    public final CharSequence content;
    public final CharSequence detail;
    public final String okText;
    public final String cancelText;
    public final Function0<Unit> okAction;

    public ExitDialog(String title, CharSequence content, CharSequence detail, String okText, String cancelText,
            Function0<Unit> okAction) {
        this.title = title;
        this.content = content;
        this.detail = detail;
        this.okText = okText;
        this.cancelText = cancelText;
        this.okAction = okAction;
    }

    public ExitDialog(String title, CharSequence content, CharSequence detail, String okText, String cancelText) {
        this(title, content, detail, okText, cancelText, null);
    }
}
