/**
 * Runs the animation loop for the current screen, roughly every 50 ms. Each pass lets the screen
 * and every registered Updatable add dirty areas to one BoundsTracker, then repaints that area
 * once. Animations pause after three minutes without user interaction. When the screen is no
 * longer current, the screen is dropped, and the next idle pass releases shared resources and
 * clears running.
 */
public class RenderThread extends Thread {

    protected static boolean running;
    private static CommandList listeners;

    public void run()
    {
        long sleepTime = 50;
        BoundsTracker tracker = new BoundsTracker();

        while ( true )
            {
            try
                {
                Thread.sleep( sleepTime );

                ScreenItem screen = Constants.currentScreen;

                if ( screen != null )
                    {
                    long start = System.currentTimeMillis();

                    if ( start - screen.lastInteractionTime < 180000 ) // pause animations after 3 minutes of inactivity
                        {
                        // update canvas and active components
                        screen.update( start, tracker );
                        if ( listeners != null )
                            {
                            // The loop stops at the first null slot, so entries after a gap are
                            // not updated.
                            Object[] array = listeners.getInternalArray();
                            for ( int i = 0; i < array.length; i++)
                                {
                                Updatable up = (Updatable) array[i];
                                if ( up != null )
                                    {
                                    up.update( start, tracker );
                                    }
                                else break;
                                }
                            }
                        if ( tracker.isSet() )
                            {
                            screen.requestRepaint(
                                tracker.getMinX(),
                                tracker.getMinY(),
                                tracker.getWidth() + 1,
                                tracker.getHeight() + 1 );
                            tracker.reset();
                            screen.flushRepaints();
                            }
                        }

                    // Only a running thread checks whether the display still shows this screen. If
                    // it does not, the screen is cleared, so the next pass takes the idle branch.
                    if ( running )
                        {
                        DisplayManager dm = Constants.displayManager;
                        if ( dm.getCurrent() != screen ) Constants.currentScreen = null;
                        }

                    long elapsed = System.currentTimeMillis() - start;
                    // Keeps a steady frame pace. A pass of 15 ms sleeps 35 ms, and any pass of 40
                    // ms or more still sleeps 10 ms.
                    if ( elapsed >= 40 ) sleepTime = 10;
                    else sleepTime = 50 - elapsed;
                    }
                else
                    {
                    if ( running )
                        {
                        // Resources are released once per stop, because running is cleared here.
                        // After that the loop polls every 300 ms.
                        Constants.releaseResources();
                        running = false;
                        }
                    sleepTime = 300;
                    }
                }
            catch ( InterruptedException e ) {}
            catch ( Throwable t ) {}
        }
    }

    public static void addListener( Updatable up ) {
        // The list is created on first use, and an Updatable that is already listed is not added
        // again.
        if ( listeners == null ) listeners = new CommandList();
        if ( !listeners.contains( up ) ) listeners.add( up );
    }

    public static void removeListener( Updatable up ) {
        if ( listeners != null ) listeners.remove( up );
    }
}
