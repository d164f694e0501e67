package nc.renaelcrepus.app.util;

// Told what the user did with a prompt dialog shown by a BaseDelegate.
public interface PromptListener {
    void onClose(BaseDelegate delegate);

    void onGuide(BaseDelegate delegate);

    void onScan(BaseDelegate delegate);

    void onCancel(BaseDelegate delegate);

    void onConfirm(BaseDelegate delegate);

    void onDismiss(BaseDelegate delegate);
}
