import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/*
 * A canvas that paints nothing.
 */
final class EmptyCanvas extends Canvas {
    /**
     * Paints nothing, so the screen keeps whatever was drawn before.
     */
    protected void paint(Graphics g) {
    }
}
