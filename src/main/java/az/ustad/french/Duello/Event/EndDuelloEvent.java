/*
 * Duel outcome from DuelloStatus: four flags, plus the other side's non-"C" status as the reason.
 */
package az.ustad.french.Duello.Event;

public class EndDuelloEvent {
    public boolean IsWin;
    public boolean IsDraw;
    public boolean IsLose;
    public boolean IsNext;

    public String WinReason;
    public String LoseReason;
}
