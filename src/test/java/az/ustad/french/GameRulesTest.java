package az.ustad.french;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import az.ustad.french.Model.GameModel;
import az.ustad.french.Model.Question;
import az.ustad.french.Service.JokerHelper;
import az.ustad.french.Service.UtilHelper;
import az.ustad.french.Util.ConfigHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The rules the single game rests on: prizes, safe levels and timing, the jokers' shares, the
 * question bank's split per level, the answered questions and the black list.
 */
public class GameRulesTest extends AppTest {

    /** A screen to host the helpers, the question bank of the current category picked as a resumed screen picks it. */
    static Activity Host() {
        // Strings are loaded before the screen is built, so the helpers created on it can already
        // read them.
        UtilHelper.LoadStrings();
        return Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void prizesSafeLevelsAndTiming() {
        GameModel model = new GameModel(Host(), false, null);
        // level, LeveltoOdul, LeveltoOdul2, ElendiOdul
        int[][] expected = {{1, 500, 0, 0}, {2, 1000, 500, 0}, {3, 2000, 1000, 1000}, {7, 15000, 7500, 1000},
                {8, 30000, 15000, 15000}, {12, 1000000, 250000, 15000}};
        // Only the levels listed in expected are checked, and its rows must be in rising level
        // order, because row only moves on when its level comes up.
        int row = 0;
        for (int level = 1; level <= 12; level++) {
            model.Next();
            // Levels 1 to 7 give 30 seconds per question, levels 8 to 12 give 60.
            assertEquals(level < 8 ? 30 : 60, model.CURRENT_QUESTION_TIME);
            if (expected[row][0] == level) {
                assertEquals(expected[row][1], model.LeveltoOdul());
                assertEquals(expected[row][2], model.LeveltoOdul2());
                assertEquals(expected[row][3], model.ElendiOdul());
                row++;
            }
        }
        // Every row was reached, so a level missing from the loop or a row out of order fails
        // here.
        assertEquals(expected.length, row);
        // There are only twelve levels: asking for a thirteenth question gives null.
        assertNull(model.Next());
    }

    @Test
    public void audienceSharesAndFiftyFifty() {
        JokerHelper helper = new JokerHelper(Host());
        for (int count = 2; count <= 4; count++)
            for (int answer = 0; answer < count; answer++)
                for (int i = 0; i < 30; i++) {
                    // The list is copied into a new ArrayList each round, so it is modifiable and
                    // shares nothing with earlier rounds.
                    List<String> options = new ArrayList<>(Arrays.asList("a", "b", "c", "d").subList(0, count));
                    Question question = new Question(1, "?", options, options.get(answer));
                    List<Integer> shares = helper.SeyirciOranlar(question);
                    int sum = 0;
                    for (int share : shares)
                        sum += share;
                    assertEquals(100, sum);
                    if (answer < count - 1)
                        assertTrue(shares.get(answer) >= 50);

                    List<String> removed = helper.YariYariya(question);
                    // Fifty-fifty removes two of four options, but only one of two or three.
                    assertEquals(count == 4 ? 2 : 1, removed.size());
                    assertFalse(removed.contains(question.Answer));
                }
    }

    @Test
    public void questionsComeFromTheirLevelAndAnsweredOnesWait() {
        Activity host = Host();
        // With no black list, all three questions of each level can be asked.
        ConfigHelper.BlackList = "";
        List<Set<String>> asked = new ArrayList<>();
        for (int level = 1; level <= 12; level++)
            asked.add(new HashSet<String>());
        for (int game = 0; game < 3; game++) {
            GameModel model = new GameModel(host, false, null);
            for (int level = 1; level <= 12; level++) {
                Question question = model.Next();
                // ids are xxxx-LLNN, LL the level and NN the line in it: each level has three, 01 to 03
                assertTrue(question.Id, question.Id.matches(String.format(".*-%02d0[123]", level)));
                asked.get(level - 1).add(question.Id);
            }
        }
        // answered questions don't come back until the level's are used up: three games ask all three, the range's last line too
        for (Set<String> ids : asked)
            assertEquals(3, ids.size());

        // With c100 and c102 listed, c101-0102 is the only level-1 question left, so every game
        // asks it, even after it has been answered.
        ConfigHelper.BlackList = "#c100#c102";
        for (int game = 0; game < 3; game++)
            assertEquals("c101-0102", new GameModel(host, false, null).Next().Id);
        // Reset, so later tests start with no black list.
        ConfigHelper.BlackList = "";
    }
}
