import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An entry of a ChoiceMenu. Exclusive (1) and multiple (2) lists show its selection as a mark;
 * implicit (3) entries are actionable: selecting one fires the list's select command.
 */
public class ChoiceItem extends FormItem {
    private static final int MARK_SIZE = 8;

    public boolean selected;
    /** Non-zero: a number key may select the entry. */
    public int flags = 1;
    public boolean actionable;
    protected int choiceType;
    protected ChoiceMenu menu;
    /** Whether the selection mark is drawn. */
    private boolean marked;
    private Command selectedCommand;
    /** The command a checkable entry offers while it has the focus: the one that toggles it. */
    private Command unselectedCommand;

    public ChoiceItem(String text, Image icon, int choiceType, Style style) {
        super(null, text, icon, style);
        this.choiceType = choiceType;
        // Non-zero, so the focused entry gets the highlight bar and white text.
        this.appearanceMode = 2;
        this.actionable = choiceType == 3;
        // Only exclusive and multiple entries start with a mark; setMarked can change that.
        this.marked = choiceType == 1 || choiceType == 2;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Clears the pressed state so the text colour follows the focus again.
        isPressed = false;
        redraw();
    }

    public void setMenu(ChoiceMenu menu) {
        this.menu = menu;
    }

    public void press() {
        notifyPressStart();
    }

    public void activate() {
        notifyPressEnd();
    }

    public void setSelectedCommand(Command command) {
        selectedCommand = command;
    }

    public void setUnselectedCommand(Command command) {
        // While focused, the old command leaves the screen before the swap and the new one is
        // added after, so a replaced command never stays offered.
        if (isFocused) {
            offerCommand(false);
        }
        unselectedCommand = command;
        if (isFocused) {
            offerCommand(true);
        }
    }

    /** Puts the entry's command on its screen while it has the focus, and takes it away after. */
    void offerCommand(boolean offer) {
        ScreenItem screen = getContainer();
        if (unselectedCommand == null || screen == null) {
            return;
        }
        if (offer) {
            screen.addCommand(unselectedCommand);
        } else {
            screen.removeCommand(unselectedCommand);
        }
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    protected int textIndent() {
        // The mark sits between icon and text: with default padding the text moves 8 + 2 = 10
        // pixels further right.
        return super.textIndent() + (marked ? MARK_SIZE + paddingHorizontal : 0);
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        super.paint(x, y, leftBorder, rightBorder, g);
        if (marked) {
            // The icon's indent alone, so the mark lands right of the icon and left of the text.
            int mx = x + super.textIndent();
            // Centres the mark on the first text line: a 14-pixel font gives (14 - 8) / 2 = 3.
            int my = y + (font.getHeight() - MARK_SIZE) / 2;
            if (choiceType == 1) {
                g.drawArc(mx, my, MARK_SIZE, MARK_SIZE, 0, 360);
                if (selected) {
                    // The fill covers pixels 2 to 6 inside an outline spanning 0 to 8, leaving a
                    // one-pixel gap on each side.
                    g.fillArc(mx + 2, my + 2, MARK_SIZE - 3, MARK_SIZE - 3, 0, 360);
                }
            } else {
                g.drawRect(mx, my, MARK_SIZE, MARK_SIZE);
                if (selected) {
                    g.fillRect(mx + 2, my + 2, MARK_SIZE - 3, MARK_SIZE - 3);
                }
            }
        }
    }
}
