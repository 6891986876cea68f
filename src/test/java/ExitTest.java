/*
 * Starts the program three times and checks what Exit does. When the JAD value is not a URL, the
 * program ends at once. With a URL, it first shows MoreGamesScreen, and the option chosen there
 * decides whether the URL is requested; requests are seen through the emulator's messages.
 */
import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class ExitTest {
    static final String URL = "http://127.0.0.1:8080/games";

    @Test
    public void exitEndsAtOnceWithoutUrlAndOffersTheLinkWithOne() throws Exception {
        Vector<String> messages = new Vector<String>();
        // Every message text is kept, so the checks can look for the URL among them.
        Message.addListener((level, title, text, throwable) -> messages.add(text));

        AlcoBench plain = Emu.startToMenu("Basic-Get-More-URL: GMGL");
        Emu.soft("Exit");
        Emu.waitFor(() -> MIDletBridge.getCurrentMIDlet() != plain);

        // with a URL: the second option ends without a request
        AlcoBench linked = Emu.startToMenu("Basic-Get-More-URL: " + URL);
        Emu.soft("Exit");
        Emu.waitFor(() -> Emu.screen() instanceof MoreGamesScreen);
        Emu.key(Emu.DOWN);
        Emu.display().keyPressed(Emu.FIRE);
        Emu.waitFor(() -> MIDletBridge.getCurrentMIDlet() != linked);
        // Choosing the second option ends the program without any message naming the URL.
        assertFalse(messages.toString().contains(URL));

        // toggled back to the first option, FIRE requests the URL and ends
        AlcoBench again = Emu.startToMenu("Basic-Get-More-URL: " + URL);
        Emu.soft("Exit");
        Emu.waitFor(() -> Emu.screen() instanceof MoreGamesScreen);
        // RIGHT then LEFT moves away and back, so the first option is focused again before FIRE.
        Emu.key(Emu.RIGHT);
        Emu.key(Emu.LEFT);
        Emu.display().keyPressed(Emu.FIRE);
        Emu.waitFor(() -> MIDletBridge.getCurrentMIDlet() != again);
        // The URL's message is waited for rather than checked right after the program has ended.
        Emu.waitFor(() -> messages.toString().contains(URL));
    }
}
