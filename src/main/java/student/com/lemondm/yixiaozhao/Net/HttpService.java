/*
 * Declares the REST endpoints as a Retrofit interface: each method maps to one path relative to
 * the Retrofit base URL and returns an Observable of the raw ResponseBody, leaving JSON parsing to
 * a subscriber such as OnSuccessAndFaultSub, which reads the body and checks its code field. Most
 * methods take a map whose entries become form fields (with @FormUrlEncoded and @FieldMap) or URL
 * query parameters (with @QueryMap). The multipart methods upload parts the caller has already
 * built. No headers are declared here; any headers come from the client's interceptors.
 */
package student.com.lemondm.yixiaozhao.Net;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

/**
 * Retrofit generates the implementation from these annotations when create is called; each
 * returned Observable is cold, so nothing is sent until it is subscribed, and every subscription
 * sends a new request. A non-2xx status arrives in onError as an HttpException, not as a body.
 * Maps marked encoded = true are sent exactly as given, so callers must percent-encode keys and
 * values; unmarked maps are encoded by Retrofit. Integer values are written with toString, and a
 * null key or value makes Retrofit throw while building the request. Both getMajor overloads hit
 * the same path, one with parameters and one without.
 */
public interface HttpService {

    /*登录*/
    @POST("api/auth/login")
    @FormUrlEncoded
    Observable<ResponseBody> Login(@FieldMap(encoded = true) Map<String, Integer> params);

    /*注册*/
    @POST("api/auth/register")
    @FormUrlEncoded
    Observable<ResponseBody> register(@FieldMap(encoded = true) Map<String, Integer> params);

    /*快捷登录*/
    @POST("api/auth/bindOtherPlatform")
    @FormUrlEncoded
    Observable<ResponseBody> bindPhone(@FieldMap(encoded = true) Map<String, Integer> params);

    //注册短信验证码
    @POST("api/auth/sendSms")
    @FormUrlEncoded
    Observable<ResponseBody> getCode(@FieldMap(encoded = true) Map<String, Integer> params);

    /*忘记密码*/
    @POST("api/auth/changePassword")
    @FormUrlEncoded
    Observable<ResponseBody> changePassword(@FieldMap(encoded = true) Map<String, Integer> params);

    /*获取系统信息*/
    @GET("api/user/message")
    Observable<ResponseBody> getSystemMsg(@QueryMap(encoded = true) Map<String, Integer> params);

    /*设置信息为已读*/
    @PUT("api/user/readMessage")
    Observable<ResponseBody> setMsgRead(@QueryMap Map<String, Integer> params);

    /*发送简历*/
    @POST("api/interview/send")
    Observable<ResponseBody> sendResume(@QueryMap Map<String, Integer> params);

    /*取消简历*/
    @DELETE("api/resume/delResume")
    Observable<ResponseBody> delResume(@QueryMap(encoded = true) Map<String, Integer> params);

    /*获取职位宣讲会*/
    @GET("api/teachin/teachin")
    Observable<ResponseBody> getTeachin(@QueryMap Map<String, Integer> params);

    /*显示宣讲会详情图片*/
    @GET("api/teachin/teachinData")
    Observable<ResponseBody> getTeachinImg(@QueryMap Map<String, Integer> params);

    /*获取轮播地址*/
    @GET("api/recommend/recommend")
    Observable<ResponseBody> getBanner(@QueryMap Map<String, Integer> params);

    @GET("api/resume/resumes")
    Observable<ResponseBody> getResume();
    /*设置默认简历*/
    @POST("api/resume/setDefault")
    Observable<ResponseBody> setDefault(@QueryMap Map<String, Integer> params);

    /*获取省*/
    @GET("api/auth/area")
    Observable<ResponseBody> getArea(@QueryMap Map<String, Integer> params);

    /*获取职位分类*/
    @GET("api/auth/newMajor")
    Observable<ResponseBody> getMajor(@QueryMap Map<String, Integer> params);

    /*获取学校*/
    @GET("api/auth/school")
    Observable<ResponseBody> getSchool(@QueryMap Map<String, Integer> params);

    /*首页详情*/
    @GET("api/recommend/studentRecommend")
    Observable<ResponseBody> getHomeNewData();

    /*首页下方热门专题*/
    @GET("api/recommend/hotProfession")
    Observable<ResponseBody> getHomePosition(@QueryMap Map<String, Integer> params);

    /*获取简历信息*/
    @GET("api/auth/dict")
    Observable<ResponseBody> getDict(@QueryMap Map<String, Integer> params);

    /*获取须知*/
    @GET("api/recommend/workKnowledge")
    Observable<ResponseBody> getKnowledge(@QueryMap(encoded = true) Map<String, Integer> params);

    /*修改简历*/
    @PUT("api/interview/interview/addResume")
    Observable<ResponseBody> addResume(@QueryMap Map<String, Integer> params);

    /*获取面试*/
    @GET("api/interview/interview")
    Observable<ResponseBody> getInterview(@QueryMap Map<String, Integer> params);

    /*同意面试*/
    @PUT("api/interview/agree")
    Observable<ResponseBody> agreeInterview(@QueryMap Map<String, Integer> params);


