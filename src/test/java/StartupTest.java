/*
 * Checks the start delay: once started, the display manager canvas shows with no current screen.
 * The menu must come only after the canvas has been visible for five seconds in one stretch.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class StartupTest {

    @Test
    public void menuShowsFiveSecondsAfterStartAndTheWaitRestartsWhenTheCanvasComesBack()
            throws Exception {
        AlcoBench midlet = Emu.start();
        Emu.waitFor(() -> DisplayManager.getInstance() != null
                && Emu.display().getCurrent() == DisplayManager.getInstance());
        DisplayManager manager = DisplayManager.getInstance();
        assertNull(manager.getCurrent());
        // One second passes before another displayable hides the canvas; after it returns, the
        // menu still comes at least 5000 ms later, not four.
        Thread.sleep(1000);
        // another displayable hides the canvas: the wait stops
        Emu.display().setCurrent(new Form("call"));
        Thread.sleep(5000);
        assertNull(manager.getCurrent());
        Emu.display().setCurrent(manager);
        long shown = System.currentTimeMillis();
        Thread.sleep(4000);
        assertNull(manager.getCurrent());
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        assertTrue(System.currentTimeMillis() - shown >= 5000);
    }
}
