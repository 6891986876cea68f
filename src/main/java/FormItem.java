/*
 * Joins label and text, wraps them to the width left of the icon and paints the lines beside the
 * icon. layout stores the wrapped lines, and paint draws exactly those lines, so layout has to run
 * again after the text, label, icon or font change. The height is the larger of the text lines and
 * the icon.
 */
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An item that shows an optional label, an optional icon and a text wrapped to its width, in its
 * font.
 */
public class FormItem extends MenuItem {
    protected String label;
    protected String text;
    protected Image icon;
    /** The text broken into lines by the last layout. */
    private String[] lines = new String[0];

    public FormItem(String label, String text, Image icon, Style style) {
        super(style);
        this.label = label;
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    /** Room left beside the icon for the text. */
    protected int textIndent() {
        // A 16-pixel icon with padding 2 starts the text 18 pixels right of x.
        return icon == null ? 0 : icon.getWidth() + paddingHorizontal;
    }

    protected void layout(int firstLineWidth, int availableWidth, int availableHeight) {
        int width = availableWidth - textIndent();
        // Label and text are joined with one space; if only one is set it is used alone, and if
        // both are null wrap returns no lines.
        String all = label == null ? text : (text == null ? label : label + " " + text);
        lines = wrap(all, font, width);
        contentWidth = availableWidth;
        // Three lines of a 12-pixel font beside a 20-pixel icon give 36.
        contentHeight = Math.max(lines.length * font.getHeight(), icon == null ? 0 : icon.getHeight());
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        if (icon != null) {
            g.drawImage(icon, x, y, Graphics.TOP | Graphics.LEFT);
        }
        g.setFont(font);
        // The text turns white while the item is pressed, or focused with a non-zero
        // appearanceMode, so it stays readable over the fill that ListBase draws for the focused
        // entry.
        g.setColor((isFocused && appearanceMode != 0) || isPressed ? 0xFFFFFF : fontColor);
        int tx = x + textIndent();
        for (int i = 0; i < lines.length; i++) {
            g.drawString(lines[i], tx, y + i * font.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Breaks a text into lines no wider than width, at spaces where it can. */
    static String[] wrap(String text, Font font, int width) {
        java.util.Vector lines = new java.util.Vector();
        if (text != null) {
            int start = 0;
            int length = text.length();
            while (start < length) {
                int end = start;
                int lastSpace = -1;
                // Takes characters while start through end still fit the width and no newline is
                // reached, and remembers the last space seen.
                while (end < length && text.charAt(end) != '\n'
                        && font.substringWidth(text, start, end - start + 1) <= width) {
                    if (text.charAt(end) == ' ') {
                        lastSpace = end;
                    }
                    end++;
                }
                // If the line stopped inside the text (not at a newline), it is cut at the last
                // space after start. For "ab cd" with room for four characters, the loop stops at
                // 'd' and the cut falls at index 2, giving "ab" and then "cd".
                if (end < length && text.charAt(end) != '\n' && lastSpace > start) {
                    end = lastSpace;
                } else if (end == start && text.charAt(end) != '\n') {
                    end++;
                }
                lines.addElement(text.substring(start, end));
                start = end;
                // Skips one space or newline after the cut; any further spaces begin the next
                // line.
                if (start < length && (text.charAt(start) == ' ' || text.charAt(start) == '\n')) {
                    start++;
                }
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }
}
