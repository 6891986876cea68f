/**
 * Shows the imprint and the suite's version, or the imprint alone when the version is unset.
 */
public class ImprintScreen extends HelpScreen {

    public ImprintScreen(ScreenListener parent, DisplayManager display, String version) {
        // The imprint text is the body; the version line goes under it.
        super(parent, display, StringTable.get(12));
        setTitle(StringTable.get(23), null);
        if (version != null) {
            insertLabel(StringTable.get(13) + " " + version, Constants.timingScreenStyle);
        }
    }
}
