/**
 * Shows the help text, wrapped to the screen and scrolled with UP and DOWN.
 */
public class HelpScreen extends ItemGroup implements Listener {
    /**
     * BACK command with priority 10; commandAction compares it by identity.
     */
    Command backCommand = new Command(StringTable.get(43), Command.BACK, 10);
    ScreenListener parent;
    DisplayManager display;

    public HelpScreen(ScreenListener parent, DisplayManager display, String text) {
        super(StringTable.get(22), Constants.timingScreenStyle);
        this.parent = parent;
        this.display = display;
        // The text is added once at construction, in the same style as the screen.
        insertLabel(text, Constants.timingScreenStyle);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * Only the back command acts: setCurrent hides this screen and shows the parent again.
     */
    public void commandAction(Command command, ScreenListener screen) {
        if (command == backCommand) {
            display.setCurrent(parent);
        }
    }
}
