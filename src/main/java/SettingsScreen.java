/**
 * Lists the languages, each named in its own language, the current one focused. Choosing one
 * hands it to AlcoBench.changeLocal.
 */
public class SettingsScreen extends OptionList implements Listener {
    /** The codes AlcoBench.readConfig accepts, in the order shown. */
    static final String[] CODES = { "de", "en", "fi", "nl", "no", "ru", "pt", "es" };
    /**
     * NAMES[i] is shown for CODES[i], so both arrays must keep the same length and order; the
     * constructor loops over CODES.length and indexes NAMES with it.
     */
    static final String[] NAMES = { "Deutsch", "English", "Suomi", "Nederlands", "Norsk",
            "\u0420\u0443\u0441\u0441\u043a\u0438\u0439", "Portugu\u00eas", "Espa\u00f1ol" };

    /**
     * Back returns to the parent screen without changing the language.
     */
    Command backCommand = new Command(StringTable.get(43), Command.BACK, 10);
    ScreenListener parent;
    DisplayManager display;
    AlcoBench midlet;

    public SettingsScreen(ScreenListener parent, DisplayManager display, AlcoBench midlet, String currentLocale) {
        super(StringTable.get(21), 3, Constants.mainMenuStyle);
        this.parent = parent;
        this.display = display;
        this.midlet = midlet;
        for (int i = 0; i < CODES.length; i++) {
            // Entries alternate by even and odd index, so "en" at index 1 gets menuItemAltStyle.
            append(NAMES[i], null, i % 2 == 0 ? Constants.menuItemStyle : Constants.menuItemAltStyle);
            // When currentLocale matches no code, for example null or an unlisted code, no entry
            // is preselected.
            if (CODES[i].equals(currentLocale)) {
                optionList.setSelected(i, true);
            }
        }
        addCommand(backCommand);
        setCommandListener(this);
    }

    public void commandAction(Command command, ScreenListener screen) {
        if (command == backCommand) {
            display.setCurrent(parent);
        } else if (command == OptionList.selectCommand && getSelectedIndex() != -1) {
            midlet.changeLocal(CODES[getSelectedIndex()]);
        }
    }
}
