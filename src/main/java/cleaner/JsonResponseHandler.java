/*
 * Template for parsing JSON replies. handle decodes the bytes, checks the code field, reads paging
 * from result and then passes the whole object to the subclass's parseResult. Any other code
 * becomes an ApiException that carries that code and the msg text.
 */
package cleaner;

import org.json.JSONObject;

public abstract class JsonResponseHandler
{
    private PageInfo pageState = new PageInfo();
    
    public void handle(final byte[] data) throws ApiException {
        this.handle(data, "utf-8");
    }
    
    public void handle(final byte[] data, final String charsetName) throws ApiException {
        try {
            final JSONObject jsonObject = new JSONObject(new String(data, charsetName));
            // getInt throws when code is missing or not a number; that failure, like malformed
            // JSON or an unknown charset, reaches the catch and becomes code 5 with a fixed
            // message.
            final int code = jsonObject.getInt("code");
            if (code == 200) {
                final JSONObject result = jsonObject.optJSONObject("result");
                if (result != null) {
                    this.parsePaging(result);
                }
                this.parseResult(jsonObject);
            }
            else {
                final String message = jsonObject.optString("msg");
                final ApiException exception = new ApiException();
                exception.setExCode(code);
                exception.setExMessage(message);
                throw exception;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // An ApiException thrown by parseResult or built above passes through unchanged; only
            // other exceptions are replaced.
            if (e instanceof ApiException) {
                throw (ApiException)e;
            }
            throw new ApiException(5, "\u6570\u636e\u89e3\u6790\u5f02\u5e38");
        }
    }
    
    protected void parsePaging(final JSONObject jsonObject) throws Exception {
        // A missing or non-boolean atLastPage counts as the last page.
        this.pageState.setLastPage(jsonObject.optBoolean("atLastPage", true));
    }
    
    protected abstract void parseResult(final JSONObject response) throws Exception;
}
