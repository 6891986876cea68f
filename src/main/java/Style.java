import javax.microedition.lcdui.Font;

/**
 * Look of a screen or item: a font, a font colour and keyed values (for example 37 auto-select,
 * 119 bar width, 120 bar colour), which live in a ChainedHashMap.
 */
public class Style {
    /** Key of the background colour. */
    public static final int BACKGROUND_COLOR = 1;

    private final Font font;
    private final int fontColor;
    private final ChainedHashMap values = new ChainedHashMap();

    public Style(Font font, int fontColor, int backgroundColor) {
        this.font = font;
        this.fontColor = fontColor;
        set(BACKGROUND_COLOR, new Integer(backgroundColor));
    }

    public Style set(int key, Object value) {
        values.put(new Integer(key), value);
        return this;
    }

    public Integer getInteger(int key) {
        return (Integer) values.get(new Integer(key));
    }

    public Boolean getFlag(int key) {
        return (Boolean) values.get(new Integer(key));
    }

    public Font getFont() {
        return font;
    }

    public int getFontColor() {
        return fontColor;
    }
}
