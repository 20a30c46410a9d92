/*
 * Four integer values per level: start, count and random.
 */
package az.ustad.french.Model;

public class QuestionDataHelperRow {
    public int Level;
    public int Start;
    public int Count;
    public int Random;
}
