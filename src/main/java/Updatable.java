/**
 * Part of the render loop: updated on each pass, it adds the area it changed to the tracker.
 */
public interface Updatable {
    void update(long time, BoundsTracker tracker);
}
