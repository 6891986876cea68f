import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A vertical container of items, one of which has the focus. UP and DOWN move the focus; other
 * keys go to the focused item first.
 */
public class ListBase extends MenuItem {
    public CommandList entries = new CommandList();
    /**
     * -1 for no focus, else an index into entries.
     */
    public int focusIndex = -1;
    public MenuItem focusedItem;
    /** A selection to focus once the list is shown. */
    public boolean pendingSelect;
    public int pendingIndex;
    /** Lists whose selections are reported; OptionList's is. */
    public boolean live;
    /** Set while the list is shown and laid out, so a selection is reported at once. */
    public boolean needsUpdate;
    /** The label above the entries, or null. */
    public MenuItem header;
    public int linkId;
    /** Set while the list takes the keys, so that its focused item is highlighted. */
    public boolean isActive;
    public int totalHeight;
    /** Position of an open submenu, relative to the item that opened it. */
    public int relativeX;
    public int relativeY;
    /** Command that selects the focused entry. */
    public Command defaultCommand;
    /** Handles the commands raised for this list. */
    public ChangeListener owner;
    /** Top of each entry relative to the list's content, from the last layout. */
    private int[] tops = new int[0];
    private int scrollOffset;

    public ListBase(String label, boolean live, Style style, int linkId) {
        super(style);
        this.live = live;
        this.linkId = linkId;
        if (label != null) {
            header = new TextItem(null, label, style);
            header.parent = this;
        }
    }

    public void add(MenuItem item) {
        // An item that already has a parent keeps it; only one without is tied to this list.
        if (item.parent == null) {
            item.parent = this;
        }
        entries.add(item);
        // While shown, a new entry is shown at once and, if nothing has the focus, the first entry
        // gets it.
        if (isShown) {
            item.show();
            if (focusIndex == -1) {
                focusChild(0);
            }
        }
    }

    public void clear() {
        // Focus goes first, so a focused ChoiceItem takes its command off the screen.
        focusChild(-1);
        // Entries are copied out, the list emptied, and then each copied one hidden.
        Object[] items = entries.toArray();
        entries.clear();
        for (int i = 0; i < items.length; i++) {
            ((MenuItem) items[i]).hide();
        }
    }

    public int size() {
        return entries.size();
    }

    public MenuItem get(int index) {
        return (MenuItem) entries.get(index);
    }

    public MenuItem[] getItemsArray() {
        MenuItem[] items = new MenuItem[entries.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = get(i);
        }
        return items;
    }

    public int getFocusIndex() {
        return focusIndex;
    }

    /** Moves the focus to entry index, or takes it away with -1. */
    public void focusChild(int index) {
        // The old item loses focus and command before the new one gains them, so two entries'
        // commands never show together.
        if (focusedItem != null) {
            focusedItem.isFocused = false;
            if (focusedItem instanceof ChoiceItem) {
                ((ChoiceItem) focusedItem).offerCommand(false);
            }
        }
        // An index out of range, -1 included, leaves nothing focused.
        if (index < 0 || index >= entries.size()) {
            focusIndex = -1;
            focusedItem = null;
            return;
        }
        focusIndex = index;
        focusedItem = get(index);
        focusedItem.isFocused = true;
        if (focusedItem instanceof ChoiceItem) {
            ((ChoiceItem) focusedItem).offerCommand(true);
        }
    }

    public void setScrollOffset(int offset) {
        scrollOffset = offset;
    }

