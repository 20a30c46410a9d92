/*
 * Produces quiz lifeline results for a Question: audience percentages, options to hide, and a
 * phone-friend answer line. Responder names and answer patterns come from string resources loaded
 * once at construction.
 */
package az.ustad.french.Service;

import android.app.Activity;

import az.ustad.french.Model.Question;
import az.ustad.french.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class JokerHelper {

    final List<String> PhoneResponders = new ArrayList<>();
    final List<String> PhoneAnswersPattern = new ArrayList<>();
    Activity activity;

    public JokerHelper(Activity activity) {
        this.activity = activity;
        initialize();
    }

    /**
     * Names are looked up as responder1..responderN and answerpattern1..answerpatternN, with N
     * from the count strings; a missing name yields id 0 and getString throws.
     */
    private void initialize() {
        int count = Integer.parseInt(activity.getString(R.string.responder_count));
        int id;
        for (int i = 1; i <= count; i++) {
            id = activity.getResources().getIdentifier("responder" + String.valueOf(i), "string", activity.getPackageName());
            PhoneResponders.add(activity.getString(id));
        }

        count = Integer.parseInt(activity.getString(R.string.answerpattern_count));

        for (int i = 1; i <= count; i++) {
            id = activity.getResources().getIdentifier("answerpattern" + String.valueOf(i), "string", activity.getPackageName());
            PhoneAnswersPattern.add(activity.getString(id));
        }
    }

    /**
     * Percentages follow option order: each option but the last gets 50-69 if it is the answer,
     * else 0-9, and the last gets the remainder so all sum to 100. With four options and the
     * answer second, 5, 62, 3 leave 30 for the last; with the answer last it gets only what
     * remains, such as 87.
     */
    public List<Integer> SeyirciOranlar(Question question) {

        Random rnd = new Random();
        List<Integer> results = new ArrayList<>();
        for (int i = 0; i < (question.Options.size() - 1); i++) {
            if (question.Options.get(i).equals(question.Answer))
                results.add(50 + (rnd.nextInt(20)));
            else
                results.add(rnd.nextInt(10));
        }

        results.add(100 - SumList(results));

        return results;
    }

    public List<String> YariYariya(Question question) {
        int lineLimit = 1;

        // Four options hide two (size / 2); fewer than four hide one.
        if (question.Options.size() >= 4) lineLimit = question.Options.size() / 2;

        List<String> options = new ArrayList<>();
        for (int i = 0; i < question.Options.size(); i++) {
            options.add(UtilHelper.fromHtml(question.Options.get(i)).toString());
        }
        Collections.shuffle(options, new Random(System.nanoTime()));

        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).equals(UtilHelper.fromHtml(question.Answer).toString())) {
                // Comparison uses HTML-stripped text on both sides, so the returned strings are
                // plain text, not the stored markup.
                options.remove(i);
                break;
            }
        }

        return options.subList(0, lineLimit);
    }

    public String TelefonCevap(Question question) {
        Random rnd = new Random();
        String r;

        // Every "%s" in the pattern becomes the quoted answer; both lists must be non-empty or
        // nextInt(0) throws.
        r = PhoneAnswersPattern.get(rnd.nextInt(PhoneAnswersPattern.size()));
        r = r.replace("%s", "\"" + question.Answer + "\"");

        r = PhoneResponders.get(rnd.nextInt(PhoneResponders.size())) + ":\n" + r;

        return r;
    }

    private int SumList(List<Integer> list) {
        int sum = 0;
        for (int i = 0; i < list.size(); i++) {
            sum += list.get(i);
        }
        return sum;
    }

}
