/*
 * Describes, as a Retrofit service interface, the HTTP calls the app makes to its backend:
 * student-side and teacher-side endpoints for accounts, resumes, interviews, offers, dictionaries,
 * the mall, balances and live streams. Retrofit builds the implementation at runtime from the
 * annotations and resolves each relative path against the base URL of the Retrofit instance, so
 * that base URL must end in a slash. Every method returns an RxJava Observable of the raw OkHttp
 * ResponseBody, so no response parsing happens here; each caller decodes the body and closes it.
 * Parameters travel as query strings built from maps, as caller-built RequestBody payloads, or as
 * multipart parts. The interface holds no state, and nothing in it orders one call before another.
 */
package student.com.lemondm.yixiaozhao.Net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import student.com.lemondm.yixiaozhao.Bean.ComplaintBody;

/**
 * Retrofit can build this interface only when an RxJava 2 call adapter is registered, because
 * every method returns io.reactivex.Observable. Each returned Observable is cold: nothing is sent
 * until subscription, and every new subscription sends the request again. A 2xx reply emits one
 * ResponseBody and completes. A non-2xx status or a network failure arrives through onError
 * instead.
 */
public interface RSAService {

    /**
     * Uses both parameter styles. Entries of param become URL query parameters, each written with
     * toString, and requestBody is sent unchanged as the POST body. There is no Content-Type
     * annotation, so the request carries whatever media type the caller gave the RequestBody. A
     * null key or value in param makes Retrofit fail while building the request, with an
     * IllegalArgumentException delivered to onError, and nothing is sent.
     */
    @POST("api/appstudent/common/register")
    Observable<ResponseBody> studentReg(@QueryMap Map<String,Object> param, @Body RequestBody requestBody);

    /**
     * Sends the caller's RequestBody as it is. With no Content-Type annotation, the media type
     * attached when the body was created is the one the server receives.
     */
    @POST("api/appstudent/common/mobileLogin")
    Observable<ResponseBody> newLogin(@Body RequestBody requestBody);

    /**
     * Retrofit applies the annotated Content-Type to the request body, overriding any media type
     * on the RequestBody. Every JSON-annotated POST with a body therefore goes out as
     * application/json, whatever type the caller built.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/common/wechatLogin")
    Observable<ResponseBody> wechatLogin(@Body RequestBody requestBody);

    /**
     * This path has no api/ prefix, so it resolves directly under the base URL. The same holds for
     * the other fky, sys, live and streaming paths further down.
     */
    @Headers("Content-Type:application/json")
    @POST("fky/complete_resume_info")
    Observable<ResponseBody> fkyCompleteResumeInfo (@Body RequestBody requestBody);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/common/bindThirdPlatform")
    Observable<ResponseBody> newBindPhone (@Body RequestBody requestBody,@QueryMap Map<String,Integer> query);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/common/sendRegSms")
    Observable<ResponseBody> sendRegSms(@QueryMap Map<String,Integer> map);

    /**
     * Same request shape as sendRegSms; only the path differs. The teacher-side counterparts under
     * the appteacher prefix have the same signatures.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/common/sendPassSms")
    Observable<ResponseBody> sendPassSms(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/common/sendBindSms")
    Observable<ResponseBody> sendBindSms(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/common/qqLogin")
    Observable<ResponseBody> qqLogin (@Body RequestBody requestBody);

    /**
     * Takes no parameters. The request carries only the path, the JSON Content-Type and whatever
     * the underlying OkHttp client adds on its own, such as interceptor headers. The POST body is
     * empty.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/logout")
    Observable<ResponseBody> logout();

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/common/changePass")
    Observable<ResponseBody> changePass(@Body RequestBody requestBody);

    /**
     * Retrofit writes each Integer with String.valueOf, so a value of 13 becomes 13 in the URL.
     * Values outside the int range cannot be passed through this signature.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/changeMobile")
    Observable<ResponseBody> changeMobile(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/sendMobileSms")
    Observable<ResponseBody> sendStuMobileSms(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/updateAllowLookOnlineResume")
    Observable<ResponseBody> updateAllowLookOnlineResume(@Body RequestBody requestBody);

    /**
     * This GET has a JSON Content-Type but no body. With nothing to apply the header to, Retrofit
     * adds it as an ordinary request header. map supplies every query parameter.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/getAllowLookOnlineResume")
    Observable<ResponseBody> getAllowLookOnlineResume(@QueryMap Map<String,Object> map);

    // 职位知识列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/rec_knowledge/queryAppRecList")
    Observable<ResponseBody> queryAppRecList(@QueryMap Map<String,Integer> map);

    /**
     * The map is Object-valued, so each value is written with toString. Strings, Integers and
     * Longs all work, but a custom object sends whatever its toString returns.
     */
    @Headers("Content-Type:application/json")
    @GET("sys/sys-dict/getAppMaxVersion")
    Observable<ResponseBody> getAppMaxVersion(@QueryMap Map<String,Object> map);

