import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * A placeholder canvas that paints nothing.
 */
final class PlaceholderCanvas extends Canvas {
    /**
     * Paints nothing; used where a canvas is needed but content is drawn elsewhere.
     */
    protected void paint(Graphics g) {
    }
}
