/*
 * Sets the device locale property before each start. A supported locale picks its table code and
 * the translated main-menu label; an unsupported one falls back to English.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class DeviceLocaleTest {

    @Test
    public void withNothingStoredTheDeviceLocalePicksTheTableAndAnUnknownOneFallsBackToEnglish()
            throws Exception {
        System.setProperty("microedition.locale", "pt-BR");
        AlcoBench midlet = Emu.startToMenu();
        assertEquals("pt", midlet._LocalString);
        assertEquals("Jogar", midlet._Screen_MainMenu.getLabelText(0));

        System.setProperty("microedition.locale", "fr-FR");
        AlcoBench french = new AlcoBench();
        assertEquals("en", french._LocalString);
        assertEquals("Play", french._Screen_MainMenu.getLabelText(0));
    }
}
