/*
 * Quiz question: level, text, option strings, answer, optional image URL and id.
 */
package az.ustad.french.Model;

import java.util.ArrayList;
import java.util.List;

public class Question {
    public int Level;
    public String Text;
    public String ImageUrl;
    /**
     * This empty list survives only with the no-argument constructor. The others replace it with
     * the caller's list, which may be null.
     */
    public List<String> Options = new ArrayList<String>();
    public String Answer;
    public String Id;


    /**
     * Id and ImageUrl stay null here.
     */
    public Question(int level, String text, List<String> options, String answer) {
        Level = level;
        Text = text;
        Answer = answer;
        Options = options;
    }

    public Question(int level, String text, List<String> options, String answer, String imageUrl) {
        Level = level;
        Text = text;
        Answer = answer;
        Options = options;
        ImageUrl = imageUrl;
    }

    public Question() {

    }

}