    /**
     * Fixed path with no parameters. The caller receives the raw response body and does any
     * parsing of the returned key itself.
     */
    @Headers("Content-Type:application/json")
    @GET("sys/sys-dict/getRsaPublicKey")
    Observable<ResponseBody> getPublicKey();

    // 学校知识
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/rec_knowledge/querySchoolKnowledgeList")
    Observable<ResponseBody> getSchoolKnowledgeList(@QueryMap Map<String,Object> map);
    //获取职位行业动态根据id
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/rec_knowledge/getById")
    Observable<ResponseBody> getById(@QueryMap Map<String,Integer> map);
    //获取学校知识根据id
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/rec_knowledge/getSchoolKnowById")
    Observable<ResponseBody> getSchoolKnowById(@QueryMap Map<String,Object> map);

    /**
     * The teacher-side equivalent is getTeacherBannerInfo, which uses the appteacher prefix and
     * the same Integer map shape.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getBanner")
    Observable<ResponseBody> getBannerInfo(@QueryMap Map<String,Integer> map);
    //公司信息
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/companyHome")
    Observable<ResponseBody> companyHome(@QueryMap Map<String,Integer> map);
    //企业招聘职位
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/companyHomeProfession")
    Observable<ResponseBody> companyHomeProfession(@QueryMap Map<String,Integer> map);
    //主面试官推荐
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getRecommends")
    Observable<ResponseBody> getRecommends ();

    /**
     * The last path segment matches getNewInterview, but this path sits under index rather than
     * interview and takes no parameters, so the two hit distinct endpoints.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getInterview")
    Observable<ResponseBody> getInterview ();

    //发送简历
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/sendResume")
    Observable<ResponseBody> newSendResume (@QueryMap Map<String,Integer> map);

    //面试状态
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/interview/getResumes")
    Observable<ResponseBody> getResumes ();

    //我的线下约面试列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getInterviewList")
    Observable<ResponseBody> getInterviewList (@QueryMap Map<String,Integer> map);

    //我的线上约面试列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/interview/getInterview")
    Observable<ResponseBody> getNewInterview (@QueryMap Map<String,Integer> map);


    //我的线下约面试接受
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/agreeInterviewInvite")
    Observable<ResponseBody> agreeInterviewInvite (@QueryMap Map<String, Integer> map);

    /**
     * The only data is in the query string, so the server sees the Integer values as text in the
     * URL, and the POST body is empty.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/setCommunicating")
    Observable<ResponseBody> setCommunicating (@QueryMap Map<String, Integer> map);

    //签Offer列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getOfferList")
    Observable<ResponseBody> getOfferList(@QueryMap Map<String,Integer> map);

    /**
     * Singular-path counterpart of getOfferList. Both take Integer query maps, so ids and paging
     * values must fit in an int.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getOffer")
    Observable<ResponseBody> getNewOffer(@QueryMap Map<String,Integer> map);

    //签到
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/index/addStuUnderSignIn")
    Observable<ResponseBody> addStuUnderSignIn (@QueryMap Map<String,Object> map);

    //线下约面职位的列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/querySignupList")
    Observable<ResponseBody> querySignupList (@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/queryUnderPreachList")
    Observable<ResponseBody> queryUnderPreachList (@QueryMap Map<String,Integer> map);

    // 推荐视频
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/rec_knowledge/getRecBannerList")
    Observable<ResponseBody> getRecBannerList ();

    // 学校二级目录
    @Headers("Content-Type:application/json")
    @GET("api/sys/sys-area/getAreaList")
    Observable<ResponseBody> getAreaList ();

    //职位知识
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/rec_knowledge/queryHotRecommendList")
    Observable<ResponseBody> queryHotRecommendList (@QueryMap Map<String,Object> map);

    //热门学校知识
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/rec_knowledge/queryHotSchoolKnowList")
    Observable<ResponseBody> queryHotSchoolKnowList ();

    // 公告，职位公告，学校知识,推荐视频 (1)分享以后，记录(2)广告记录 (3)其它
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/activity/addShareRecord")
    Observable<ResponseBody > addShareRecord(@QueryMap Map<String,Object> map);
    /**
     * GET under api/sys. The reply is returned raw, and callers pull any share address out of the
     * body themselves.
     */
    @Headers("Content-Type:application/json")
    @GET("api/sys/share/shareUrl")
    Observable<ResponseBody > getShareUrl(@QueryMap Map<String,Object> map);

    // 积分 积分记录
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/rec_knowledge/addStuResSignIn")
    Observable<ResponseBody> addStuResSignIn(@QueryMap Map<String,Integer> map);

    //消息列表 教师
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/user/getMessages")
    Observable<ResponseBody> getTeaMessages (@QueryMap Map<String, Integer> map);

    //变更为已读
    @Headers("Content-Type:application/json")
    @POST("api/connect/common/markReadByAllUnread")
    Observable<ResponseBody> markReadByAllUnread();

