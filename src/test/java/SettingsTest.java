/*
 * Checks that picking a language in settings shows a new settings screen in that language, stores
 * its code under "LocalString" in the midlet's config storage, and relabels the menu and the
 * screens it opens. A newly constructed midlet reads the stored code back. A failed table load
 * must leave the strings loaded before in place.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class SettingsTest {
    static AlcoBench midlet;

    @BeforeClass
    public static void startMidlet() throws Exception {
        midlet = Emu.startToMenu();
    }

    @Test
    public void chosenLanguageIsShownStoredAndUsedAgainByANewMidlet() throws Exception {
        Emu.number(1);
        Emu.waitFor(() -> Emu.screen() instanceof PlayerSelectScreen);
        Emu.soft("Back");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.number(2);
        Emu.waitFor(() -> Emu.screen() instanceof SettingsScreen);
        SettingsScreen settings = (SettingsScreen) Emu.screen();
        assertEquals("Settings", settings.getTitle());
        // Focus starts on the second option; UP then FIRE picks the first, whose stored code is
        // "de".
        assertEquals(1, settings.optionList.getFocusIndex());
        Emu.key(Emu.UP);
        Emu.key(Emu.FIRE);
        // Selecting a language replaces the settings screen, so the wait is for an instance other
        // than the old one.
        Emu.waitFor(() -> Emu.screen() instanceof SettingsScreen && Emu.screen() != settings);
        assertEquals("Einstellungen", Emu.screen().getTitle());
        assertEquals(0, ((SettingsScreen) Emu.screen()).optionList.getFocusIndex());
        assertEquals("de", midlet._ConfigStorage.read("LocalString"));

        // The Back soft key now carries its German label.
        Emu.soft("Zurück");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        assertEquals("Spielen", midlet._Screen_MainMenu.getLabelText(0));
        // the screens reached from the new menu lead back to it, and it answers
        Emu.number(1);
        Emu.waitFor(() -> Emu.screen() instanceof PlayerSelectScreen);
        assertEquals("Ein Spieler", Emu.texts(Emu.screen()).get(0));
        Emu.soft("Zurück");
        Emu.waitFor(() -> Emu.screen() == midlet._Screen_MainMenu);
        Emu.number(3);
        Emu.waitFor(() -> Emu.screen() instanceof HelpScreen);
        assertTrue(Emu.texts(Emu.screen()).get(0).startsWith("Ein Spieler: Start wählen"));

        // Construction alone reads the stored language and builds the menu with it.
        AlcoBench restarted = new AlcoBench();
        assertEquals("de", restarted._LocalString);
        assertEquals("Spielen", restarted._Screen_MainMenu.getLabelText(0));
    }

    @Test
    public void missingTableKeepsTheStringsLoadedBefore() {
        String before = StringTable.get(20);
        try {
            StringTable.load("/fr.loc");
            fail();
        } catch (java.io.IOException expected) {
        }
        // assertSame checks the very same String object, so a failed load replaced no entry.
        assertSame(before, StringTable.get(20));
    }
}
