package az.ustad.french.webmodel;

import java.io.Serializable;

public class PwmStatus implements Serializable {

    private static final long serialVersionUID = -1818498893062403525L;

    /**
     * The only code given a name here. Every other value is something other than success.
     */
    public static final int SUCCESS = 1;

    /**
     * A primitive int, so a status built without setCode reads 0, which is not SUCCESS.
     */
    private int code;
    private String message;

    /**
     * @return the code
     */
    public int getCode() {
	return code;
    }

    /**
     * @param code
     *            the code to set
     */
    public void setCode(int code) {
	this.code = code;
    }

    /**
     * @return the message
     */
    public String getMessage() {
	return message;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(String message) {
	this.message = message;
    }

    @Override
    public String toString() {
	return "PwmStatus [code=" + code + ", message=" + message + "]";
    }

}