    //有新动态
    @Headers("Content-Type:application/json")
    @GET("api/connect/common/getAlter")
    Observable<ResponseBody> getStuHelloAlter ();

    /**
     * Takes an Object-valued map, unlike the parameterless calls beside it, so callers can mix
     * string and numeric filters in one request.
     */
    @Headers("Content-Type:application/json")
    @GET("api/connect/common/getConnect")
    Observable<ResponseBody> getConnect (@QueryMap Map<String, Object> map);

    /**
     * Takes no parameters. getTeaNewestTeachin is the teacher-side version under the appteacher
     * path.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getNewestTeachin")
    Observable<ResponseBody> getNewestTeachin ();

    //消息已读 老师端
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/user/confirmRead")
    Observable<ResponseBody> setTeaMsgRead (@QueryMap Map<String, Object> map);

    //消息已读
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/confirmRead")
    Observable<ResponseBody> setMsgRead(@QueryMap Map<String,Object> queryMap);
    //------------个人中心
    @GET("api/appstudent/user/getStuInfo")
    Observable<ResponseBody> getStuInfo();
    //变更头像
    @Multipart
    @POST("api/appstudent/user/newAvatar")
    Observable<ResponseBody> newAvatar(@Part MultipartBody.Part part);
    //保存学生信息
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/saveStuInfo")
    Observable<ResponseBody> saveStuInfo(@Body RequestBody requestBody);

    /**
     * Read side of the common-works records. addCommonWorks and editCommonWorks post JSON bodies,
     * while deleteCommonWorks identifies its target only through the query map.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/getCommonWorksList")
    Observable<ResponseBody> getCommonWorksList();

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/addCommonWorks")
    Observable<ResponseBody> addCommonWorks(@Body RequestBody requestBody);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/updateCommonWorks")
    Observable<ResponseBody> editCommonWorks(@Body RequestBody requestBody);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/user/deleteCommonWorks")
    Observable<ResponseBody> deleteCommonWorks(@QueryMap Map<String, Object> map);

    //服务商list
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getProfessionAreas")
    Observable<ResponseBody> getProfessionAreas();

    /**
     * Paired with getProfessionAreas, which is parameterless. This call narrows results through an
     * Integer query map, so every filter value must be numeric.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getProfessions")
    Observable<ResponseBody> getProfessions(@QueryMap Map<String, Integer> map);

    //云招聘会
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getTeachinList")
    Observable<ResponseBody> getTeachinList(@QueryMap Map<String, Integer> params);

    /**
     * Same Integer-map shape as getTeachinList. getTeaTeachinProfessions is its teacher-side
     * counterpart.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getTeachinProfessions")
    Observable<ResponseBody> getTeachinProfessions(@QueryMap Map<String, Integer> map);

    //云招聘会关注角色
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getTeachinRole")
    Observable<ResponseBody> getStuTeachinRole();

    //"云"招聘会收藏,取消
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/index/collectProfession")
    Observable<ResponseBody> collectNewProfession(@QueryMap Map<String, Integer> map);

    //云招聘职位列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getProfession")
    Observable<ResponseBody> getNewProfession(@QueryMap Map<String, Integer> map);

    //收藏公司
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/index/collectCompany")
    Observable<ResponseBody> collectNewCompany(@QueryMap Map<String, Integer> map);

    //「云」招聘现场
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getTeachin")
    Observable<ResponseBody> getNewTeachin(@QueryMap Map<String, Integer> map);

    //「云」招聘现场在线咨询
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getTeachinChats")
    Observable<ResponseBody> getTeachinChats(@QueryMap Map<String, Integer> map);

    /**
     * "云"招聘会信息————发布嘉宾实时问答留言
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/index/addStuTeaSignIn")
    Observable<ResponseBody> addStuTeaSignIn(@QueryMap Map<String, Integer> map);

    /**
     * "云"招聘会信息————（面试官发布的题目、照片、已选择的面试人列表）
     */

    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getUndersProfession")
    Observable<ResponseBody> getStuUndersProfession(@QueryMap Map<String, Integer> map);

