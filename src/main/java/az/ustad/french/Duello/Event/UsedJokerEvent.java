/*
 * Event payload naming, as a string, the joker that was used.
 */
package az.ustad.french.Duello.Event;

public class UsedJokerEvent {
    public String Joker;
}
