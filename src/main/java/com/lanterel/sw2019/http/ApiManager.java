/*
 * Declares the game server's endpoints for Retrofit, which builds the implementation in
 * RetrofitHelper and resolves each @POST path against the base URL given there. Each method
 * returns an RxJava Observable that emits the Gson-decoded bean for its endpoint, and nothing is
 * sent until a caller subscribes. All calls except the avatar upload send form-encoded fields. The
 * @Field names are the keys on the wire, while the Java parameter names can change freely. Advert,
 * pushtoken and binding send a verify value, while login and register send the account token,
 * source and openid together with device details.
 */
package com.lanterel.sw2019.http;

import com.lanterel.sw2019.bean.AdvertBean;
import com.lanterel.sw2019.bean.BindingBean;
import com.lanterel.sw2019.bean.HeadBean;
import com.lanterel.sw2019.bean.LoginBean;
import com.lanterel.sw2019.bean.PushTokenBean;
import com.lanterel.sw2019.bean.RegisterBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * The game server's calls. Every call names the game (game_id) and the API version
 * (api_version); login and register also send the channel.
 */
public interface ApiManager {

    @FormUrlEncoded
    @POST("login")
    Observable<LoginBean> getLoginMethod(@Field("token") String token,
                                         @Field("source") String source,
                                         @Field("openid") String openid,
                                         @Field("device") String device,
                                         @Field("device_version") String device_version,
                                         @Field("operating_system") String operating_system,
                                         @Field("md5_mac") String md5_mac,
                                         @Field("origin_mac") String origin_mac,
                                         @Field("channel") String channel,
                                         @Field("app_version") String app_version,
                                         @Field("game_id") String game_id,
                                         @Field("api_version") String api_version);

    /**
     * Takes the same fields as login plus fcmtoken.
     */
    @FormUrlEncoded
    @POST("register")
    Observable<RegisterBean> getRegisterMethod(@Field("token") String token,
                                               @Field("source") String source,
                                               @Field("openid") String openid,
                                               @Field("fcmtoken") String fcmtoken,
                                               @Field("device") String device,
                                               @Field("device_version") String device_version,
                                               @Field("operating_system") String operating_system,
                                               @Field("md5_mac") String md5_mac,
                                               @Field("origin_mac") String origin_mac,
                                               @Field("channel") String channel,
                                               @Field("app_version") String app_version,
                                               @Field("game_id") String game_id,
                                               @Field("api_version") String api_version);

    /**
     * Multipart, so the caller builds every part itself, the file and any text fields alike; no
     * game_id or api_version is added here.
     */
    @Multipart
    @POST("uploadavatar")
    Observable<HeadBean> getUploadavatar(@Part List<MultipartBody.Part> parts);

    /**
     * Takes only verify plus the two fields every form call carries.
     */
    @FormUrlEncoded
    @POST("advert")
    Observable<AdvertBean> getAdvert(@Field("verify") String verify,
                                     @Field("game_id") String game_id,
                                     @Field("api_version") String api_version);

    /**
     * Along with the avatar upload, this is a call that sends no game_id or api_version.
     */
    @FormUrlEncoded
    @POST("pushtoken")
    Observable<PushTokenBean> getPushToken(@Field("push_token") String push_token,
                                           @Field("verify") String verify);

    /**
     * expires and force_login are sent as strings, so the caller formats them.
     */
    @FormUrlEncoded
    @POST("binding")
    Observable<BindingBean> binding(@Field("token") String token,
                                    @Field("source") String source,
                                    @Field("openid") String openid,
                                    @Field("expires") String expires,
                                    @Field("verify") String verify,
                                    @Field("force_login") String force_login,
                                    @Field("game_id") String game_id,
                                    @Field("api_version") String api_version);
}