    /**
     * "云"招聘会信息————参与的面试官信息
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getByUndersId")
    Observable<ResponseBody> getUnderDetail(@QueryMap Map<String, Object> map);


    //底部轮播图
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getBannerList")
    Observable<ResponseBody> getStubanner();

    /**
     * Takes an Object-valued map, while agreeOffer and rejectOffer take Integer maps, so only this
     * offer action can carry non-numeric values.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/giveUpOffer")
    Observable<ResponseBody> giveUpOffer(@QueryMap Map<String, Object> map);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/agreeOffer")
    Observable<ResponseBody> agreeOffer(@QueryMap Map<String, Integer> map);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/rejectOffer")
    Observable<ResponseBody> rejectOffer(@QueryMap Map<String, Integer> map);
    /**
     * getTeaMessages is the teacher counterpart under api/appteacher. Both read through Integer
     * query maps.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/getMessages")
    Observable<ResponseBody> getMessages (@QueryMap Map<String, Integer> map);
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/getCollect")
    Observable<ResponseBody> getCollect (@QueryMap Map<String, Integer> map);

    /**
     * Shares its path with getSchExpInfo. This variant sends no query parameters, while
     * getSchExpInfo appends the caller's map, so the server tells the two apart only by those
     * parameters. The same pairing repeats for getEdu, getExp, getCertificate, getPerfer and
     * getActive.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getSchExp")
    Observable<ResponseBody> getSchExp ();
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getSchExp")
    Observable<ResponseBody> getSchExpInfo (@QueryMap Map<String, Integer> map);

    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getEdu")
    Observable<ResponseBody> getEdu ();
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getEdu")
    Observable<ResponseBody> getEduInfo (@QueryMap Map<String, Integer> map);

    /**
     * Deletion is driven only by the query map. The POST body is empty, so every identifying value
     * must be an Integer in the URL.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/delSchExp")
    Observable<ResponseBody> delSchExp (@QueryMap Map<String, Integer> map);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/delEdu")
    Observable<ResponseBody> delEdu (@QueryMap Map<String, Integer> map);

    /**
     * The only resume save call without the JSON Content-Type annotation. Here the media type
     * comes from the RequestBody the caller builds, while every other save call here forces
     * application/json.
     */
    @POST("api/appstudent/resume/saveSchExp")
    Observable<ResponseBody> saveSchExp (@Body RequestBody requestBody);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/saveEdu")
    Observable<ResponseBody> saveEdu (@Body RequestBody requestBody);
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getExp")
    Observable<ResponseBody> getExp ();
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getExp")
    Observable<ResponseBody> getExpInfo (@QueryMap Map<String, Integer> map);
    /**
     * Like the other resume getters, the parameterless form and getCertificateInfo send the same
     * path, with and without a query string.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getCertificate")
    Observable<ResponseBody> getCertificate ();
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getCertificate")
    Observable<ResponseBody> getCertificateInfo (@QueryMap Map<String, Integer> map);

    /**
     * Same shape as delSchExp and delEdu: an empty POST body, with the Integer query map as the
     * only input.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/delExp")
    Observable<ResponseBody> delExp (@QueryMap Map<String, Integer> map);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/delCertificate")
    Observable<ResponseBody> delCertificate (@QueryMap Map<String, Integer> map);

    /**
     * The JSON header overrides the body's media type here, unlike saveSchExp. Callers can build
     * this body with any type and it is still sent as application/json.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/saveExp")
    Observable<ResponseBody> saveExp (@Body RequestBody requestBody);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/saveCertificate")
    Observable<ResponseBody> saveCertificate (@Body RequestBody requestBody);

    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getPerfer")
    Observable<ResponseBody> getPerfer ();
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getPerfer")
    Observable<ResponseBody> getPerferInfo (@QueryMap Map<String, Integer> map);
    /**
     * Unlike the other resume getters, this one has no parameterized twin. saveOther is its write
     * side.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getOther")
    Observable<ResponseBody> getOther ();
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getActive")
    Observable<ResponseBody> getActive ();
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getActive")
    Observable<ResponseBody> getActiveInfo (@QueryMap Map<String, Integer> map);

    /**
     * Same delete shape as the other resume sections: only query parameters, no body.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/delPerfer")
    Observable<ResponseBody> delPerfer (@QueryMap Map<String, Integer> map);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/delActive")
    Observable<ResponseBody> delActive (@QueryMap Map<String, Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/savePerfer")
    Observable<ResponseBody> savePerfer (@Body RequestBody requestBody);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/saveOther")
    Observable<ResponseBody> saveOther (@Body RequestBody requestBody);
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/saveActive")
    Observable<ResponseBody> saveActive (@Body RequestBody requestBody);
    /**
     * Parameterless dictionary read under sys/sys-dict, like getIndustryList and getPosInfoList.
     * These calls return the raw body for callers to parse.
     */
    @Headers("Content-Type:application/json")
    @GET("sys/sys-dict/getNatureList")
    Observable<ResponseBody> getNatureList ();
    @Headers("Content-Type:application/json")
    @GET("sys/sys-dict/getIndustryList")
    Observable<ResponseBody> getIndustryList ();
    /**
     * getSchoolList and getCollegeList follow the same Integer query map pattern. The teacher side
     * has its own school and depart lookups under appteacher/common.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/majorSelect")
    Observable<ResponseBody>  getMajorList (@QueryMap Map<String, Integer> map);
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/schoolSelect")
    Observable<ResponseBody>  getSchoolList (@QueryMap Map<String, Integer> map);

    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/departSelect")
    Observable<ResponseBody> getCollegeList(@QueryMap Map<String, Integer> map);

    //获取云招聘展位分页列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/booth-layout/getLayoutList")
    Observable<ResponseBody> getLayoutList(@QueryMap Map<String,Object> map);

    //获取展位所拥有的配件列表
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/booth-layout/getAccessorys")
    Observable<ResponseBody> getAccessorys(@QueryMap Map<String,Object> map);

    //云招聘会通知
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/common/getActivityIconByType")
    Observable<ResponseBody> getActivityIconByType(@QueryMap Map<String,Object> map);

    @GET("api/appteacher/common/getActivityIconByType")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getTeacherActivityIconByType(@QueryMap Map<String, Object> params);

    /**
     * Teacher copy of sendRegSms: a POST with an empty body and an Integer query map, differing
     * only in the appteacher prefix.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/common/sendRegSms")
    Observable<ResponseBody> sendTeacherRegSms(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appteacher/common/sendPassSms")
    Observable<ResponseBody> sendTeacherPassSms(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appteacher/common/sendBindSms")
    Observable<ResponseBody> sendTeacherBindSms(@QueryMap Map<String,Integer> map);

    /**
     * Counterpart of changeMobile under appteacher, with the same Integer-only query parameters
     * and an empty body.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/user/changeMobile")
    Observable<ResponseBody> changeTeaMobile(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appteacher/user/sendMobileSms")
    Observable<ResponseBody> sendTeacherMobileSms(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appteacher/common/changePass")
    Observable<ResponseBody> changeTeacherPass(@Body RequestBody requestBody);

    //签到
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/index/addBatchStuUnderSignIn")
    Observable<ResponseBody> addBatchStuUnderSignIn ();
    //提交评价
    @POST("api/appstudent/interview/addComEvaluation")
    Observable<ResponseBody> addComEvaluation (@Body RequestBody requestBody);

    /**
     * Mirrors studentReg, except that its query map is Integer-valued. Like studentReg it has no
     * Content-Type annotation, so the body's own media type is sent.
     */
    @POST("api/appteacher/common/register")
    Observable<ResponseBody> teacherReg(@QueryMap Map<String,Integer> map, @Body RequestBody requestBody);

