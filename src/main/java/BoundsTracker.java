/**
 * Accumulates the smallest rectangle that covers every rectangle passed to add. It starts from
 * sentinel extremes, so the first add sets all four edges. The getters return 0 while nothing has
 * been added. For example, add(2,3,4,5) then add(0,10,1,1) gives min (0,3), maxX 6 and maxY 11, so
 * width is 6 and height is 8. reset restores the empty state.
 */
public class BoundsTracker {
    private int minX = Integer.MAX_VALUE;
    private int minY = Integer.MAX_VALUE;
    private int maxX = Integer.MIN_VALUE;
    private int maxY = Integer.MIN_VALUE;
    private boolean hasBounds;

    public void reset() {
        minX = Integer.MAX_VALUE;
        minY = Integer.MAX_VALUE;
        maxX = Integer.MIN_VALUE;
        maxY = Integer.MIN_VALUE;
        hasBounds = false;
    }

    public void add(int x, int y, int width, int height) {
        if (x < minX) {
            minX = x;
        }
        if (y < minY) {
            minY = y;
        }
        if (x + width > maxX) {
            maxX = x + width;
        }
        if (y + height > maxY) {
            maxY = y + height;
        }
        hasBounds = true;
    }

    public boolean isSet() {
        return hasBounds;
    }

    public int getMinX() {
        return (minX == Integer.MAX_VALUE) ? 0 : minX;
    }

    public int getMinY() {
        return (minY == Integer.MAX_VALUE) ? 0 : minY;
    }

    public int getWidth() {
        return (maxX == Integer.MIN_VALUE) ? 0 : maxX - minX;
    }

    public int getHeight() {
        return (maxY == Integer.MIN_VALUE) ? 0 : maxY - minY;
    }
}
