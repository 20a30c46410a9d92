package az.ustad.french.webmodel;

import java.io.Serializable;

/**
 * What every request carries: its uuid and the hash that signs it (Security).
 */
public class PwmReqBase implements Serializable {

    private static final long serialVersionUID = 2874311925461872097L;

    /**
     * Set both together: hash is Security.getHash(uuid). A new uuid without a new hash no longer
     * matches.
     */
    private String uuid;
    private String hash;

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

}