    /**
     * Sends the caller's body with its own media type, as newLogin does for students.
     */
    @POST("api/appteacher/common/mobileLogin")
    Observable<ResponseBody> teacherLogin(@Body RequestBody requestBody);
    //微信登陆
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/common/wechatLogin")
    Observable<ResponseBody> teacherWechatLogin(@Body RequestBody requestBody);
    //qq登陆
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/common/qqLogin")
    Observable<ResponseBody> teacherQQLogin(@Body RequestBody requestBody);

    /**
     * The body comes before the map here, as in newBindPhone. Retrofit binds arguments by
     * annotation rather than position, so the order matters only to callers.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/common/bindThirdPlatform")
    Observable<ResponseBody> newBindTeacherPhone(@Body RequestBody requestBody, @QueryMap Map<String,Integer> map);

    @Multipart
    @POST("api/appteacher/user/newAvatar")
    Observable<ResponseBody> teaAvatar(@Part MultipartBody.Part part);

    /**
     * Teacher profile save, posted to updateById. The JSON header overrides the body's media type.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/user/updateById")
    Observable<ResponseBody> saveTeaInfo(@Body RequestBody requestBody);

    /**
     * Teacher-side professions lookup with the same Integer map shape as getProfessions.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getProfessions")
    Observable<ResponseBody> getTeaProfessions(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getRecommends")
    Observable<ResponseBody> getTeaRecommends();

    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getBannerList")
    Observable<ResponseBody> getTeabanner();

    /**
     * Teacher-side company home under appteacher/index, with the same query shape as companyHome.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/companyHome")
    Observable<ResponseBody> teaCompanyHome(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/companyHomeProfession")
    Observable<ResponseBody> teaCompanyHomeProfession(@QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/companyHomeProfession")
    Observable<ResponseBody> teaCompanyHomeProfession2(@QueryMap Map<String,Integer> map);

    /**
     * Teacher-side version of getNewTeachin. The Integer query map carries the lookup values.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getTeachin")
    Observable<ResponseBody> getTeaTeachin(@QueryMap Map<String,Integer>map);

    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getTeachinChats")
    Observable<ResponseBody> getTeaTeachinChats(@QueryMap Map<String,Integer>map);

    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getByUndersId")
    Observable<ResponseBody> getTeaUnderDetail(@QueryMap Map<String, Object> map);

    /**
     * Teacher counterpart of getStuUndersProfession, with the same Integer query map.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getUndersProfession")
    Observable<ResponseBody> getTeaUndersProfession(@QueryMap Map<String, Integer> map);

    //老师端 getTeachinRole
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getTeachinRole")
    Observable<ResponseBody> getTeaTeachinRole();

    //老师端云招聘会列表
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getTeachinList")
    Observable<ResponseBody> getTeaTeachinList(@QueryMap Map<String,Integer>map);

    /**
     * Read side of the teachin number. updateTeachinNumber posts its changes through query
     * parameters only.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/index/getTeachinNumber")
    Observable<ResponseBody> getTeachinNumber(@QueryMap Map<String, Object> map);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/index/updateTeachinNumber")
    Observable<ResponseBody> updateTeachinNumber(@QueryMap Map<String,Object> queryMap);

    //获取企业和发布职位的信息
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getByProfessionId")
    Observable<ResponseBody> getByProfessionId(@QueryMap Map<String, Integer> map);

    //发送简历到悬赏的职位
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/sendResumeToMoneyRewardPosition")
    Observable<ResponseBody> sendResumeToMoneyRewardPosition(@QueryMap Map<String,Object> map);

    //通过悬赏发送简历
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/interview/sendResumeByMoneyReward")
    Observable<ResponseBody> sendResumeByMoneyReward(@QueryMap Map<String,Object> map);

    /**
     * Sent as a GET, with all inputs in the Object-valued query map. Because the Observable is
     * cold, a resubscription sends this request again.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/interview/callFinishMoneyReward")
    Observable<ResponseBody> callFinishMoneyReward(@QueryMap Map<String,Object> map);

    //投诉图片上传
    @Multipart
    @POST("sys/sys-file/batchUpload")
    Observable<ResponseBody> uploadComplaintImage(@PartMap Map<String, RequestBody> partsMap, @Part("bizType") String bizType);

    /**
     * The only method here whose body is a typed bean rather than a RequestBody. Retrofit
     * therefore needs a registered converter factory that can serialize ComplaintBody; without
     * one, invoking this method fails with IllegalArgumentException. There is no Content-Type
     * annotation, so the converter's media type is sent.
     */
    @POST("api/appstudent/common/complaint")
    Observable<ResponseBody> complaint (@Body ComplaintBody complaintBody);
    /**
     * Parameterless GET with no Content-Type annotation, unlike most GETs here, so only the
     * client's own default headers go with it.
     */
    @GET("api/appstudent/common/getComplaintLabels")
    Observable<ResponseBody> getComplaintLabels();

    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getTeachinProfessions")
    Observable<ResponseBody> getTeaTeachinProfessions(@QueryMap Map<String,Integer>map);
    //获取二级地址信息。
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/getProfessionAreas")
    Observable<ResponseBody> getTeaProfessionAreas();
//「云」招聘会服务商下职位列表
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/queryUnderPreachList")
    Observable<ResponseBody> queryTeaUnderPreachList(@QueryMap Map<String,Integer>map);