    /** Key pressed: the focused item first, then UP and DOWN (not the number keys) move the focus. */
    protected boolean handleKey(int keyCode, int gameAction) {
        if (focusedItem != null && focusedItem.handleKey(keyCode, gameAction)) {
            return true;
        }
        // Number keys are left for the screen, even where they map to UP or DOWN.
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            return false;
        }
        // The focus stops at either end without wrapping; the key then goes on unhandled.
        if (gameAction == Canvas.UP && focusIndex > 0) {
            focusChild(focusIndex - 1);
            return true;
        }
        if (gameAction == Canvas.DOWN && focusIndex < entries.size() - 1) {
            focusChild(focusIndex + 1);
            return true;
        }
        return false;
    }

    /** Key released: goes to the focused item. */
    protected boolean handleKeyReleased(int keyCode, int gameAction) {
        return focusedItem != null && focusedItem.handleKeyReleased(keyCode, gameAction);
    }

    /** A command for this list; true when it was handled here. */
    protected boolean handleCommand(Command command) {
        // Only the default command, and only to an owner other than this list.
        if (command == defaultCommand && owner != null && owner != this) {
            owner.commandAction(command, this);
            return true;
        }
        return false;
    }

    public void init(Style style, boolean itemEvents) {
        // Once live, a list stays live.
        live = live || itemEvents;
    }

    public void applySettings(Style style, boolean overrideCustomizationSettings) {
        if (style != null) {
            applyThemeDeep(style, overrideCustomizationSettings);
        }
    }

    public void applyThemeDeep(Style style, boolean overrideCustomizationSettings) {
        applyTheme(style);
        if (overrideCustomizationSettings) {
            for (int i = 0; i < entries.size(); i++) {
                get(i).applyThemeDeep(style, true);
            }
        }
    }

    /** A selection was made: the selected entry takes the focus. */
    public void notifySelection(int index, ChoiceItem item, int mode) {
        focusChild(index);
        item.redraw();
    }

    /** Shows the current selection. */
    public void updateSelection() {
        redraw();
    }

    public void notifyChange() {
        redraw();
    }

    /** Lays the list out again, focuses a pending selection and reports the next one at once. */
    public void updateLayout() {
        // A pending selection is focused only while shown; otherwise show takes it.
        if (pendingSelect && isShown) {
            pendingSelect = false;
            focusChild(pendingIndex);
        }
        // Reported at once only while shown.
        needsUpdate = isShown;
        redraw();
    }

    /** Adds a command to the screen the list is on. */
    public void addCommand(Command command) {
        ScreenItem screen = getContainer();
        if (screen != null) {
            screen.addCommand(command);
        }
    }

    public void removeCommand(Command command) {
        ScreenItem screen = getContainer();
        if (screen != null) {
            screen.removeCommand(command);
        }
    }

    /** Joins the list to a screen: its commands go there and come back to it. */
    public void attachTo(ScreenItem screen, int id) {
        // A parent set before stays; the screen becomes parent only of a list without one.
        if (parent == null) {
            parent = screen;
        }
        linkId = id;
        init(style, true);
    }

    protected void show() {
        super.show();
        isActive = true;
        for (int i = 0; i < entries.size(); i++) {
            get(i).show();
        }
        // A pending index beyond the entries is dropped; the first entry then gets the focus if
        // none has it, and an empty list stays unfocused.
        if (pendingSelect && pendingIndex < entries.size()) {
            focusChild(pendingIndex);
        } else if (focusIndex == -1) {
            focusChild(0);
        }
        pendingSelect = false;
        needsUpdate = true;
    }

    protected void hide() {
        super.hide();
        isActive = false;
        needsUpdate = false;
        for (int i = 0; i < entries.size(); i++) {
            get(i).hide();
        }
    }

    protected void layout(int firstLineWidth, int availableWidth, int availableHeight) {
        int y = 0;
        int width = 0;
        if (header != null) {
            header.layout(availableWidth, availableWidth, availableHeight);
            y = header.getHeight();
            width = header.getWidth();
        }
        int count = entries.size();
        tops = new int[count];
        for (int i = 0; i < count; i++) {
            MenuItem item = get(i);
            // Each entry gets the room less its own padding, so its padded width fits
            // availableWidth.
            int room = availableWidth - item.getMarginWidth();
            item.layout(room, room, availableHeight);
            item.isInitialized = true;
            tops[i] = y;
            // Negative heights count as 0, so later entries never move up.
            y += Math.max(0, item.getHeight());
            width = Math.max(width, item.getWidth());
        }
        // totalHeight is unclipped and padded; contentHeight is clipped: entries of 100 with
        // maxHeight 60 give 60 and, with default padding, 102.
        totalHeight = y + getMarginHeight();
        contentWidth = expand ? availableWidth : width;
        contentHeight = (maxHeight > 0 && y > maxHeight) ? maxHeight : y;
        isInitialized = true;
    }

    /** Top of entry index relative to the list's content. */
    int getItemTop(int index) {
        // 0 for an index past the last layout.
        return index < tops.length ? tops[index] : 0;
    }

    /** Lays the list out for the given room and returns its width with padding. */
    public int computeWidth(int firstLineWidth, int availableWidth, int availableHeight) {
        layout(firstLineWidth, availableWidth, availableHeight);
        return getWidth();
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        // Scrolling moves all content up; nothing is clipped here.
        int cy = y - scrollOffset;
        if (header != null) {
            header.paint(x + header.paddingLeft, cy + header.paddingTop, leftBorder, rightBorder, g);
        }
        // Only entries from the last layout are painted; ones added since wait for the next one.
        int count = Math.min(entries.size(), tops.length);
        for (int i = 0; i < count; i++) {
            MenuItem item = get(i);
            int top = cy + tops[i];
            // Recorded so update can report this area when the entry animates.
            item.paintX = leftBorder;
            item.paintY = top;
            Integer background = item.style == null ? null : item.style.getInteger(Style.BACKGROUND_COLOR);
            // The focus bar shows only while the list takes the keys and the entry's appearance
            // mode is non-zero; otherwise an entry's background is filled only when its style is
            // not the list's own style object.
            if (i == focusIndex && isActive && item.appearanceMode != 0) {
                g.setColor(0x3060C0);
                g.fillRect(leftBorder, top, rightBorder - leftBorder, item.getHeight());
            } else if (background != null && item.style != style) {
                g.setColor(background.intValue());
                g.fillRect(leftBorder, top, rightBorder - leftBorder, item.getHeight());
            }
            item.paint(leftBorder + item.paddingLeft, top + item.paddingTop,
                    leftBorder + item.paddingLeft, rightBorder - item.paddingRight, g);
            // The new layout is painted, so the entry is no longer dirty.
            item.dirty = false;
        }
    }

    /** Paints the list as a box of its own, as an open submenu. */
    public void paintAt(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        // totalHeight capped by maxHeight: 102 capped at 60 gives a 60-pixel box.
        int height = Math.min(totalHeight, maxHeight > 0 ? maxHeight : totalHeight);
        Integer background = style == null ? null : style.getInteger(Style.BACKGROUND_COLOR);
        g.setColor(background == null ? 0xFFFFFF : background.intValue());
        g.fillRect(x, y, rightBorder - leftBorder, height);
        g.setColor(fontColor);
        g.drawRect(x, y, rightBorder - leftBorder, height);
        // Content sits inside the box, inset by the list's padding.
        paint(x + paddingLeft, y + paddingTop, leftBorder + paddingLeft, rightBorder - paddingRight, g);
    }

    public void update(long time, BoundsTracker tracker) {
        super.update(time, tracker);
        for (int i = 0; i < entries.size(); i++) {
            get(i).update(time, tracker);
        }
    }
}
