import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A painted screen of items: its title in the title style, then its items, scrolled so that the
 * focused one stays in view. Key presses go to {@link #handleKeyPress}, key releases to the
 * container's handleKeyReleased. Commands go to a linked list first, then to the listener.
 */
public class ScreenItem extends BaseScreen {
    public ListBase items;
    /** Time of the last key; the render loop pauses animations three minutes after it. */
    public long lastInteractionTime = System.currentTimeMillis();
    protected Style style;
    protected Style titleStyle = Constants.titleStyle;
    private Listener commandListener;
    /** The list that gets the screen's commands first. */
    private ListBase linkedItem;
    private int scrollY;
    private int lastFocus = -1;

    public ScreenItem(String title, Style style, boolean createContainer) {
        this.title = title;
        this.style = style;
        if (createContainer) {
            items = new ListBase(null, false, style, -1);
            items.parent = this;
        }
    }

    public synchronized void layout() {
        if (items != null) {
            int width = getWidth();
            items.updateLayout(width, width, getHeight() - getTitleHeight());
        }
    }

    private int getTitleHeight() {
        return title == null ? 0 : titleStyle.getFont().getHeight() + 4;
    }

    protected synchronized void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        Integer background = style == null ? null : style.getInteger(Style.BACKGROUND_COLOR);
        g.setColor(background == null ? 0xFFFFFF : background.intValue());
        g.fillRect(0, 0, width, height);
        int top = getTitleHeight();
        if (items != null) {
            if (!items.isInitialized) {
                layout();
            }
            int room = height - top;
            int focus = items.getFocusIndex();
            if (focus != lastFocus && focus >= 0) {
                // keep the focused item in view, its top when it is taller than the room
                int itemTop = items.getItemTop(focus);
                int itemBottom = itemTop + items.get(focus).getHeight();
                if (itemTop < scrollY || itemBottom - itemTop > room) {
                    scrollY = itemTop;
                } else if (itemBottom > scrollY + room) {
                    scrollY = itemBottom - room;
                }
            }
            lastFocus = focus;
            scrollY = Math.max(0, Math.min(scrollY, items.contentHeight - room));
            g.setClip(0, top, width, room);
            items.paint(0, top - scrollY, 0, width, g);
            g.setClip(0, 0, width, height);
        }
        if (title != null) {
            Integer titleBackground = titleStyle.getInteger(Style.BACKGROUND_COLOR);
            g.setColor(titleBackground == null ? 0 : titleBackground.intValue());
            g.fillRect(0, 0, width, top);
            g.setColor(titleStyle.getFontColor());
            g.setFont(titleStyle.getFont());
            g.drawString(title, width / 2, 2, Graphics.TOP | Graphics.HCENTER);
        }
    }

    protected void show() {
        applyStyle(style);
        if (items != null) {
            items.show();
            layout();
        }
        super.show();
    }

    protected void hide() {
        if (items != null) {
            items.hide();
        }
        super.hide();
    }

    public void setCommandListener(Listener listener) {
        commandListener = listener;
        setListener(listener);
    }

    public void setTitle(String text, Style style) {
        if (style != null) {
            titleStyle = style;
        }
        this.title = text;
        repaint();
    }

    public void applyStyle(Style style) {
        this.style = style;
    }

    public void setLabelText(String text) {
        setTitle(text, null);
    }

    /** Joins a list to the screen: the screen hands it its commands first. */
    public void linkItem(int id, MenuItem item) {
        linkedItem = (ListBase) item;
        linkedItem.attachTo(this, id);
    }

    /** True for the select key (FIRE), which is not a number key. */
    public boolean isSelectKey(int keyCode, int gameAction) {
        return gameAction == Canvas.FIRE && (keyCode < Canvas.KEY_NUM0 || keyCode > Canvas.KEY_NUM9);
    }

    /** Hands a command to the linked list, and when that does not take it, to the listener. */
    public void fireCommand(Command command) {
        lastInteractionTime = System.currentTimeMillis();
        if (linkedItem != null && linkedItem.handleCommand(command)) {
            repaint();
            return;
        }
        if (commandListener != null) {
            commandListener.commandAction(command, this);
        }
    }

    protected boolean handleKeyPress(int keyCode, int gameAction) {
        return items != null && items.handleKey(keyCode, gameAction);
    }

    protected void onKeyPressed(int key) {
        lastInteractionTime = System.currentTimeMillis();
        int action = gameAction(key);
        if (!handleKeyPress(key, action) && items != null) {
            // nothing took the key: UP and DOWN scroll a screen longer than the display
            int step = getHeight() / 4;
            if (action == Canvas.UP) {
                scrollY -= step;
            } else if (action == Canvas.DOWN) {
                scrollY += step;
            }
        }
        repaint();
    }

    protected void onKeyRepeated(int key) {
        onKeyPressed(key);
    }

    protected void onKeyReleased(int key) {
        lastInteractionTime = System.currentTimeMillis();
        if (items != null) {
            items.handleKeyReleased(key, gameAction(key));
        }
        repaint();
    }

    private int gameAction(int key) {
        try {
            return getGameAction(key);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public void update(long time, BoundsTracker tracker) {
        if (items != null) {
            items.update(time, tracker);
        }
    }

    public void requestRepaint(int x, int y, int width, int height) {
        DisplayManager display = DisplayManager.getInstance();
        if (display != null) {
            display.repaintLater(x, y, width, height);
        }
    }
}
