/*
 * Reply envelope sent as JSON. Constructors set success with data, a failure message, or only the
 * flag, and ToJSON serializes with a default Gson, which omits null fields.
 */
package egm.pnp.libs.defenitions;

import com.google.gson.Gson;

public class IJsResponse<K> {
    public boolean isSuccess = false;
    public String errorMessage = null;
    public K data;

    public IJsResponse(){
    }

    public IJsResponse(K data){
        this.isSuccess = true;
        this.data = data;
    }

    public IJsResponse(String errorMessage){
        this.isSuccess = false;
        this.errorMessage = errorMessage;
    }

    public IJsResponse(boolean isSuccess){
        this.isSuccess = isSuccess;
    }

    public String ToJSON(){
        return new Gson().toJson(this);
    }
}
