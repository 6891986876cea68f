import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * The program's one canvas. It paints the current screen, hands it the key and pointer events,
 * shows the screen's commands on the soft keys and hands a chosen command on with the screen as
 * source.
 */
public class DisplayManager extends Canvas implements CommandListener {
    /**
     * One instance, tied to one MIDlet; create replaces it for another.
     */
    private static DisplayManager instance;
    private static RenderThread renderThread;

    /** Height left beside the commands. */
    public int height;
    private final MIDlet midlet;
    private final Display display;
    private BaseScreen current;
    private Listener listener;
    private LifecycleListener lifecycleListener;

    private DisplayManager(MIDlet midlet) {
        this.midlet = midlet;
        this.display = Display.getDisplay(midlet);
        setCommandListener(this);
        // Full canvas height until a screen is set or the size changes.
        height = getHeight();
    }

    public static DisplayManager getInstance() {
        return instance;
    }

    /** Returns the MIDlet's display manager, making it the current displayable. */
    public static DisplayManager create(MIDlet midlet) {
        // A different MIDlet gets a new canvas; the old instance is dropped.
        if (instance == null || instance.midlet != midlet) {
            instance = new DisplayManager(midlet);
        }
        instance.makeCurrent();
        return instance;
    }

    public static void setFullScreen(boolean fullscreen) {
        // Needs create first: before it the instance is null and this throws.
        instance.setFullScreenMode(fullscreen);
    }

    public static int getCanvasWidth() {
        return instance.getWidth();
    }

    public static int getCanvasHeight() {
        return instance.getHeight();
    }

    /** Hides the current screen and shows the next one. */
    public void setCurrent(ScreenListener screen) {
        BaseScreen old = current;
        // Setting the same screen again neither hides nor shows it.
        if (old != null && old != screen) {
            old.hide();
        }
        // A screen that is not a BaseScreen makes this cast throw.
        current = (BaseScreen) screen;
        // Only ScreenItems go to the render loop; other screens leave currentScreen as it was.
        if (screen instanceof ScreenItem) {
            Constants.displayManager = this;
            Constants.currentScreen = (ScreenItem) screen;
            // The thread is created and started only once; afterwards only the running flag is set
            // again.
            if (!RenderThread.running) {
                RenderThread.running = true;
                if (renderThread == null) {
                    renderThread = new RenderThread();
                    renderThread.start();
                }
            }
        }
        // show runs only on a change of screen, after the render loop state is set.
        if (current != null && old != current) {
            current.show();
        }
        // Read again, as the new screen's commands can change the room left.
        height = getHeight();
        makeCurrent();
        repaintNow();
    }

    private void makeCurrent() {
        if (display.getCurrent() != this) {
            display.setCurrent(this);
        }
    }

    public BaseScreen getCurrent() {
        return current;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setLifecycleListener(LifecycleListener listener) {
        this.lifecycleListener = listener;
    }

    public void repaintNow() {
        repaintLater(0, 0, getWidth(), getHeight());
    }

    /**
     * Asks for a repaint from the display's event thread: the host loses paint requests that
     * other threads make while it paints.
     */
    void repaintLater(final int x, final int y, final int width, final int height) {
        display.callSerially(new Runnable() {
            public void run() {
                repaint(x, y, width, height);
            }
        });
    }

    protected void paint(Graphics g) {
        BaseScreen screen = current;
        if (screen != null) {
            screen.paint(g);
        } else {
            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
        }
    }

    protected void keyPressed(int keyCode) {
        if (current != null) {
            current.onKeyPressed(keyCode);
        }
    }

    protected void keyReleased(int keyCode) {
        if (current != null) {
            current.onKeyReleased(keyCode);
        }
    }

    protected void keyRepeated(int keyCode) {
        if (current != null) {
            current.onKeyRepeated(keyCode);
        }
    }

    protected void pointerPressed(int x, int y) {
        if (current != null) {
            current.onPointerPressed(x, y);
        }
    }

    protected void sizeChanged(int w, int h) {
        // h is the new canvas height; a ScreenItem is laid out again for it.
        height = h;
        if (current instanceof ScreenItem) {
            ((ScreenItem) current).layout();
        }
    }

    protected void showNotify() {
        if (lifecycleListener != null) {
            lifecycleListener.shown();
        }
    }

    protected void hideNotify() {
        // the host may report a hide after the show of the canvas that it keeps current
        if (lifecycleListener != null && !isShown()) {
            lifecycleListener.hidden();
        }
    }

    public void commandAction(javax.microedition.lcdui.Command command, Displayable displayable) {
        // ScreenItems fire their own commands; other screens go to the listener as the source.
        if (current instanceof ScreenItem) {
            ((ScreenItem) current).fireCommand((Command) command);
        } else if (listener != null) {
            listener.commandAction((Command) command, current);
        }
    }
}
