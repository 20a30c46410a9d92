/*
 * Empty marker event; its type alone carries the signal.
 */
package az.ustad.french.Duello.Event;

public class LeftEvent {
}
