/*
 * Tracks both players' answers for one duel round and posts an EndDuelloEvent on the given Otto
 * bus once both sides have answered and reported a status. Callers set IsMyAnswered and
 * IsOpponentAnswered directly and pass statuses through the two setters. Each setter re-runs the
 * check, so whichever piece arrives last fires the event.
 */
package az.ustad.french.Duello;

import az.ustad.french.Duello.Event.EndDuelloEvent;

import com.squareup.otto.Bus;

public class DuelloStatus {

    public boolean IsCameUserInfo = false;
    public boolean IsGoneUserInfo = false;
    public boolean IsMyAnswered = false;
    public boolean IsOpponentAnswered = false;
    public boolean MyWin = false;
    public Bus EventBus;
    private String MyStatus ="";
    private String OpponentStatus = "";
    public int OpponentLevel = -1;
    public boolean Finished = false;

    public DuelloStatus(Bus bus){
        EventBus = bus;
    }

    public void setMyStatus(String status){
        MyStatus = status;
        CheckStatus();
    }

    public void setOpponentStatus(String status){
        OpponentStatus = status;
        CheckStatus();
    }

    /**
     * Nothing is posted until both answered flags are true and both statuses are non-empty. "C"
     * counts as correct: mine "C" and the opponent's "X" gives a win with WinReason "X", and two
     * non-"C" statuses give a draw.
     */
    private void CheckStatus(){
        if(IsMyAnswered && IsOpponentAnswered && !MyStatus.isEmpty() && !OpponentStatus.isEmpty()){
            EndDuelloEvent event =  new EndDuelloEvent();

            if(MyStatus.equals("C") && OpponentStatus.equals("C")){ // next
                event.IsNext = true;
            }else if(MyStatus.equals("C") && !OpponentStatus.equals("C")){ // win
                MyWin= true;
                event.IsWin = true;
                event.WinReason = OpponentStatus;
            }
            else if(!MyStatus.equals("C") && OpponentStatus.equals("C")){ // lose
                event.IsLose = true;
                event.LoseReason = MyStatus;
            }else{ // draw
                event.IsDraw = true;
            }

            Finished = true;
            EventBus.post(event);
        }
    }
}
