package nc.renaelcrepus.app.util;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder implements RecyclerView.h {

    public ItemData item;

}
