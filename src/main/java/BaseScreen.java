import javax.microedition.lcdui.Graphics;

public abstract class BaseScreen implements ScreenListener {
    /**
     * Listener handed to the display while this screen is shown.
     */
    private Listener listener;

    boolean shown;

    public CommandList commands;

    String title;

    protected BaseScreen() {
    }

    /**
     * Returns the corresponding game action for a key-code.
     * @param keycode an LCDUI key code, e.g. {@code Canvas.KEY_NUM1}
     */
    public int getGameAction(int keycode) {
        // Key mapping comes from the shared display, which must exist.
        return DisplayManager.getInstance().getGameAction(keycode);
    }

    /**
     * Sets the screen to fullscreen mode. Errors are ignored.
     * @param fullscreen pass {@code true} for fullscreen mode and {@code false} otherwise
     */
    public void setFullScreen(boolean fullscreen) {
        try {
            DisplayManager.setFullScreen(fullscreen);
        } catch (Exception e) {
        }
    }

    protected void onKeyPressed(int key) {
    }

    protected void onKeyReleased(int key) {
    }

    protected void onKeyRepeated(int key) {
    }

    /**
     * Paints the screen buffer.
     */
    public final void repaint() {
        DisplayManager display = DisplayManager.getInstance();

        if (display != null) {
            display.repaintNow();
        }
    }

    /**
     * Services pending repaints.
     */
    public final void flushRepaints() {
        DisplayManager.getInstance().serviceRepaints();
    }

    protected void show() {
        //add our commands
        if (commands != null) {
            // The array may hold trailing nulls; the first null stops the loop.
            Object[] c = commands.toArray();

            DisplayManager display = DisplayManager.getInstance();

            //leave fullscreen mode
            display.setFullScreenMode(false);

            for (int i = 0; i < c.length; i++) {
                Command command = (Command) c[i];

                if (command == null) {
                    break;
                }

                display.addCommand(command);
            }

            // The listener is set only for screens that have commands.
            display.setListener(listener);
        }

        //add our title
        if (title != null) {
            DisplayManager.getInstance().setTitle(title);
        }

        // The shown flag is set before onShow so subclasses see isShown true there.
        this.shown = true;

        onShow();
    }

    protected void hide() {
        //remove our commands
        if (commands != null) {
            Object[] c = commands.toArray();

            DisplayManager display = DisplayManager.getInstance();

            for (int i = 0; i < c.length; i++) {
                Command command = (Command) c[i];

                if (command == null) {
                    break;
                }

                display.removeCommand(command);
            }
        }

        this.shown = false;

        onHide();
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected abstract void paint(Graphics g);

    public void onPointerPressed(int x, int y) {
    }

    /**
     * Returns whether the screen is currently shown or not.
     */
    public boolean isShown() {
        return shown;
    }

    /**
     * Returns the canvas width.
     */
    public int getWidth() {
        return DisplayManager.getCanvasWidth();
    }

    /**
     * Returns the canvas height.
     */
    public int getHeight() {
        // Screens with commands use the display height, which excludes the command area; others
        // use the full canvas.
        if (this.commands != null) {
            return DisplayManager.getInstance().height;
        } else {
            return DisplayManager.getCanvasHeight();
        }
    }

    /**
     * Sets the listener that is passed to the display when this screen is shown.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void addCommand(Command command) {
        //Init command store
        if (commands == null) {
            commands = new CommandList();
        }

        // Duplicates are stored but added to the display only the first time.
        boolean add = !commands.contains(command);
        commands.add(command);

        if (add & shown) {
            DisplayManager.getInstance().addCommand(command);
        }
    }

    public void removeCommand(Command command) {
        //remove from stored command list
        if (commands == null) {
            return;
        }

        commands.remove(command);

        // A command is removed from the display only when no copy remains stored.
        if (shown && !commands.contains(command)) {
            DisplayManager.getInstance().removeCommand(command);
        }
    }

    public void setTitle(String text) {
        this.title = text;

        if (shown) {
            DisplayManager.getInstance().setTitle(text);
        }
    }

    public String getTitle() {
        return this.title;
    }

}
