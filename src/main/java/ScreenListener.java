/**
 * Anything the DisplayManager can show.
 */
public interface ScreenListener {
}
