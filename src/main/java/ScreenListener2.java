/**
 * Callback receiving the ScreenItem that raised an event.
 */
public interface ScreenListener2 {

    void handleEvent(ScreenItem sender);

    }