    //老师端 "云"招聘会线下职位的签到记录
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/index/querySignupList")
    Observable<ResponseBody> teaQuerySignupList(@QueryMap Map<String,Integer>map);

    /**
     * Teacher-side depart lookup under appteacher/common. The student getCollegeList lives under
     * appstudent/user.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/common/departSelect")
    Observable<ResponseBody> getTeacherCollegeList(@QueryMap Map<String, Integer> map);
    /**
     * 校区列表
     */
    @Headers("Content-Type:application/json")
    @GET("api/appteacher/common/schoolSelect")
    Observable<ResponseBody> getTeacherSchoolList(@QueryMap Map<String,Integer> query);


    @GET("api/appteacher/user/getTeacherInfo")
    Observable<ResponseBody> getTeacherInfo ();

    /**
     * Teacher logout: a POST with no parameters and an empty body, like logout on the student
     * path.
     */
    @Headers("Content-Type:application/json")
    @POST("api/appteacher/user/logout")
    Observable<ResponseBody> teaLogout ();
    /**
     * Mixes a multipart file part with query parameters. The map goes into the URL, and the file
     * is the only part of the multipart body. The caller's Part supplies the form name and the
     * file's media type.
     */
    @Multipart
    @POST("api/appstudent/resume/uploadAppendix")
    Observable<ResponseBody> uploadAppendix(@Part MultipartBody.Part file, @QueryMap Map<String,Integer> map);

    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/deleteAppendix")
    Observable<ResponseBody> deleteAppendix(@QueryMap Map<String,Integer> map);
    /**
     * Read side of the appendix records. deleteAppendix and setDefaultAppendix pick their target
     * only through Integer query maps.
     */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/resume/getAppendix")
    Observable<ResponseBody> getAppendix();

    /**
     * A single Boolean query parameter. Retrofit writes it as isOpen=true or isOpen=false, and a
     * null argument drops the parameter from the URL instead of failing.
     */
    @POST("api/appstudent/user/setting")
    Observable<ResponseBody> setPrivacy(@Query("isOpen") Boolean isOpen);

    /**
     * Parameterless counterpart of setPrivacy. It carries no Content-Type annotation, and the raw
     * body holds the current setting.
     */
    @GET("api/appstudent/user/getSetting")
    Observable<ResponseBody> getPrivacySetting();

