import javax.microedition.lcdui.Font;

/**
 * The program's styles and the state that the render loop shares with the DisplayManager.
 */
public class Constants {
    public static final Style mainMenuStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x000000, 0xFFFFFF);
    public static final Style menuItemStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x202060, 0xE0E8FF);
    public static final Style menuItemAltStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM), 0x602020, 0xFFE8E0);
    public static final Style timingScreenStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000, 0xFFFFFF);
    public static final Style titleStyle = new Style(
            Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xFFFFFF, 0x204080);
    /** Style of the game icons. */
    public static final Style spriteStyle = timingScreenStyle;

    /** The ScreenItem the render loop updates, null when none is shown. */
    public static ScreenItem currentScreen;

    /** The display that shows currentScreen. */
    public static DisplayManager displayManager;

    /**
     * Called by the render loop once no ScreenItem is shown: drops the display reference and
     * lets the collector take what the screens held.
     */
    public static void releaseResources() {
        // Dropped so the canvas and what it holds can be collected; setCurrent sets it again for
        // the next ScreenItem.
        displayManager = null;
        // Only a hint: the collector may run later or not at all.
        System.gc();
    }
}
