/*
 * Checked exception that carries a numeric error code, an optional HTTP status and a message;
 * ApiRequest and JsonResponseHandler throw it for transport failures, bad statuses and error
 * replies.
 */
package cleaner;

public class ApiException extends Exception
{
    /**
     * Both codes start at -1, and only the three-argument constructor sets httpCode, so every
     * other instance reports httpCode as -1.
     */
    private int exCode = -1;
    private int httpCode = -1;
    private String exMessage;

    public ApiException() {}

    public ApiException(int exCode, int httpCode, String exMessage)
    {
        this.exCode = exCode;
        this.httpCode = httpCode;
        this.exMessage = exMessage;
    }

    public ApiException(int exCode, String exMessage)
    {
        this.exCode = exCode;
        this.exMessage = exMessage;
    }

    public ApiException(int exCode, String exMessage, Throwable cause)
    {
        super(cause);
        this.exCode = exCode;
        this.exMessage = exMessage;
    }

    public void setExMessage(String exMessage)
    {
        this.exMessage = exMessage;
    }

    public int getExCode()
    {
        return this.exCode;
    }

    public void setExCode(int exCode)
    {
        this.exCode = exCode;
    }

    @Override
    public String toString()
    {
        // exMessage is never passed to the superclass, so getMessage does not return it; this
        // string is the only place it shows.
        return "ActionException{exCode=" + this.exCode + ", httpCode=" + this.httpCode + ", exMessage='" + this.exMessage + '\'' + '}';
    }
}
