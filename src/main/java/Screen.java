/**
 * A screen that paints itself whole: while its updates run, a loop calls {@link #updateFrames}
 * and repaints; key presses go to {@link #handleKey}.
 */
public abstract class Screen extends BaseScreen implements Runnable {
    private static final long FRAME_MS = 100;

    private volatile boolean updating;

    protected abstract void updateFrames();

    protected abstract void handleKey(int key);

    protected void onKeyPressed(int key) {
        handleKey(key);
        repaint();
    }

    public void startUpdates() {
        if (!updating) {
            updating = true;
            new Thread(this).start();
        }
    }

    public void stopUpdates() {
        updating = false;
    }

    public void run() {
        while (updating) {
            updateFrames();
            repaint();
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                updating = false;
            }
        }
    }
}
