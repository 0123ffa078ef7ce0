/*
 * Retrofit interface listing the app server's endpoints; ApiClient.getApiService builds its
 * implementation against the configured base URL. Every call except downloadFile declares
 * BaseResponseEntity or BaseListResponseEntity around the model that Gson fills from the answer.
 * downloadFile returns the raw ResponseBody, which Retrofit's built-in converter handles, so it
 * skips the state check. Most POST bodies are Maps that GsonRequestBodyConverter writes as one
 * JSON object, so each key must match the server's field name exactly. Some paths are declared
 * more than once, with different methods or result types.
 */
package com.jalrario.network;

import com.jalrario.model.AllSubjectResponseModel;
import com.jalrario.model.CommentModel;
import com.jalrario.model.CommentResponseModel;
import com.jalrario.model.DetaisHeaderModel;
import com.jalrario.model.FansModel;
import com.jalrario.model.FindResponseModel;
import com.jalrario.model.FoucsResponseModel;
import com.jalrario.model.InterestModel;
import com.jalrario.model.LoginResponse;
import com.jalrario.model.MessageItemModel;
import com.jalrario.model.MineHeaderModel;
import com.jalrario.model.PublicSuccessModel;
import com.jalrario.model.RecommendResponseModel;
import com.jalrario.model.SearchUserModel;
import com.jalrario.model.SubjectDetaisHeadModel;
import com.jalrario.model.SystemModel;
import com.jalrario.model.UploadImageResponseModel;
import com.jalrario.model.request.DoLikeRequestModel;
import com.jalrario.model.request.PublicArticleRequestModel;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    @GET("/api/v1/category")
    Call<BaseResponseEntity<ArrayList<InterestModel>>> getCategories();

    /**
     * Sends pageSize, while the two other search declarations send page.
     */
    @GET("/api/v1/search")
    Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> searchUsers(@Query("iType") int iType, @Query("sKeyWord") String sKeyWord, @Query("pageSize") int pageSize);

    /**
     * Without a leading slash the path resolves against the base URL's path rather than the host
     * root; with the default base URL, which has no path, both resolve the same.
     */
    @POST("api/v1/postslike/")
    Call<BaseResponseEntity> likePost(@Body DoLikeRequestModel doLikeRequestModel);

    @POST("/api/v1/article")
    Call<BaseResponseEntity<PublicSuccessModel>> publishArticle(@Body PublicArticleRequestModel publicArticleRequestModel);

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl, @Header("User-Agent") String userAgent);

    @POST("/api/v1/")
    Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> getRecommend(@Body Map<String, Object> params);

    /**
     * The part name closes its quote early, which puts a filename into the part's
     * Content-Disposition header, so the file is sent as image.png. The other parts are plain
     * bodies built by the caller.
     */
    @Multipart
    @POST("/api/v1/avatarUpload")
    Call<BaseResponseEntity<UploadImageResponseModel>> uploadAvatar(@Part("file\"; filename=\"image.png\"") RequestBody file, @Part("iUserId") RequestBody iUserId, @Part("fileName") RequestBody fileName);

    @Multipart
    @POST("/api/v1/upload")
    Call<BaseResponseEntity<UploadImageResponseModel>> uploadImage(@Part("file\"; filename=\"image.png\"") RequestBody file, @Part("iUserId") RequestBody iUserId, @Part("iPostsType") RequestBody type, @Part("fileName") RequestBody fileName);

    /**
     * GET reads the history; addHistory posts to the same path with no body.
     */
    @GET("/api/v1/history")
    Call<BaseResponseEntity<FindResponseModel>> getHistory();

    @GET("/api/v1/search")
    Call<BaseListResponseEntity<ArrayList<SearchUserModel>>> searchUsersByPage(@Query("iType") int iType, @Query("sKeyWord") String sKeyWord, @Query("page") int page);

    @POST("/api/v1/postscollect")
    Call<BaseResponseEntity> collectPost(@Body DoLikeRequestModel doLikeRequestModel);

    @POST("/api/v1/focus/")
    Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> focusUser(@Body Map<String, Integer> params);

    @POST("/api/v1/history")
    Call<BaseResponseEntity> addHistory();

    /**
     * Same endpoint and query names as searchUsersByPage, but the list is parsed into post models
     * instead of user models.
     */
    @GET("/api/v1/search")
    Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> searchRecommend(@Query("iType") int iType, @Query("sKeyWord") String sKeyWord, @Query("page") int page);

    @POST("/api/v1/theme")
    Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> getThemes(@Body Map<String, Object> params);

    /**
     * This path is one of the two for which ApiCallback clears the token on 1004 but opens no
     * login screen.
     */
    @GET("/api/v1/pointer")
    Call<BaseResponseEntity<SystemModel>> getSystemInfo();
    //关注

    @POST("/api/v1/follow")
    Call<BaseResponseEntity<FoucsResponseModel>> followUser(@Body Map<String, Object> params);

    @POST("/api/v1/detail/")
    Call<BaseResponseEntity<DetaisHeaderModel>> getDetail(@Body Map<String, Object> params);

    @POST("/api/v1/commentslist")
    Call<BaseListResponseEntity<ArrayList<CommentModel>>> getComments(@Body Map<String, Object> params);

    @POST("/api/v1/commentslike")
    Call<BaseResponseEntity> likeComment(@Body Map<String, Object> params);

    @POST("/api/v1/related")
    Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> getRelated(@Body Map<String, Object> params);

    @POST("/api/v1/comments")
    Call<BaseResponseEntity<CommentResponseModel>> postComment(@Body Map<String, Object> params);

    /**
     * The body map holds only strings, unlike most bodies here, so numeric fields must be passed
     * as text.
     */
    @POST("/api/v1/login")
    Call<BaseResponseEntity<LoginResponse>> login(@Body Map<String, String> params);

    @POST("/api/v1/sendCode")
    Call<BaseResponseEntity> sendCode(@Body Map<String, Object> params);

    @POST("/api/v1/nextRegister")
    Call<BaseResponseEntity> nextRegister(@Body Map<String, Object> params);

    //register
    @POST("/api/v1/register")
    Call<BaseResponseEntity<LoginResponse>> register(@Body Map<String, Object> params);

    /**
     * POST to the same path as getCategories, with its answer parsed as LoginResponse.
     */
    @POST("/api/v1/category")
    Call<BaseResponseEntity<LoginResponse>> postCategory(@Body Map<String, Object> params);

    @POST("/api/v1/collect")
    Call<BaseResponseEntity<ArrayList<RecommendResponseModel>>> getCollects(@Body Map<String, Object> params);

    @POST("/api/v1/home")
    Call<BaseResponseEntity<MineHeaderModel>> getMineHome(@Body Map<String, Object> params);

    @POST("/api/v1/fans")
    Call<BaseResponseEntity<ArrayList<FansModel>>> getFans(@Body Map<String, Object> params);

    @POST("/api/v1/modify_pwd")
    Call<BaseResponseEntity> modifyPassword(@Body Map<String, Object> params);

    @POST("/api/v1/modify_user")
    Call<BaseResponseEntity> modifyUser(@Body Map<String, Object> params);

    @POST("/api/v1/modify_tel")
    Call<BaseResponseEntity> modifyPhone(@Body Map<String, Object> params);

    @POST("/api/v1/logout")
    Call<BaseResponseEntity> logout(@Body Map<String, Object> params);

    @POST("/api/v1/feedback")
    Call<BaseResponseEntity> submitFeedback(@Body Map<String, Object> params);

    @POST("/api/v1/message")
    Call<BaseResponseEntity<ArrayList<MessageItemModel>>> getMessages(@Body Map<String, Object> params);

    /**
     * The second path excluded from the login redirect in ApiCallback.
     */
    @POST("/api/v1/buildPoint")
    Call<BaseResponseEntity> buildPoint(@Body Map<String, Object> params);

    /**
     * Login with the SMS code sent for type 5 (sTel, iCode and the device fields).
     */
    @POST("/api/v1/loginByCode")
    Call<BaseResponseEntity<LoginResponse>> loginByPhone(@Body Map<String, Object> params);

    /**
     * Binds the phone (SMS code type 4) to the WeChat account named by iAccessTokenId and logs in.
     */
    @POST("/api/v1/bindPhone")
    Call<BaseResponseEntity<LoginResponse>> bindPhoneForWx(@Body Map<String, Object> params);

    @GET("/api/v1/subject")
    Call<BaseResponseEntity<ArrayList<AllSubjectResponseModel>>> getAllSubjects();

    /**
     * Paged subjects (page), filtered by sSubjectName when it is sent.
     */
    @POST("/api/v1/subjectlist")
    Call<BaseListResponseEntity<ArrayList<AllSubjectResponseModel>>> getSubjectList(@Body Map<String, Object> params);

    /**
     * The body map holds only strings, like the one for login.
     */
    @POST("/api/v1/subjectdetail")
    Call<BaseResponseEntity<SubjectDetaisHeadModel>> getSubjectDetail(@Body Map<String, String> params);

    /**
     * Paged posts of one subject (iSubjectId, page).
     */
    @POST("/api/v1/subjectposts")
    Call<BaseListResponseEntity<ArrayList<RecommendResponseModel>>> getSubjectRecommendList(@Body Map<String, Object> params);

    /**
     * iType 1 follows the subject iSubjectId, 2 unfollows it.
     */
    @POST("/api/v1/subjectfollow")
    Call<BaseResponseEntity<FoucsResponseModel>> followSubject(@Body Map<String, Object> params);
}
