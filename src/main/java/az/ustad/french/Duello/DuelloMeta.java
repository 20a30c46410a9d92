/*
 * Plain holder for an opponent's user id, username and image URL, starting at zero and empty
 * strings.
 */
package az.ustad.french.Duello;

public class DuelloMeta {
    public int OpponentUserId = 0;
    public String OpponentUsername = "";
    public String OpponentImageUrl = "";
}
