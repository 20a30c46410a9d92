/*
 * Holds the state of one twelve-question game: the question list, current level, per-question time
 * limit and joker counts. Next advances the level and records each question it hands out in the
 * database. The reward methods map LEVEL onto Rewards. ElendiOdul returns the amount secured by
 * the highest BARAJLEVELS threshold already passed.
 */
package az.ustad.french.Model;

import android.app.Activity;

import az.ustad.french.Service.DBOperations;
import az.ustad.french.Service.GetQuestionHelper;

import java.util.List;

public class GameModel {
    Activity activity;
    public final int[] Rewards = {500, 1000, 2000, 3000, 5000, 7500, 15000, 30000, 60000, 125000, 250000, 1000000};
    public final int[] BARAJLEVELS = {2, 7};
    private final int QUESTIONCOUNT = 12; // must match the length of Rewards
    private GetQuestionHelper QuestionDataService;
    public int LEVEL;
    public Question CURRENT_QUESTION;
    public int CURRENT_QUESTION_TIME;
    public List<Question> QUESTIONS;
    DBOperations db;

    // joker
    public Boolean JOKER_YUZDEELLI;
    public int JOKER_SEYIRCI;
    public int JOKER_TELEFON;
    public int JOKER_QUESTIONREFRESH;
    public Boolean JOKER_CIFTCEVAP;
    public Boolean USEABLE_CIFTCEVAP;




    /**
     * A non-null demoQuestion list is used as given. Otherwise QUESTIONCOUNT questions come from
     * GetQuestionHelper, and Next expects at least that many entries.
     */
    public GameModel(Activity c, boolean IsBonusVersion, List<Question> demoQuestion) {
        activity = c;
        QuestionDataService = new GetQuestionHelper(activity);
        LEVEL = 0;

        JOKER_YUZDEELLI = true;
        JOKER_SEYIRCI = 1;
        JOKER_TELEFON = 1;
        JOKER_QUESTIONREFRESH = 1;
        JOKER_CIFTCEVAP = false;
        USEABLE_CIFTCEVAP = false;

        if (demoQuestion == null)
            QUESTIONS = QuestionDataService.ListQuestionPackage(QUESTIONCOUNT, null);
        else
            QUESTIONS = demoQuestion;

        db = new DBOperations(activity);
    }

    /**
     * Returns null once LEVEL reaches 12. Otherwise it raises LEVEL and returns the question at
     * index LEVEL-1, so reaching level 8 both enables JOKER_CIFTCEVAP and starts the 60-second
     * limit.
     */
    public Question Next() {
        if (LEVEL == QUESTIONCOUNT) {
            // Game Over
            return null;
        } else {
            LEVEL++;
            CURRENT_QUESTION = QUESTIONS.get(LEVEL - 1);
            USEABLE_CIFTCEVAP = false;
            if (LEVEL == 8) JOKER_CIFTCEVAP = true;

            if (LEVEL >= 8)
                CURRENT_QUESTION_TIME = 60;
            else
                CURRENT_QUESTION_TIME = 30;

            db.insertAnsweredQuestion(CURRENT_QUESTION.Id, String.valueOf(LEVEL));
            return CURRENT_QUESTION;
        }
    }

    public void ChangeCurrentQuestion() {
        CURRENT_QUESTION = QuestionDataService.GetRandomQuestion(LEVEL);
    }

    /**
     * Reward for the current level: LEVEL 3 gives Rewards[2] = 2000, and LEVEL 0 gives 0.
     */
    public int LeveltoOdul() {
        return (LEVEL - 1) < 0 ? 0 : Rewards[LEVEL - 1];
    }

    /**
     * Reward one level back: LEVEL 3 gives 1000, and LEVEL 1 or 0 gives 0.
     */
    public int LeveltoOdul2() {
        return (LEVEL - 2) < 0 ? 0 : Rewards[LEVEL - 2];
    }

    /**
     * Keeps the last threshold that LEVEL-1 reaches. LEVEL 8 passes 2 and 7 and returns Rewards[6]
     * = 15000. LEVEL 3 returns Rewards[1] = 1000. Below LEVEL 3 the result is 0.
     */
    public int ElendiOdul() {
        int odulindex = -1;
        for (int i = 0; i < BARAJLEVELS.length; i++) {
            if (LEVEL - 1 >= BARAJLEVELS[i]) {
                odulindex = BARAJLEVELS[i];
            }
        }
        return odulindex == -1 ? 0 : Rewards[odulindex - 1];
    }

}
