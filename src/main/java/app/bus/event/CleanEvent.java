package app.bus.event;

/**
 * Posted when a clean screen closes: the screens behind it refresh their figures.
 */
public class CleanEvent {
}
