package nc.renaelcrepus.app.util;

public class ItemSection extends Section {

    public ItemSection() {
        super();
        setSpanSize(1);
        addItem(new CountedItem(2));
        addItem(new DefaultItem());
        addItem(new CountedItem(1));
    }

}
