package az.ustad.french.webmodel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PwmReqInsertFriends implements Serializable {

    private static final long serialVersionUID = 7103286278665486928L;

    private String uuid;
    private String hash;
    private BigDecimal fbId;
    private List<BigDecimal> friendsIdList;

    /**
     * @return the uuid
     */
    public String getUuid() {
	return uuid;
    }

    /**
     * @param uuid
     *            the uuid to set
     */
    public void setUuid(String uuid) {
	this.uuid = uuid;
    }

    /**
     * @return the hash
     */
    public String getHash() {
	return hash;
    }

    /**
     * @param hash
     *            the hash to set
     */
    public void setHash(String hash) {
	this.hash = hash;
    }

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
	return "PwmReqInsertFriends [uuid=" + uuid + ", hash=" + hash + ", fbId=" + fbId + ", friendsIdList="
		+ friendsIdList + "]";
    }

}
