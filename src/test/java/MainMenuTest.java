/*
 * Drives the main menu of one shared midlet by arrow, soft and number keys, and checks that each
 * entry opens its screen and that Back returns to the same menu object. The midlet is started once
 * with a suite version attribute, so every test must end on the menu for the next one. The
 * scrolling test paints a help screen offscreen and compares its pixels before and after a key.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {
    static AlcoBench midlet;

    @BeforeClass
    public static void startMidlet() throws Exception {
        // The imprint test below expects this attribute's value back as "Version 2.3.4".
        midlet = Emu.startToMenu("MIDlet-Version: 2.3.4");
    }

    @Test
    public void menuEntriesOpenTheirScreensByKeysAndBySelect() throws Exception {
        assertEquals("AlcoBench", midlet._Screen_MainMenu.getTitle());
        // Three UP presses are expected to leave focus on the first entry, so the DOWN counts that
        // follow start from a known index.
        for (int i = 0; i < 3; i++) {
            Emu.key(Emu.UP);
        }
        assertEquals(0, midlet._Screen_MainMenu.getSelectedIndex());
        Emu.key(Emu.DOWN);
        Emu.key(Emu.DOWN);
        // Two DOWN presses from index 0 reach the third entry, the one number key 3 opens in the
        // next test.
        Emu.key(Emu.FIRE);
        Emu.waitFor(() -> Emu.screen() instanceof HelpScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.key(Emu.DOWN);
        Emu.soft("Select");
        Emu.waitFor(() -> Emu.screen() instanceof ImprintScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        // Number keys pick entries by one-based position: 2 opens settings and 1 opens player
        // select.
        Emu.number(2);
        Emu.waitFor(() -> Emu.screen() instanceof SettingsScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.number(1);
        Emu.waitFor(() -> Emu.screen() instanceof PlayerSelectScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
    }

    @Test
    public void helpShowsStringElevenAndImprintTheSuiteVersion() throws Exception {
        Emu.number(3);
        Emu.waitFor(() -> Emu.screen() instanceof HelpScreen);
        assertEquals(StringTable.get(11), Emu.texts(Emu.screen()).get(0));
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.number(4);
        Emu.waitFor(() -> Emu.screen() instanceof ImprintScreen);
        assertEquals("Version 2.3.4", Emu.texts(Emu.screen()).get(1));
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        // Built directly with null arguments, the imprint screen holds a single text, one fewer
        // than the screen the menu opened.
        assertEquals(1, Emu.texts(new ImprintScreen(null, DisplayManager.getInstance(), null)).size());
    }

    @Test
    public void helpLongerThanTheScreenScrollsWithUpAndDown() throws Exception {
        // A hundred "line i" words make the help text taller than the screen, so a DOWN press must
        // change what is painted.
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < 100; i++) {
            text.append("line ").append(i).append(' ');
        }
        HelpScreen help = new HelpScreen(midlet._Screen_MainMenu, DisplayManager.getInstance(), text.toString());
        Emu.onEventThread(() -> DisplayManager.getInstance().setCurrent(help));
        int[] top = pixels(help);
        Emu.key(Emu.DOWN);
        assertFalse(Arrays.equals(top, pixels(help)));
        Emu.key(Emu.UP);
        // UP after DOWN must bring back the top view pixel for pixel.
        assertArrayEquals(top, pixels(help));
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
    }

    /**
     * Paints the screen into a mutable image of its size and returns its RGB values row by row,
     * with the width as scan length, so two calls compare with Arrays.equals.
     */
    static int[] pixels(BaseScreen screen) {
        Image image = Image.createImage(screen.getWidth(), screen.getHeight());
        screen.paint(image.getGraphics());
        int[] rgb = new int[image.getWidth() * image.getHeight()];
        image.getRGB(rgb, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return rgb;
    }
}
