/*
 * Holds a status plus a list of friend entries for one reply; the list stays null until
 * setFriendDatas or the first addFriendData call, so callers of getFriendDatas must handle null.
 */
package az.ustad.french.webmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PwmRespGetFriendsData implements Serializable {
    private static final long serialVersionUID = 6304042854157317545L;

    private PwmStatus status;

    private List<PwmFriendData> friendDatas;

    public PwmStatus getStatus() {
	return status;
    }

    public void setStatus(PwmStatus status) {
	this.status = status;
    }

    public List<PwmFriendData> getFriendDatas() {
	return friendDatas;
    }

    public void setFriendDatas(List<PwmFriendData> friendDatas) {
	this.friendDatas = friendDatas;
    }

    @Override
    public String toString() {
	return "PwmRespGetFriendsData [status=" + status + ", friendDatas=" + friendDatas + "]";
    }

    /**
     * Creates the list on first use; a null argument is stored as an element, since nothing here
     * filters it.
     */
    public void addFriendData(PwmFriendData data) {
	if (friendDatas == null) {
	    friendDatas = new ArrayList<PwmFriendData>();
	}
	friendDatas.add(data);
    }

}
