/*
 * A POST request whose body is declared as application/json.
 */
package unnamed;

import com.autonavi.core.network.inter.request.PostRequest;

public class JsonPostRequest extends PostRequest {

    @Override
    public String getContentType() {
        return "application/json";
    }

}
