/*
 * Event payload holding only a question index, for the correct case.
 */
package az.ustad.french.Duello.Event;

public class CorrectEvent {
    public int QuestionIndex;
}
