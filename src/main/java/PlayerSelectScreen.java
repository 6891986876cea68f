/**
 * Chooses the one-player game or the two-player game.
 */
public class PlayerSelectScreen extends OptionList implements Listener {
    /**
     * Back returns to the parent screen that was passed to the constructor.
     */
    Command backCommand = new Command(StringTable.get(43), Command.BACK, 10);
    ScreenListener parent;
    DisplayManager display;
    AlcoBench midlet;

    public PlayerSelectScreen(ScreenListener parent, DisplayManager display, AlcoBench midlet) {
        super(StringTable.get(20), 3, Constants.mainMenuStyle);
        this.parent = parent;
        this.display = display;
        this.midlet = midlet;
        // The first entry is index 0, which commandAction maps to a new GameScreen; the second
        // maps to a new TimingScreen. The two styles alternate the rows.
        append(StringTable.get(14), null, Constants.menuItemStyle);
        append(StringTable.get(15), null, Constants.menuItemAltStyle);
        addCommand(backCommand);
        // The screen is its own listener, so Back and select both reach commandAction.
        setCommandListener(this);
    }

    public void commandAction(Command command, ScreenListener screen) {
        if (command == backCommand) {
            display.setCurrent(parent);
        } else if (command == OptionList.selectCommand) {
            if (getSelectedIndex() == 0) {
                // Each game screen gets this screen as its parent.
                display.setCurrent(new GameScreen(midlet, this, display));
            } else {
                display.setCurrent(new TimingScreen(midlet, this, display));
            }
        }
    }
}
