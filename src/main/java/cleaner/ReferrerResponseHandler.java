/*
 * Reduces a JSON reply to 1 when it has a "result" key, whatever that key's value, and to 0
 * otherwise.
 */
package cleaner;

import org.json.JSONObject;

public class ReferrerResponseHandler extends JsonResponseHandler {

    private int result = 0;

    @Override
    protected void parseResult(JSONObject json) throws Exception {
        result = json.has("result") ? 1 : 0;
    }

    public int getResult() {
        return result;
    }
}
