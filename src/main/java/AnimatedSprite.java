/*
 * Shows an image, or, when it has none, a fallback text (altText before label) in its font and
 * colour. The block is as wide as the room it gets and as tall as the image, or one font line
 * without one. layoutFlags chooses where it sits: 2 against the right border, 3 centred between
 * the borders, any other value at x. setImage paints again only when a different Image object
 * arrives.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image on a game screen, placed left (1), right (2) or centred (3) as lcdui's ImageItem.
 * Swapping the image paints it again.
 */
public class AnimatedSprite extends MenuItem {
    private final String label;
    private final String altText;
    private Image image;

    public AnimatedSprite(String label, Image image, int layout, String altText) {
        this.label = label;
        this.image = image;
        this.layoutFlags = layout;
        this.altText = altText;
    }

    public void setImage(Image image) {
        // Identity check: passing the same Image object again skips redraw, which would lay out
        // and repaint the whole screen.
        if (this.image != image) {
            this.image = image;
            redraw();
        }
    }

    protected void layout(int firstLineWidth, int availableWidth, int availableHeight) {
        contentWidth = availableWidth;
        // With no image the height is one line of the font, so the fallback text has room.
        contentHeight = image == null ? font.getHeight() : image.getHeight();
    }

    public void paint(int x, int y, int leftBorder, int rightBorder, Graphics g) {
        int anchor = layoutFlags == 2 ? Graphics.RIGHT : (layoutFlags == 3 ? Graphics.HCENTER : Graphics.LEFT);
        // For example, borders 10 and 110 with flag 3 give 60, and the HCENTER anchor centres the
        // image on it.
        int ax = layoutFlags == 2 ? rightBorder : (layoutFlags == 3 ? (leftBorder + rightBorder) / 2 : x);
        if (image != null) {
            g.drawImage(image, ax, y, Graphics.TOP | anchor);
        } else if (altText != null || label != null) {
            g.setColor(fontColor);
            g.setFont(font);
            g.drawString(altText != null ? altText : label, ax, y, Graphics.TOP | anchor);
        }
    }
}
