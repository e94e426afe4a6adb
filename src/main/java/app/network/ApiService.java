/*
 * Declares two Retrofit endpoints, both form-encoded POSTs that ask for JSON. The root path sends
 * a single "param" field and yields an ApiResp, while /json sends a "key" field and yields a
 * LocationInfo.
 */
package app.network;

import app.model.LocationInfo;
import app.swift.uaevpn.network.ApiResp;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiService {

    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/")
    Call<ApiResp> postParam(@Field("param") String content);


    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("/json")
    Call<LocationInfo> postJson(@Field("key") String key);

}