    @GET("api/appteacher/index/getBanner")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getTeacherBannerInfo(@QueryMap Map<String, Integer> params);

    @GET("api/appstudent/rec_knowledge/queryRecMenu")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> queryRecMenu();

    @GET("api/appteacher/index/getNewestTeachin")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getTeaNewestTeachin();

    /**
     * Teacher and student offline teachin lists take the same Object-valued params map and differ
     * only in path prefix.
     */
    @GET("api/appteacher/index/getOfflineTeachinList")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getTeaOfflineTeachinList(@QueryMap Map<String, Object> params);

    @GET("api/appstudent/index/getOfflineTeachinList")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getOfflineTeachinList(@QueryMap Map<String, Object> params);

    /**
     * Lists positions for the money reward calls. sendResumeToMoneyRewardPosition and
     * sendResumeByMoneyReward are the related POSTs, each taking an Object-valued map.
     */
    @GET("api/appstudent/index/getMoneyRewardPositionList")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getMoneyRewardPositionList(@QueryMap Map<String, Object> params);

    //设为默认
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/resume/setDefault")
    Observable<ResponseBody> setDefaultAppendix(@QueryMap Map<String,Integer> map);

    /*
    * 账户流水
    * */
    @GET("api/appstudent/amount/getAccountAmount")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getAccountAmount();

    //消费记录
    @GET("api/appstudent/amount/getConsumeRecord")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getConsumeRecord(@QueryMap Map<String, Object> params);

    //支付宝
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/amount/bingAlipay")
    Observable<ResponseBody> bingAlipay();

    //是否绑定了支付宝
    @GET("api/appstudent/amount/getIsBindAlipayInfo")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getIsBindAlipayInfo();

    //提现
    @Headers("Content-Type:application/json")
    @POST("api/appstudent/amount/v2/withdrawal")
    Observable<ResponseBody> withdrawal(@QueryMap Map<String, Object> params);
    /*
     * 上传学生证件
     * */
    @Multipart
    @POST("api/appstudent/user/uploadStudentIdCard")
    Observable<ResponseBody> uploadStudentIdCard(@Part MultipartBody.Part part);

    /*
     * 获取学生证件信息
     * */
    @Headers("Content-Type:application/json")
    @GET("api/appstudent/user/getStudentIdCardInfo")
    Observable<ResponseBody> getStudentIdCardInfo();

    /*
    * 获取学生商城开关
    * */
    @GET("api/admin/addition-setting/getStudentMallSwitch")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getStudentMallSwitch();

    /*
    * 商城首页五个商品
    * */
    @Headers("Content-Type:application/json")
    @POST("api/mall-app/itemInfo/getItemList")
    Observable<ResponseBody> getFiveGoods(@Body RequestBody requestBody);

    //获取支付信息
    @GET("api/mall-app/itemInfo/getPayInfo")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getPayInfo(@QueryMap Map<String, Object> params);

    //支付宝授权回调
    @Headers("Content-Type:application/json")
    @POST("api/sys/callback/alipayAuthCallback")
    Observable<ResponseBody> alipayAuthCallback(@QueryMap Map<String, Object> params);

    /**
     * Parameterless check under the fky prefix. The interface enforces no order between this call
     * and fkyCompleteResumeInfo, so any sequencing lives in callers.
     */
    @Headers("Content-Type:application/json")
    @GET("fky/check_is_complete_info")
    Observable<ResponseBody> checkIsCompleteInfo();

    @Headers("Content-Type:application/json")
    @GET("fky/get_manual_sync_resume_tag")
    Observable<ResponseBody> checkIsSyncRCWInfo();

    /**
     * Another parameterless GET. Because the Observable is cold, operators that resubscribe, such
     * as retry, send this request to the server again.
     */
    @Headers("Content-Type:application/json")
    @GET("fky/manual_sync_resume_info")
    Observable<ResponseBody> manualSyncRCWInfo();

    //得到简历信息
    @GET("fky/get_cur_stu_resume_info")
    Observable<ResponseBody> getCurStuResumeInfo(@QueryMap Map<String, Integer> map);

    //获取RCW枚举值
    @GET("fky/get_rcw_enum_values")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getRcwEnumValues(@QueryMap Map<String, Integer> map);

    //获取RCW枚举值分页
    @GET("fky/get_rcw_enum_values_page")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getRcwEnumValuePage(@QueryMap Map<String, Integer> map);

    //根据职位id查询fsrlzy服务上的岗位详情信息
    @GET("fky/fsrlzy_position_detail")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> fsrlzyPositionDetail(@Query("id") String id);

    /**
     * Dictionary lookup by Integer query map. Every value must fit in an int, and a null key or
     * value fails the request before sending, with IllegalArgumentException delivered to onError.
     */
    @GET("sys/sys-dict/getListByType")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getListDic(@QueryMap Map<String, Integer> params);

