public class ItemGroup extends ScreenItem {
    /**
     * Creates an empty label group.
     */
    public ItemGroup(String label, Style style) {
        this(label, null, style);
    }

    /**
     * Creates a label group containing items.
     */
    public ItemGroup(String label, MenuItem[] items, Style style) {
        // The group is built as a ScreenItem with the last flag true; items are appended directly
        // without setting their parent.
        super(label, style, true);
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                MenuItem item = items[i];
                this.items.add(item);
            }
        }
    }

    /**
     * Appends the specified item to the group, with the default style.
     */
    public int appendItem(MenuItem item) {
        return insertItem(item, null);
    }

    /**
     * Inserts the specified item to the group, applying the specified style to it.
     */
    public int insertItem(MenuItem item, Style style) {
        // Only items added through this method get their parent set to this group.
        item.parent = this;
        items.add(item);

        if (style != null) {
            item.applyStyle(style);
        }

        // redo layout if currently visible
        if (isShown()) {
            layout();
        }

        // The index is size minus one because the item is always appended at the end.
        return items.size() - 1; //return the index of the new item
    }

    /**
     * Appends a label to the group, with the specified style.
     */
    public int insertLabel(String text, Style style) {
        // The label gets its style from the TextItem constructor, so no second style is applied
        // here.
        return insertItem(new TextItem(null, text, style), null);
    }

    /**
     * Removes all items from the group.
     */
    public void refresh() {
        // Despite its name, this empties the group; callers must re-add items.
        items.clear();
        if (isShown()) {
            layout();
        }
    }
}
