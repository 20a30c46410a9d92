/*
 * Event payload holding only the index of an answered question.
 */
package az.ustad.french.Duello.Event;

public class AnsweredEvent {
    public int QuestionIndex;
}
