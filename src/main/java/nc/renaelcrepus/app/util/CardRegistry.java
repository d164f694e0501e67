package nc.renaelcrepus.app.util;

// Registers the cards that MainActivity picks from on back press.
public final class CardRegistry {
    public static final CardRegistry INSTANCE = new CardRegistry();

    public final void add(NamedAction card) {
        Checks.checkNotNull(card, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StartupRouter.queue.add(card);
    }
}
