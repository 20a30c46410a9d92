/*
 * Event payload holding only a question index, for the incorrect case.
 */
package az.ustad.french.Duello.Event;

public class IncorrectEvent {
    public int QuestionIndex;
}
