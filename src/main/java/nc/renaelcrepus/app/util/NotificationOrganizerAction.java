/*
 * A no-argument callback for the tools page. Invoking it opens the notification organizer from the
 * page's activity, logs an analytics event and returns Unit.
 */
package nc.renaelcrepus.app.util;

// The tools page's notification organizer entry.
public final class NotificationOrganizerAction extends LambdaBase implements Function0<Unit> {
    public final ToolsPage page;

    public NotificationOrganizerAction(ToolsPage page) {
        super(0);
        this.page = page;
    }

    @Override
    public Object invoke() {
        OrganizerNavigator.openOrganizer(page.activity);
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return Unit.INSTANCE;
    }
}
