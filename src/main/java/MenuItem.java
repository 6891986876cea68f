import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Base of all items. A container lays an item out with {@link #layout}, then paints its content
 * at x, y between leftBorder and rightBorder; the padding lies around the content.
 */
public class MenuItem implements Updatable {
    public int contentWidth;
    public int contentHeight;
    public int preferredWidth;
    public int preferredHeight;
    /**
     * The gap between icon or mark and the text.
     */
    public int paddingHorizontal = 2;
    public int paddingLeft = 2;
    public int paddingRight = 2;
    public int paddingTop = 1;
    public int paddingBottom = 1;
    public int layoutFlags;
    public boolean expand;
    public boolean isShown;
    /** Set once the item has been laid out. */
    public boolean isInitialized;
    public Object view;
    public int appearanceMode;
    /** The MenuItem or ScreenItem that holds this item. */
    public Object parent;
    public boolean isFocused;
    public boolean isVisible = true;
    public Font font;
    public int fontColor;
    /** Greatest height the item may take, 0 for no limit. */
    public int maxHeight;
    /** Set by updateLayout, cleared once the container has painted the new layout. */
    public boolean dirty;
    public int lastValue;
    /** The content height that the last updateLayout gave. */
    public int result;
    /** Set between notifyPressStart and notifyPressEnd. */
    public boolean isPressed;
    protected Style style;
    /** Where the container painted the item last, padding included. */
    int paintX;
    int paintY;

    public MenuItem() {
        this(null);
    }

    /** The style is applied when the item is shown, once the subclass is set up. */
    public MenuItem(Style style) {
        this.style = style;
        // The default font when the style has none; colour 0 without a style.
        font = style != null && style.getFont() != null ? style.getFont() : Font.getDefaultFont();
        fontColor = style == null ? 0 : style.getFontColor();
    }

    protected void layout(int firstLineWidth, int availableWidth, int availableHeight) {
        contentWidth = preferredWidth;
        contentHeight = preferredHeight;
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
    }

    public void applyTheme(Style style) {
        this.style = style;
        // A style without a font keeps the current font; the colour is always taken. The style
        // must not be null.
        if (style.getFont() != null) {
            font = style.getFont();
        }
        fontColor = style.getFontColor();
    }

    public void applyThemeDeep(Style style, boolean overrideCustomizationSettings) {
        applyTheme(style);
    }

    public void applyStyle(Style style) {
        applyThemeDeep(style, true);
        // Before the first layout there is nothing to paint again.
        if (isInitialized) {
            redraw();
        }
    }

    /** A key was pressed while this item has the focus. */
    protected boolean handleKey(int keyCode, int gameAction) {
        return false;
    }

    /** A key was released while this item has the focus. */
    protected boolean handleKeyReleased(int keyCode, int gameAction) {
        return false;
    }

    /** Returns true when the item changed and has to be painted again. */
    public boolean animate() {
        return false;
    }

    protected void show() {
        if (style != null) {
            applyTheme(style);
        }
        isShown = true;
    }

    protected void hide() {
        isShown = false;
    }

    /** The item's value changed: the container lays it out and paints it again. */
    public void notifyStateChanged() {
        // Inside a list the list repaints, so its layout covers the change.
        if (parent instanceof ListBase) {
            ((ListBase) parent).notifyChange();
        } else {
            redraw();
        }
    }

    /** Paints the item again after a change while it is shown. */
    public void redraw() {
        ScreenItem screen = getContainer();
        // Hidden or detached items are neither laid out nor painted.
        if (screen != null && screen.isShown()) {
            screen.layout();
            screen.repaint();
        }
    }

    public void update(long time, BoundsTracker tracker) {
        if (animate()) {
            // Reports the area painted last, so the changed item is painted there again.
            tracker.add(paintX, paintY, getWidth(), getHeight());
        }
    }

    /** The screen this item is on, or null. */
    public ScreenItem getContainer() {
        Object p = parent;
        // Walks up through items; the first other parent is the screen, null gives null, and any
        // other type makes the cast throw.
        while (p instanceof MenuItem) {
            p = ((MenuItem) p).parent;
        }
        return (ScreenItem) p;
    }

    /** The item is pressed: it takes the focus in its list. */
    public boolean notifyPressStart() {
        isPressed = true;
        if (parent instanceof ListBase) {
            ListBase list = (ListBase) parent;
            int index = list.entries.indexOf(this);
            // Pressing the focused entry keeps the focus, so its command is not taken off and
            // offered again.
            if (index != -1 && index != list.focusIndex) {
                list.focusChild(index);
            }
        }
        redraw();
        return true;
    }

    public void notifyPressEnd() {
        isPressed = false;
        redraw();
    }

    public int getMarginWidth() {
        return paddingLeft + paddingRight;
    }

    public int getMarginHeight() {
        return paddingTop + paddingBottom;
    }

    /** Lays the item out again with the given room and records the resulting height. */
    public void updateLayout(int firstLineWidth, int availableWidth, int availableHeight) {
        layout(firstLineWidth, availableWidth, availableHeight);
        isInitialized = true;
        // Tells the container the layout changed; ListBase.paint clears it.
        dirty = true;
        result = contentHeight;
        if (isShown) {
            ScreenItem screen = getContainer();
            if (screen != null) {
                screen.repaint();
            }
        }
    }

    /** Width with padding. */
    public int getWidth() {
        // Content 100 with padding 2 and 2 gives 104.
        return contentWidth + getMarginWidth();
    }

    /** Height with padding. */
    public int getHeight() {
        return contentHeight + getMarginHeight();
    }
}
