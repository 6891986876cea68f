import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class MainMenuTest {
    static AlcoBench midlet;

    @BeforeClass
    public static void startMidlet() throws Exception {
        midlet = Emu.startToMenu();
    }

    @Test
    public void menuEntriesOpenTheirScreensByKeysAndBySelect() throws Exception {
        assertEquals("AlcoBench", midlet._Screen_MainMenu.getTitle());
        Emu.key(Emu.DOWN);
        Emu.key(Emu.DOWN);
        Emu.key(Emu.FIRE);
        Emu.waitFor(() -> Emu.screen() instanceof HelpScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.key(Emu.DOWN);
        Emu.soft("Select");
        Emu.waitFor(() -> Emu.screen() instanceof ImprintScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.number(2);
        Emu.waitFor(() -> Emu.screen() instanceof SettingsScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.number(1);
        Emu.waitFor(() -> Emu.screen() instanceof PlayerSelectScreen);
    }
}