    /**
     * Live paths like this one resolve under the base URL without the api/ prefix and take an
     * Object-valued map, so string ids pass through unchanged.
     */
    @GET("live/anchor/anchor_detail")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> anchorDetail(@QueryMap Map<String, Object> params);

    @GET("live/anchor/list")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> anchorlist(@QueryMap Map<String, Object> params);

    /**
     * GET with an Object-valued map on a path outside the api/ area. Its reply is raw, like every
     * other call here.
     */
    @GET("qiniu/pili/living_detail")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> livingDetail(@QueryMap Map<String, Object> params);

    @GET("live/anchor/live/online_detail")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> onlineDetail(@QueryMap Map<String, Object> params);

    /**
     * Has no Content-Type annotation, unlike its live neighbours. The id goes out as the
     * liveAnchorLiveId query parameter, and a null id is left out of the URL rather than rejected.
     */
    @GET("live/anchor/live/real_time_data")
    Observable<ResponseBody> queryLiveWatchCountAndAnchorStatus(@Query("liveAnchorLiveId") String id);

    @GET("api/appstudent/user/aboutMe")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> aboutMe();


    @GET("api/appstudent/user/aboutMe")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> aboutTeaMe();


    /**
     * Uses the same single query key as liveWatch and liveWatchCount. All three take the id as a
     * String, which Retrofit URL-encodes before placing it in the query.
     */
    @GET("live/anchor/live/leave")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> liveLeave(@Query("liveAnchorLiveId") String id);
    @GET("live/anchor/live/watch")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> liveWatch(@Query("liveAnchorLiveId") String id);


    /**
     * POST whose whole input is the caller's JSON body, with its media type forced to
     * application/json.
     */
    @Headers("Content-Type:application/json")
    @POST("live/balance/lottery")
    Observable<ResponseBody> balanceLottery(@Body RequestBody requestBody);


    @GET("live/anchor/live/watch_count")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> liveWatchCount(@Query("liveAnchorLiveId") String id);


    /**
     * The list filter travels in a JSON POST body rather than a query string, unlike most list
     * calls here.
     */
    @Headers("Content-Type:application/json")
    @POST("qiniu/pili/living_list")
    Observable<ResponseBody> liveList(@Body RequestBody requestBody);

    /**
     * The query key here is id, not liveAnchorLiveId as in the live watch calls.
     */
    @GET("live/replay/detail")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> replayDetail(@Query("id") String id);


    /**
     * GET with an Object-valued map under the live prefix. getNotice below has the same shape.
     */
    @GET("live/shutdown")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getShutdown(@QueryMap Map<String, Object> params);

    @GET("live/notice")
    @Headers("Content-Type:application/json")
    Observable<ResponseBody> getNotice(@QueryMap Map<String, Object> params);

    /**
     * Takes two separate String query parameters, liveId and userId. Either one, if null, is
     * silently left out of the URL, and the POST body is empty.
     */
    @Headers("Content-Type:application/json")
    @POST("live/behavior/watch_duration")
    Observable<ResponseBody> watchDuration(@Query("liveId") String id, @Query("userId") String userId);


    @Headers("Content-Type:application/json")
    @POST("live/fans/follow")
    Observable<ResponseBody> anchorFollow(@Body RequestBody requestBody);

    @Headers("Content-Type:application/json")
    @POST("live/comment/create")
    Observable<ResponseBody> commentCreate(@Body RequestBody requestBody);

    /**
     * Even this list call is a POST, carrying its criteria in a JSON body.
     */
    @Headers("Content-Type:application/json")
    @POST("live/comment/all_list")
    Observable<ResponseBody> commentList(@Body RequestBody requestBody);

    /**
     * Uses the same path, method and body annotation as anchorFollow, so for the same body the two
     * produce identical requests.
     */
    @Headers("Content-Type:application/json")
    @POST("live/fans/follow")
    Observable<ResponseBody> follow(@Body RequestBody requestBody);

    @Headers("Content-Type:application/json")
    @POST("live/resume/send")
    Observable<ResponseBody> resumeSend(@Body RequestBody requestBody);

    /**
     * Replay listing posts its criteria in a JSON body, like liveList and commentList.
     */
    @Headers("Content-Type:application/json")
    @POST("live/replay/list")
    Observable<ResponseBody> getReplayList(@Body RequestBody requestBody);

    @Headers("Content-Type:application/json")
    @GET("api/hot/product/getHotProducts")
    Observable<ResponseBody> getHotProducts();

    //获取新手引导页
    @Headers("Content-Type:application/json")
    @GET("api/appcompany/common/getGuidePageByType")
    Observable<ResponseBody> getGuidePageByType(@QueryMap Map<String, Object> params);

    /**
     * Parameterless read under sys/sys-dict, alongside getNatureList, getIndustryList and
     * getListDic. These calls return the raw body for the caller to parse.
     */
    @Headers("Content-Type:application/json")
    @GET("sys/sys-dict/getPosInfoList")
    Observable<ResponseBody> getPosInfoList();
}
