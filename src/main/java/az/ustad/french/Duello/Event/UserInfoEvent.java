/*
 * User profile payload. TotalScore is a BigInteger, and TotalWinCounter is a boxed Integer that
 * may be null.
 */
package az.ustad.french.Duello.Event;

import java.math.BigInteger;

public class UserInfoEvent {
    public int UserId;
    public String Username;
    public String ImageUrl;
    public String Location;
    public BigInteger TotalScore;
    public Integer TotalWinCounter;

}
