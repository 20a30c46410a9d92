/*
 * Event payload holding only the index of a timed-out question.
 */
package az.ustad.french.Duello.Event;

public class TimeoutEvent {
    public int QuestionIndex;
}
