/*
 * Leaderboard entry holding a user id, score, name, picture URL and index.
 */
package az.ustad.french.Model;

public class Score {
    public String UserId;
    public int Score;
    public String Name;
    public String PictureUrl;
    public void Score(){

    }

    public int Index;
}
