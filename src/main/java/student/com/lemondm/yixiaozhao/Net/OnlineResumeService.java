/*
 * A Retrofit interface for the eight resume sections: experience, education, prefer,
 * schoolExperience, certificate, active, skill and selfEvaluation. Each method returns an
 * Observable<ResponseBody> for a path relative to the base URL the Retrofit instance was built
 * with. Nothing is sent until the Observable is subscribed, and each new subscription sends the
 * request again. The raw body is handed back unparsed, so callers read and convert the JSON
 * themselves. Six sections have two GET overloads, one with a query map and one without. Skill and
 * selfEvaluation have only the parameterless GET.
 */
package student.com.lemondm.yixiaozhao.Net;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

/**
 * 在线简历各部分的增删改查(HttpMethods.getOnlineResume())。
 * The code names no paths for these: they follow HttpService's api/resume/... style, one path per
 * section, with GET/POST/PUT/DELETE for list, add, update and delete, and the fields in the query.
 */
public interface OnlineResumeService {

    /*工作经历*/
    @GET("api/resume/experience")
    Observable<ResponseBody> getExperience();

    /**
     * This overload has the same path as the parameterless one. Retrofit appends each map entry as
     * a query parameter, so an empty map sends exactly the same request as getExperience().
     */
    @GET("api/resume/experience")
    Observable<ResponseBody> getExperience(@QueryMap Map<String, Object> params);

    @POST("api/resume/experience")
    Observable<ResponseBody> postExperience(@QueryMap Map<String, Object> params);

    /**
     * PUT and DELETE share one path with POST. The HTTP method alone tells the server which
     * operation is meant, so the map must carry whatever identifies the entry.
     */
    @PUT("api/resume/experience")
    Observable<ResponseBody> putExperience(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/experience")
    Observable<ResponseBody> delExperience(@QueryMap Map<String, Object> params);

    /*教育经历*/
    @GET("api/resume/education")
    Observable<ResponseBody> getEducation();

    @GET("api/resume/education")
    Observable<ResponseBody> getEducation(@QueryMap Map<String, Object> params);

    @POST("api/resume/education")
    Observable<ResponseBody> postEducation(@QueryMap Map<String, Object> params);

    @PUT("api/resume/education")
    Observable<ResponseBody> putEducation(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/education")
    Observable<ResponseBody> delEducation(@QueryMap Map<String, Object> params);

    /*求职意向*/
    @GET("api/resume/prefer")
    Observable<ResponseBody> getPrefer();

    @GET("api/resume/prefer")
    Observable<ResponseBody> getPrefer(@QueryMap Map<String, Object> params);

    @POST("api/resume/prefer")
    Observable<ResponseBody> postPrefer(@QueryMap Map<String, Object> params);

    @PUT("api/resume/prefer")
    Observable<ResponseBody> putPrefer(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/prefer")
    Observable<ResponseBody> delPrefer(@QueryMap Map<String, Object> params);

    /*在校经历*/
    @GET("api/resume/schoolExperience")
    Observable<ResponseBody> getschoolExperience();

    @GET("api/resume/schoolExperience")
    Observable<ResponseBody> getschoolExperience(@QueryMap Map<String, Object> params);

    @POST("api/resume/schoolExperience")
    Observable<ResponseBody> postschoolExperience(@QueryMap Map<String, Object> params);

    @PUT("api/resume/schoolExperience")
    Observable<ResponseBody> putschoolExperience(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/schoolExperience")
    Observable<ResponseBody> delschoolExperience(@QueryMap Map<String, Object> params);

    /*证书*/
    @GET("api/resume/certificate")
    Observable<ResponseBody> getCertificate();

    @GET("api/resume/certificate")
    Observable<ResponseBody> getCertificate(@QueryMap Map<String, Object> params);

    @POST("api/resume/certificate")
    Observable<ResponseBody> postCertificate(@QueryMap Map<String, Object> params);

    @PUT("api/resume/certificate")
    Observable<ResponseBody> putCertificate(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/certificate")
    Observable<ResponseBody> delCertificate(@QueryMap Map<String, Object> params);

    /*活动经历*/
    @GET("api/resume/active")
    Observable<ResponseBody> getActive();

    @GET("api/resume/active")
    Observable<ResponseBody> getActive(@QueryMap Map<String, Object> params);

    @POST("api/resume/active")
    Observable<ResponseBody> postActive(@QueryMap Map<String, Object> params);

    @PUT("api/resume/active")
    Observable<ResponseBody> putActive(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/active")
    Observable<ResponseBody> delActive(@QueryMap Map<String, Object> params);

    /*技能*/
    @GET("api/resume/skill")
    Observable<ResponseBody> getSkill();

    /**
     * Skill is read only with the parameterless GET. Its writes still take their fields as a query
     * map, like the other sections.
     */
    @POST("api/resume/skill")
    Observable<ResponseBody> postSkill(@QueryMap Map<String, Object> params);

    @PUT("api/resume/skill")
    Observable<ResponseBody> putSkill(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/skill")
    Observable<ResponseBody> delSkill(@QueryMap Map<String, Object> params);

    /*自我评价*/
    @GET("api/resume/selfEvaluation")
    Observable<ResponseBody> getselfEvaluation();

    /**
     * The same pattern holds for selfEvaluation: a parameterless read, and writes whose fields go
     * into the query string.
     */
    @POST("api/resume/selfEvaluation")
    Observable<ResponseBody> postselfEvaluation(@QueryMap Map<String, Object> params);

    @PUT("api/resume/selfEvaluation")
    Observable<ResponseBody> putselfEvaluation(@QueryMap Map<String, Object> params);

    @DELETE("api/resume/selfEvaluation")
    Observable<ResponseBody> delselfEvaluation(@QueryMap Map<String, Object> params);
}
