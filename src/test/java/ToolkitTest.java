/*
 * Exercises toolkit classes on the running display: command and submenu items, a bar item,
 * exclusive and multiple option lists, and the render loop. The midlet is started once so the
 * display manager exists. show() puts items into a new group whose listener adds each command it
 * receives to the shared fired vector, which it clears first.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ToolkitTest {
    static final Style STYLE = Constants.timingScreenStyle;
    /**
     * Shared by all tests; only show() clears it, so the list tests leave it untouched.
     */
    static Vector<Command> fired = new Vector<Command>();

    @BeforeClass
    public static void startMidlet() throws Exception {
        Emu.startToMenu();
    }

    /** Shows a new screen of items that records the commands it hands on. */
    static ItemGroup show(MenuItem... items) {
        ItemGroup group = new ItemGroup("items", STYLE);
        for (MenuItem item : items) {
            group.appendItem(item);
        }
        group.setCommandListener((command, screen) -> fired.add(command));
        fired.clear();
        Emu.onEventThread(() -> DisplayManager.getInstance().setCurrent(group));
        return group;
    }

    @Test
    public void commandItemFiresAndSubmenuEntryIsPickedByNumberKey() throws Exception {
        Command open = new Command("Open", 8, 1);
        Command first = new Command("First", 8, 1);
        Command second = new Command("Second", 8, 1);
        SubMenuItem plain = new SubMenuItem(open, null, STYLE);
        SubMenuItem withMenu = new SubMenuItem(new Command("More", 8, 1), null, STYLE);
        // A submenu needs both the list and isSubMenu set, so FIRE opens it instead of firing a
        // command.
        withMenu.subMenu = new ListBase(null, false, STYLE, -1);
        withMenu.subMenu.add(new SubMenuItem(first, withMenu.subMenu, STYLE));
        withMenu.subMenu.add(new SubMenuItem(second, withMenu.subMenu, STYLE));
        withMenu.isSubMenu = true;
        show(plain, withMenu);

        // Focus starts on the first item, so FIRE hands its command to the listener.
        Emu.key(Emu.FIRE);
        assertEquals(1, fired.size());
        assertSame(open, fired.get(0));

        Emu.key(Emu.DOWN);
        // FIRE on the submenu item fires nothing and opens its list with focus on entry 0.
        Emu.key(Emu.FIRE);
        assertEquals(1, fired.size());
        assertEquals(0, withMenu.subMenu.getFocusIndex());
        // Number 2 picks the second submenu entry by one-based position and fires its command.
        Emu.number(2);
        assertEquals(2, fired.size());
        assertSame(second, fired.get(1));
        // LEFT closes the submenu, which starts at its top again
        Emu.key(Emu.LEFT);
        assertEquals(-1, withMenu.subMenu.getFocusIndex());
        Emu.key(Emu.FIRE);
        assertEquals(0, withMenu.subMenu.getFocusIndex());
        // a number one past the last entry picks nothing and leaves the submenu working
        Emu.number(3);
        Emu.number(1);
        assertEquals(3, fired.size());
        assertSame(first, fired.get(2));
    }

    @Test
    public void barShowsSizedInTheStyleAndHidesWhenFull() {
        // The assertions below show key 119 giving the bar width of 6 and key 120 its fill colour.
        Style barStyle = new Style(Font.getDefaultFont(), 0, 0xFFFFFF)
                .set(119, new Integer(6)).set(120, new Integer(0x00FF00));
        BarItem bar = new BarItem(barStyle);
        show(bar);
        // the bar's height is its value less padding and margins
        assertEquals(30 - 2 * (bar.getMarginWidth() + bar.getMarginHeight()), bar.setProgress(10, 30, 40, 20, 0, 0, 0, 0));
        assertTrue(bar.active);
        assertEquals(6, bar.contentWidth);

        Image image = Image.createImage(20, 40);
        // Painted at x 2 with width 6, the bar covers columns 2 to 7, so column 4 is green and
        // column 9 keeps the white of a new mutable image.
        bar.paint(2, 30, 0, 20, image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 4, 25, 1, 1);
        assertEquals(0x00FF00, pixel[0] & 0xFFFFFF);
        image.getRGB(pixel, 0, 1, 9, 25, 1, 1);
        assertEquals(0xFFFFFF, pixel[0] & 0xFFFFFF);

        // With the second argument equal to the third, 40 and 40, the bar has no height and turns
        // inactive.
        assertEquals(0, bar.setProgress(10, 40, 40, 20, 0, 0, 0, 0));
        assertFalse(bar.active);
    }

    @Test
    public void exclusiveListKeepsOneSelection() throws Exception {
        OptionList list = new OptionList("one", 1, STYLE);
        list.append("a", null, STYLE);
        list.append("b", null, STYLE);
        list.append("c", null, STYLE);
        Emu.onEventThread(() -> DisplayManager.getInstance().setCurrent(list));
        // A new exclusive list has nothing selected.
        assertEquals(-1, list.getSelectedIndex());
        Emu.number(2);
        assertEquals(1, list.getSelectedIndex());
        // DOWN moves from b to c, and Select selects c, index 2.
        Emu.key(Emu.DOWN);
        Emu.soft("Select");
        assertEquals(2, list.getSelectedIndex());
        Emu.key(Emu.UP);
        Emu.key(Emu.UP);
        Emu.key(Emu.FIRE);
        assertEquals(0, list.getSelectedIndex());
        assertTrue(list.getItem(0).selected);
        // Selecting a moved the selection, so exactly one item is selected.
        assertFalse(list.getItem(1).selected || list.getItem(2).selected);
    }

    @Test
    public void multipleListTogglesWithItsCommands() throws Exception {
        OptionList list = new OptionList("many", 2, STYLE);
        list.append("a", null, STYLE);
        list.append("b", null, STYLE);
        Emu.onEventThread(() -> DisplayManager.getInstance().setCurrent(list));
        // The soft key reads Check or Uncheck according to the focused item's state.
        Emu.soft("Check");
        assertTrue(list.getItem(0).selected);
        Emu.key(Emu.DOWN);
        Emu.soft("Check");
        Emu.key(Emu.UP);
        Emu.soft("Uncheck");
        assertFalse(list.getItem(0).selected);
        assertTrue(list.getItem(1).selected);
        Emu.key(Emu.FIRE);
        assertTrue(list.getItem(0).selected);
        // Selecting items in a multiple list still leaves getSelectedIndex at -1.
        assertEquals(-1, list.getSelectedIndex());
    }

    @Test
    public void renderLoopRepaintsTheReportedAreaAndReleasesOnceNoScreenIsShown() throws Exception {
        Vector<int[]> repaints = new Vector<int[]>();
        // requestRepaint is overridden to record each area instead of repainting.
        ItemGroup group = new ItemGroup("render", STYLE) {
            public void requestRepaint(int x, int y, int width, int height) {
                repaints.add(new int[] {x, y, width, height});
            }
        };
        Updatable animation = (time, tracker) -> tracker.add(5, 6, 7, 8);
        RenderThread.addListener(animation);
        Emu.onEventThread(() -> DisplayManager.getInstance().setCurrent(group));
        Emu.waitFor(() -> !repaints.isEmpty());
        // The area 5, 6, 7, 8 added by the listener reaches requestRepaint as 5, 6, 8, 9, one
        // wider and taller.
        assertArrayEquals(new int[] {5, 6, 8, 9}, repaints.get(0));

        // three minutes after the last key the loop stops updating
        group.lastInteractionTime -= 180000;
        // The first sleep lets a frame already under way finish before the list is cleared.
        Thread.sleep(200);
        repaints.clear();
        Thread.sleep(300);
        assertTrue(repaints.isEmpty());
        // Removing the listener keeps later tests free of its repaints.
        RenderThread.removeListener(animation);

        Screen plain = new Screen() {
            protected void updateFrames() {
            }

            protected void handleKey(int key) {
            }

            protected void paint(javax.microedition.lcdui.Graphics g) {
            }
        };
        Emu.onEventThread(() -> DisplayManager.getInstance().setCurrent(plain));
        // With this plain screen current, the loop clears both the current screen and the display
        // manager.
        Emu.waitFor(() -> Constants.currentScreen == null && Constants.displayManager == null);
    }
}
