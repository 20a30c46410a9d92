package az.ustad.french.webmodel;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Signs the web service requests: each request carries a fresh uuid and the hash of that uuid
 * with the app secret, which the server checks.
 */
public class Security {

    /**
     * Appended to the uuid before hashing. The server must hold the same value, so changing it
     * breaks every request's hash.
     */
    private static final String APP_SECRET = "az.ustad.french#Pwm-7c41e9";

    public static String getUuid() {
	return UUID.randomUUID().toString();
    }

    /**
     * SHA-256 of uuid + secret as lower-case hex; null when uuid is null.
     */
    public static String getHash(String uuid) {
	if (uuid == null) {
	    return null;
	}
	try {
	    MessageDigest digest = MessageDigest.getInstance("SHA-256");
	    // UTF-8 is fixed so the hashed bytes do not depend on the device's default charset.
	    byte[] bytes = digest.digest((uuid + APP_SECRET).getBytes(Charset.forName("UTF-8")));
	    StringBuilder sb = new StringBuilder();
	    for (byte b : bytes) {
		// & 0xff gives an int from 0 to 255; for example, byte -1 becomes 255 and prints "ff". The
		// 32 digest bytes give 64 hex characters.
		sb.append(String.format("%02x", b & 0xff));
	    }
	    return sb.toString();
	} catch (Exception e) {
	    return null;
	}
    }

}
