/*
 * Builds quiz questions from two raw resources. One is a header giving each level's line range and
 * the other is a data file of encrypted question lines. Both are cached in static fields shared by
 * every instance and reloaded only when UtilHelper.HeaderFile or UtilHelper.DataFile names another
 * resource. ListQuestionPackage reads the header first, because the data lines are split into
 * per-level lists by the header's end indexes. A line is decrypted with UtilHelper.DESDecrypt only
 * when examined, then split on '#': field 1 is the text, 2 the answer, 3 to 5 other options, 6 the
 * id and an optional 7 an image URL.
 */
package az.ustad.french.Service;

import android.app.Activity;
import android.util.Log;

import az.ustad.french.Model.Question;
import az.ustad.french.Model.QuestionDataHelperRow;
import az.ustad.french.Util.ConfigHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class GetQuestionHelper {

    Activity activity;
    DBOperations db;
    /**
     * Header rows in file order; row k gives the bounds of level k+1, so the parsed Level value
     * plays no part in lookups.
     */
    static List<QuestionDataHelperRow> helpers;
    /**
     * Outer index j holds the still-encrypted lines of level j+1; null until the first load, and
     * null again if reading the data resource fails.
     */
    static List<List<String>> AllEncryptQuestions = null;

    /**
     * Compared with UtilHelper's current ids so that switching to another resource triggers a
     * reload.
     */
    static int LastReadDataFile = 0;
    static int LastReadHeaderFile = 0;

    public GetQuestionHelper(Activity activity) {
        this.activity = activity;
        db = new DBOperations(activity);
    }

    /**
     * Returns initLevel questions, one per level from 1 upward, with Level set to the position
     * i+1. With questionIds null each is picked at random; otherwise questionIds.get(j) is the
     * wanted id for level j+1, so that list needs at least initLevel entries.
     */
    public List<Question> ListQuestionPackage(int initLevel, List<String> questionIds) {
        ReadHeader();

        if (AllEncryptQuestions == null || LastReadDataFile != UtilHelper.DataFile)
            AllEncryptQuestions = GetAllEncryptQuestions();

        List<String> sorular;

        if (questionIds == null)
            sorular = GetQuestionsRandom(initLevel);
        else
            sorular = GetQuestionsByQuestionIds(initLevel, questionIds);

        List<Question> questions = new ArrayList<>();
        if (sorular != null) {
            String[] arr;
            for (int i = 0; i < sorular.size(); i++) {

                arr = sorular.get(i).split("#");

                Question question = new Question();
                question.Level = i + 1;
                question.Text = arr[1];
                question.Answer = arr[2];
                // Empty option fields are skipped, so a question may have fewer than four options;
                // the answer is always appended last and the shuffle below moves it.
                if (!arr[3].equals("")) question.Options.add(arr[3]);
                if (!arr[4].equals("")) question.Options.add(arr[4]);
                if (!arr[5].equals("")) question.Options.add(arr[5]);
                question.Options.add(question.Answer);
                question.Id = arr[6];
                // split drops trailing empty fields, so a line with an empty or absent image field
                // has seven entries and leaves ImageUrl unset.
                if (arr.length > 7) question.ImageUrl = arr[7];
                question = ShuffleQuestionOptions(question);

                questions.add(question);
            }
        }

        return questions;
    }

    public void ReadHeader() {

        try {

            if (helpers == null || LastReadHeaderFile != UtilHelper.HeaderFile) {

                helpers = new ArrayList<>();
                String line;
                int id = UtilHelper.HeaderFile;
                InputStream is = activity.getResources().openRawResource(id);
                Log.d("READFILE", "Header File:" + activity.getResources().getResourceName(id));
                LastReadHeaderFile = id;
                BufferedReader bfr = new BufferedReader(new InputStreamReader(is));

                line = bfr.readLine();
                String[] arr;
                while (line != null) {
                    arr = line.split("#");
                    QuestionDataHelperRow helper = new QuestionDataHelperRow();
                    helper.Level = Integer.parseInt(arr[0]);
                    helper.Start = Integer.parseInt(arr[1]);
                    helper.Count = Integer.parseInt(arr[2]);
                    // Random is the zero-based index of the level's last data line: Start 0, Count
                    // 50 gives 49; Start 50, Count 40 gives 89. Only this value drives the split,
                    // so rows must describe consecutive ranges in level order.
                    helper.Random = (helper.Count + helper.Start) - 1;
                    helpers.add(helper);

                    line = bfr.readLine();
                }
                bfr.close();
                is.close();
            }

        } catch (IOException e) {
        }

    }

    /**
     * Level j+1 draws from list j, so initLevel must not exceed the twelve lists
     * GetAllEncryptQuestions creates, and that cache must already be loaded.
     */
    public List<String> GetQuestionsRandom(int initLevel) {
        List<String> questions = new ArrayList<>();
        for (int j = 0; j < initLevel; j++) {
            questions.add(GetQuestionLineRandom(String.valueOf(j + 1), AllEncryptQuestions.get(j)));
        }
        return questions;
    }

    public List<String> GetQuestionsByQuestionIds(int initLevel, List<String> questionids) {
        List<String> questions = new ArrayList<>();
        for (int j = 0; j < initLevel; j++) {
            questions.add(GetQuestionLineById(String.valueOf(j + 1), AllEncryptQuestions.get(j), questionids.get(j)));
        }
        return questions;
    }

    public List<List<String>> GetAllEncryptQuestions() {

        List<List<String>> returnList = null;
        try {
            String line;
            returnList = new ArrayList<>();
            int id = UtilHelper.DataFile;
            InputStream is = activity.getResources().openRawResource(id);
            Log.d("READFILE", "Data File:" + activity.getResources().getResourceName(id));
            LastReadDataFile = id;
            BufferedReader bfr = new BufferedReader(new InputStreamReader(is));
            line = bfr.readLine();
            int currentLevel = 1;
            int currentLimit = helpers.get(0).Random;
            int currentIndex = 0;

            // Twelve lists are created whatever the header's row count, so levels without a header
            // row stay empty instead of missing.
            for (int i = 0; i < 12; i++) {
                returnList.add(new ArrayList<String>());
            }

            while (line != null) {

                // Lines whose running index is up to the current limit go to the current level.
                // The line at index == limit is the level's last one and moves the split on to the
                // next level's limit; lines past the last header row's limit go into no list.
                if (currentLimit >= currentIndex)
                    returnList.get(currentLevel - 1).add(line);

                if (currentLimit == currentIndex && currentLevel < helpers.size()) {
                    currentLevel++;
                    currentLimit = helpers.get(currentLevel - 1).Random;
                }
                currentIndex++;

                line = bfr.readLine();
            }
            bfr.close();
            is.close();
        } catch (IOException e) {
            returnList = null;
        }

        return returnList;
    }

    /**
     * Shuffles the passed list in place, which is the cached level list itself, then decrypts
     * lines in that order until one passes both filters; returns null when none does.
     */
    public String FindQuestionLineRandom(String level, List<String> questions) {
        String returnLine = null;
        String BL = ConfigHelper.BlackList;
        Boolean blackListFind = false;

        // With no blacklist configured a single space is used, so the contains check below finds
        // nothing.
        if (BL == null) BL = " ";

        List<String> answeredGuids = db.getAnsweredQuestionGuidByLevel(level);

        Collections.shuffle(questions, new Random(System.nanoTime()));
        for (int i = 0; i < questions.size(); i++) {
            String line = UtilHelper.DESDecrypt(questions.get(i));
            String guid = line.split("#")[6];
            // Only the id part before the first '-' is checked, case-insensitively, against
            // '#'-prefixed entries: id "Q7-001" is blacklisted when the list contains "#q7".
            blackListFind = BL.toLowerCase().contains("#" + guid.split("-")[0].toLowerCase());
            if (!blackListFind && !answeredGuids.contains(guid)) {
                returnLine = line;
                break;
            }
        }

        return returnLine;
    }

    /**
     * Fallback order: a fresh line; if none, clear the level's answered records (a failure is only
     * logged) and search again; if still none, the first line of the just-shuffled list, ignoring
     * the blacklist. An empty list throws at that last step.
     */
    public String GetQuestionLineRandom(String level, List<String> questions) {
        String returnLine = FindQuestionLineRandom(level, questions);
        if (returnLine == null) {
            try {
                db.deleteAnsweredQuestionByLevel(level);
            } catch (Exception e) {
                Log.e("deleteAnswered", e.toString());
            }
            returnLine = FindQuestionLineRandom(level, questions);
            if (returnLine == null) {
                returnLine = UtilHelper.DESDecrypt(questions.get(0));
            }
        }
        return returnLine;
    }

    /**
     * Decrypts lines in order until the id matches exactly, returning a match even if blacklisted
     * or answered; an id not found falls back to a random pick.
     */
    public String GetQuestionLineById(String level, List<String> questions, String guid) {
        String returnLine = null;
        for (int i = 0; i < questions.size(); i++) {
            String line = UtilHelper.DESDecrypt(questions.get(i));
            String vGuid = line.split("#")[6];
            if (guid.equals(vGuid)) {
                returnLine = line;
                break;
            }
        }
        if (returnLine == null) returnLine = GetQuestionLineRandom(level, questions);
        return returnLine;
    }

    /**
     * Same parsing as ListQuestionPackage for one 1-based level; AllEncryptQuestions must be
     * loaded first, as this method does not load it.
     */
    public Question GetRandomQuestion(int currentlevel) {
        List<String> questions = AllEncryptQuestions.get(currentlevel - 1);
        String[] arr = GetQuestionLineRandom(String.valueOf(currentlevel), questions).split("#");
        Question question = new Question();
        question.Level = currentlevel;
        question.Text = arr[1];
        question.Answer = arr[2];
        if (!arr[3].equals("")) question.Options.add(arr[3]);
        if (!arr[4].equals("")) question.Options.add(arr[4]);
        if (!arr[5].equals("")) question.Options.add(arr[5]);
        question.Options.add(question.Answer);
        question.Id = arr[6];
        if (arr.length > 7) question.ImageUrl = arr[7];
        question = ShuffleQuestionOptions(question);
        return question;
    }

    /**
     * Options is replaced by a shuffled copy and the same Question object is returned.
     */
    private Question ShuffleQuestionOptions(Question question) {

        List<String> options = new ArrayList<>();
        for (int i = 0; i < question.Options.size(); i++) {
            options.add(question.Options.get(i));
        }
        Collections.shuffle(options, new Random(System.nanoTime()));
        question.Options = options;

        return question;
    }
}
