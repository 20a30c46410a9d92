/*
 * Request that sends one fbId together with a list of friend ids; it inherits the uuid and hash
 * from PwmReqBase and prints all four in toString.
 */
package az.ustad.french.webmodel;

import java.math.BigDecimal;
import java.util.List;

public class PwmReqInsertFriends extends PwmReqBase {

    private static final long serialVersionUID = 7103286278665486928L;

    private BigDecimal fbId;
    /**
     * The setter stores the caller's list reference, so changes made to that list after setting
     * show up in this request.
     */
    private List<BigDecimal> friendsIdList;

    /**
     * @return the fbId
     */
    public BigDecimal getFbId() {
	return fbId;
    }

    /**
     * @param fbId
     *            the fbId to set
     */
    public void setFbId(BigDecimal fbId) {
	this.fbId = fbId;
    }

    /**
     * @return the friendsIdList
     */
    public List<BigDecimal> getFriendsIdList() {
	return friendsIdList;
    }

    /**
     * @param friendsIdList
     *            the friendsIdList to set
     */
    public void setFriendsIdList(List<BigDecimal> friendsIdList) {
	this.friendsIdList = friendsIdList;
    }

    @Override
    public String toString() {
	// Null fields print as "null", and the list prints through its own toString.
	return "PwmReqInsertFriends [uuid=" + getUuid() + ", hash=" + getHash() + ", fbId=" + fbId + ", friendsIdList="
		+ friendsIdList + "]";
    }

}
