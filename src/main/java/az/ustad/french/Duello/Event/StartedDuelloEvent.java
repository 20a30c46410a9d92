/*
 * Event payload listing the question ids for a started duel.
 */
package az.ustad.french.Duello.Event;

import java.util.List;

public class StartedDuelloEvent {
    public List<String> QuestionIds;
}