    /*获取offer*/
    @GET("api/offer/offer")
    Observable<ResponseBody> getOffer(@QueryMap Map<String, Integer> params);


    /*我要收藏 , 我要关注*/
    @PUT("api/company/collect/company")
    Observable<ResponseBody> collectCompany(@QueryMap Map<String, Integer> params);
    /**
     * Like collectCompany above, this sends a PUT with its map in the query string and an empty
     * body, to the profession path instead. The multipart uploads further down work differently:
     * uploadResume and uploadFile send their String map as query parameters and each
     * MultipartBody.Part as it is, so the caller must set each part's name and filename headers,
     * while uploadAvatar sends one part with no query.
     */
    @PUT("api/company/collect/profession")
    Observable<ResponseBody> collectProfession(@QueryMap Map<String, Integer> params);

    //接受offer
    @PUT("api/offer/confirm")
    Observable<ResponseBody> putOfferStatus(@QueryMap Map<String, Integer> params);

    //获取新版本下载地址
    @GET("api/auth/maxVersion")
    Observable<ResponseBody> getNewVersion(@QueryMap(encoded = true) Map<String, Integer> params);


    /*获取聚合聊天链接*/
    @GET("api/teachin/chat")
    Observable<ResponseBody> getChat(@QueryMap(encoded = true) Map<String, Integer> params);

    /*获取关于我们信息*/
    @GET("api/user/aboutUs")
    Observable<ResponseBody> getAboutUs();

    /*获取个人返回信息*/
    @GET("api/user/user")
    Observable<ResponseBody> getUserInfo();

    /*设置个人信息*/
    @PUT("api/user/user")
    Observable<ResponseBody> upUserInfo(@QueryMap(encoded = true) Map<String, Integer> params);

    /*意向面试岗*/
    @GET("api/interview/otherInterviews")
    Observable<ResponseBody> getIschat(@QueryMap(encoded = true) Map<String, Integer> params);

    /*获取未读消息的数量*/
    @GET("api/user/unreadMessage")
    Observable<ResponseBody> getUnreadMsg();


    /*获取行业*/
    @GET("api/auth/industry")
    Observable<ResponseBody> getCompanyIndustry(@QueryMap(encoded = true) Map<String, Integer> params);

    /*获取职位类型*/
    @GET("api/auth/position")
    Observable<ResponseBody> getPositionType(@QueryMap(encoded = true) Map<String, Integer> params);

    /*获取分享地址*/
    @GET("api/auth/shareUrl")
    Observable<ResponseBody> getShareUrl(@QueryMap(encoded = true) Map<String, Integer> params);

    /*获取企业列表数据*/
    @GET("api/company/company")
    Observable<ResponseBody> getCompany(@QueryMap Map<String, Integer> params);

    /*获取所有职位分类*/
    @GET("api/auth/newMajor")
    Observable<ResponseBody> getMajor();

    /*通过职位id获取Recruitments*/
    @GET("api/interview/getByProfession")
    Observable<ResponseBody> getInterviewId(@QueryMap Map<String, Integer> params);

    /*获取职位宣讲会小子项*/
    @GET("api/teachin/profession")
    Observable<ResponseBody> getTeachinProfession(@QueryMap Map<String, Integer> params);

    /*获取大厂探营*/
    @GET("api/unders/unders")
    Observable<ResponseBody> getUnders(@QueryMap Map<String, Integer> params);


    /*获取大厂探营小子项*/
    @GET("api/unders/undersCompany")
    Observable<ResponseBody> getUnderCompany(@QueryMap Map<String, Integer> params);

    /*获取面试人信息和接受信息*/
    @GET("api/interview/interviewerInfo")
    Observable<ResponseBody> getUserAndJobInfo(@QueryMap(encoded = true) Map<String, Integer> params);

    /*获取教师角色*/
    @GET("api/teachin/teachinRole")
    Observable<ResponseBody> getTeachRole();

    //所有地区
    @GET("api/auth/wholeArea")
    Observable<ResponseBody> getWholeArea();

    //查看已收藏企业
    @GET("api/user/collect/company")
    Observable<ResponseBody> getCollectCompany(@QueryMap(encoded = true) Map<String, Integer> params);

    //查看已收藏职位
    @GET("api/user/collect/profession")
    Observable<ResponseBody> getProfession(@QueryMap(encoded = true) Map<String, Integer> params);

    //附件简历上传
    @Multipart
    @POST("api/resume/appendixUpload")
    Observable<ResponseBody> uploadResume(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> file);

    /*basicResume  的个人头像*/
    @Multipart
    @POST("api/user/newAvatar")
    Observable<ResponseBody> uploadAvatar(@Part MultipartBody.Part file);

    /*basicResume 的图片*/
    @Multipart
    @POST("api/auth/img")
    Observable<ResponseBody> uploadFile(@QueryMap Map<String, String> params, @Part List<MultipartBody.Part> file);

    /*修改手机*/
    @PUT("api/user/changePhone")
    Observable<ResponseBody> changePhone(@QueryMap(encoded = true) Map<String, Integer> params);


}
