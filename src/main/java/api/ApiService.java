package api;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import ir.lorrilix.driver.models.ServerObj;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The server's REST calls. Each is a POST to the path that the caller registers the request under.
 */
public interface ApiService {

    /**
     * Body: username, password. Reply: result, message, travel_id, taxi_data.
     */
    @POST("login_req")
    Observable<ServerObj.JsonObjectResponse> requestLogin(@Body JsonObject params);
}
