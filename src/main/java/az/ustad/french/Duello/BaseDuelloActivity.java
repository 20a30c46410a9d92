package az.ustad.french.Duello;

import android.os.Bundle;

import az.ustad.french.Util.BaseActivity;
import az.ustad.french.webmodel.PwmRespAddDuelScore;

import com.android.volley.Response;
import com.squareup.otto.Bus;

import java.util.List;

/**
 * Base of GameActivity for duels: the room, the messages between the two players and the events
 * posted on eventBus.
 */
public class BaseDuelloActivity extends BaseActivity {

    public Bus eventBus = new Bus();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus.register(this);
    }

    @Override
    protected void onDestroy() {
        eventBus.unregister(this);
        super.onDestroy();
    }

    public void Start(List<String> questionIds, String duelloType, int userId) {
        throw new UnsupportedOperationException("issue 9");
    }

    public boolean IsOrganizer() {
        throw new UnsupportedOperationException("issue 9");
    }

    public void SendAnswered(int questionIndex) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void SendCorrect(int questionIndex) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void SendIncorrect(int questionIndex) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void SendTimeout(int questionIndex) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void SendUsedJoker(String joker) {
        throw new UnsupportedOperationException("issue 9");
    }

    public void SendUserInfo() {
        throw new UnsupportedOperationException("issue 9");
    }

    public void leaveRoom() {
        throw new UnsupportedOperationException("issue 9");
    }

    public void GetUserDuelStats(int userId, Response.Listener<PwmRespAddDuelScore> listener) {
        throw new UnsupportedOperationException("issue 9");
    }
}
