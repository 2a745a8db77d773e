/*
 * Wraps each server request in a static method that asks a service object for an RxJava Observable
 * and passes it, with the caller's observer, to a toSubscribe helper. Most methods use HttpRSA for
 * both steps. The run from getCode through selfEvaluation uses HttpMethods, and setMsgRead and
 * setTeaMsgRead build with HttpRSA but subscribe through HttpMethods. Eight online-resume methods
 * pick a service call from an integer flag, and getUnderDetail picks one from a boolean. Callers
 * pass the request data as a Map, RequestBody, multipart part, String or other object, and get the
 * response through their observer; no method returns a value and the class keeps no state.
 */
package student.com.lemondm.yixiaozhao.Net;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import student.com.lemondm.yixiaozhao.Bean.ComplaintBody;

/**
 * Has no fields and only static methods, so nothing here orders or links two requests. Any
 * sequencing between calls must be arranged by the caller, for example by starting the second
 * request from the first observer's callbacks.
 */
public class NetApi {
    //登录   0
    public static void newLogin(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // The RequestBody is forwarded exactly as received. This method neither builds nor
        // inspects it, so its content type and encoding are the caller's responsibility.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .newLogin(body);
        // The observer is given only to toSubscribe, so subscription, threading and error delivery
        // are decided there. The caller keeps the DisposableObserver and can call dispose() on it
        // to stop receiving the response, for example when a screen closes.
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //登录   1
    public static void teacherLogin(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // Same two-step shape as newLogin, differing only in the service method reached. Choosing
        // the student or teacher variant is up to the caller, as no role argument exists.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .teacherLogin(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //退出登录 2
    public static void logout(DisposableObserver<ResponseBody> subscriber) {
        // Takes no request data, so this method adds nothing that identifies the account being
        // logged out.
        Observable observable = HttpRSA.getInstance().getHttpService().logout();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //退出登录 3
    public static void teaLogout(DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of logout. It reaches a separate service method, so the two cannot
        // be swapped without changing which call is made.
        Observable observable = HttpRSA.getInstance().getHttpService().teaLogout();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取学生用户信息 4
    public static void getStuInfo(DisposableObserver<ResponseBody> subscriber) {
        // The response arrives as an unparsed ResponseBody; turning it into user fields is left to
        // the observer.
        Observable observable = HttpRSA.getInstance().getHttpService().getStuInfo();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取老师用户信息 5
    public static void getTeacherInfo(DisposableObserver<ResponseBody> subscriber) {
        // Teacher variant of getStuInfo, with the same no-argument, raw-response contract.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeacherInfo();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生注册 6
    public static void studentReg(Map map, RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // The map and the body go to the service in the order received. Neither is checked for
        // null or emptiness here, so missing fields are not caught before the request is built.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .studentReg(map,body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师注册 7
    public static void teacherReg(Map map, RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // Mirrors studentReg for teachers, with the same map-then-body argument order.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .teacherReg(map,body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //qq 登录 8
    public static void qqLogin(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // First of four third-party login wrappers. Each takes only a RequestBody, and the student
        // and teacher versions differ only in the service method reached.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .qqLogin(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //微信 登录 9
    public static void wechatLogin(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // Same contract as the previous third-party login: an opaque RequestBody forwarded
        // unchanged.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .wechatLogin(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师 qq 登录 10
    public static void teacherQQLogin(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // Teacher form of the first third-party login. Callers must choose it explicitly, since
        // the student method never branches on role.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .teacherQQLogin(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师微信 登录 11
    public static void teacherWechatLogin(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // Teacher form of the second third-party login, built and subscribed exactly like its
        // student counterpart.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .teacherWechatLogin(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //注册时发送短信 12
    public static void sendRegSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The map is passed through as it is, so any field the service needs must already be in
        // it. This method does not read, copy or validate the map.
        Observable observable = HttpRSA.getInstance().getHttpService().sendRegSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //注册时发送短信 13
    public static void sendTeacherRegSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of sendRegSms; the two differ only in the service method chosen.
        Observable observable = HttpRSA.getInstance().getHttpService().sendTeacherRegSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取密码时发送短信 14
    public static void sendPassSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Same map-only shape as the registration SMS calls, but it reaches a different service
        // method.
        Observable observable = HttpRSA.getInstance().getHttpService().sendPassSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取密码时发送短信 15
    public static void sendTeacherPassSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher variant of sendPassSms.
        Observable observable = HttpRSA.getInstance().getHttpService().sendTeacherPassSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //绑定手机时发送短信 16
    public static void sendBindSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Another map-only SMS wrapper. The map is not inspected, so an empty map is still handed
        // to the service method.
        Observable observable = HttpRSA.getInstance().getHttpService().sendBindSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //绑定手机时发送短信 17
    public static void sendTeacherBindSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher variant of sendBindSms.
        Observable observable = HttpRSA.getInstance().getHttpService().sendTeacherBindSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //换绑手机时发送短信 18
    public static void sendStuMobileSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Distinct from changeMobile further down, which reaches a different service method even
        // though both take only a map.
        Observable observable = HttpRSA.getInstance().getHttpService().sendStuMobileSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //换绑手机时发送短信 19
    public static void sendTeacherMobileSms(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher variant of sendStuMobileSms.
        Observable observable = HttpRSA.getInstance().getHttpService().sendTeacherMobileSms(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学校 21
    public static void getSchoolList(Map map, DisposableObserver<ResponseBody> subscriber){
        // The map carries every search criterion; nothing is defaulted here, and results reach the
        // observer unparsed.
        Observable observable = HttpRSA.getInstance().getHttpService().getSchoolList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师查询学校22
    public static void getTeacherSchoolList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Teacher variant of getSchoolList, with the same map-only contract.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeacherSchoolList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学院23
    public static void getCollegeList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Built like getSchoolList and takes its criteria only from the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getCollegeList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师查询学院24
    public static void getTeacherCollegeList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Teacher variant of getCollegeList.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeacherCollegeList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询专业25
    public static void getMajorList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Has no teacher counterpart among these methods, unlike the school and college lookups.
        Observable observable = HttpRSA.getInstance().getHttpService().getMajorList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //字典表 26
    public static void getListDic(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Takes all its parameters from the map; no defaults or extra fields are added here.
        Observable observable = HttpRSA.getInstance().getHttpService().getListDic(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生banner 27
    public static void getStubanner(DisposableObserver<ResponseBody> subscriber) {
        // Banner lists take no arguments; student and teacher lists come from separate service
        // methods.
        Observable observable = HttpRSA.getInstance().getHttpService().getStubanner();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师banner 28
    public static void getTeabanner(DisposableObserver<ResponseBody> subscriber) {
        // Teacher banner list, with no arguments like getStubanner.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeabanner();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询banner信息 29
    public static void getBannerInfo(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Fetches banner details with the map as its only input.
        Observable observable = HttpRSA.getInstance().getHttpService().getBannerInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询老师端banner信息 30
    public static void getTeacherBannerInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Teacher variant of getBannerInfo.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeacherBannerInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //选择，他们都在选中 31
    public static void getRecommends(DisposableObserver<ResponseBody> subscriber) {
        // Supplies no request data of its own; the service method alone determines the request.
        Observable observable = HttpRSA.getInstance().getHttpService().getRecommends();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询,选择,他们都在选中 32
    public static void getTeaRecommends(DisposableObserver<ResponseBody> subscriber) {
        // Teacher variant of getRecommends.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaRecommends();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //面试 33
    public static void getInterview(DisposableObserver<ResponseBody> subscriber) {
        // Parameterless, unlike getInterviewList just below, which takes a map.
        Observable observable = HttpRSA.getInstance().getHttpService().getInterview();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //面试列表 34
    public static void getInterviewList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Any paging or filter fields must already be in the map, as this method adds none.
        Observable observable = HttpRSA.getInstance().getHttpService().getInterviewList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新offer 35
    public static void getNewOffer(Map map, DisposableObserver<ResponseBody> subscriber){
        // Offer fetch driven entirely by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getNewOffer(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //offer列表 36
    public static void getOfferList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Built like getNewOffer but reaching a different service method.
        Observable observable = HttpRSA.getInstance().getHttpService().getOfferList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //接受offer 37
    public static void agreeOffer(Map map, DisposableObserver<ResponseBody> subscriber) {
        // A write call whose only data is the map, so whatever identifies the offer must be in it.
        Observable observable = HttpRSA.getInstance().getHttpService().agreeOffer(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //拒绝 offer 38
    public static void rejectOffer(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Mirrors agreeOffer and differs only in the service method. A caller choosing the wrong
        // one cannot be caught here.
        Observable observable = HttpRSA.getInstance().getHttpService().rejectOffer(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //最新双选会信息 39
    public static void getNewTeachin(Map map,DisposableObserver<ResponseBody> subscriber) {
        // Map-driven student fetch; teacher callers use getTeaTeachin instead.
        Observable observable = HttpRSA.getInstance().getHttpService().getNewTeachin(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //最新双选会信息  40
    public static void getTeaTeachin(Map map,DisposableObserver<ResponseBody> subscriber) {
        // Teacher variant of getNewTeachin, with the same map contract.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaTeachin(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学生双选会 41
    public static void getStuTeachinRole(DisposableObserver<ResponseBody> subscriber){
        // No-argument student query; getTeaTeachinRole is the teacher form.
        Observable observable = HttpRSA.getInstance().getHttpService().getStuTeachinRole();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询老师双选会 42
    public static void getTeaTeachinRole(DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of getStuTeachinRole.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaTeachinRole();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学生线上简历投递 43
    public static void getTeachinChats(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Map-driven student query whose results are delivered raw to the observer.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeachinChats(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学生线上简历投递 44
    public static void getTeaTeachinChats(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of getTeachinChats.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaTeachinChats(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会(企业列表) 45
    public static void getTeachinProfessions(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Company list keyed only by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeachinProfessions(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会(企业列表) 46
    public static void getTeaTeachinProfessions(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of getTeachinProfessions.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaTeachinProfessions(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询企业宣讲列表 47
    public static void queryUnderPreachList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The map supplies all criteria for this list query.
        Observable observable = HttpRSA.getInstance().getHttpService().queryUnderPreachList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询企业宣讲列表 48
    public static void queryTeaUnderPreachList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of queryUnderPreachList.
        Observable observable = HttpRSA.getInstance().getHttpService().queryTeaUnderPreachList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询已报名的宣讲会列表 49
    public static void querySignupList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Lists registrations from map criteria; no paging defaults are added.
        Observable observable = HttpRSA.getInstance().getHttpService().querySignupList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师查询已报名的宣讲会列表 50
    public static void teaQuerySignupList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of querySignupList.
        Observable observable = HttpRSA.getInstance().getHttpService().teaQuerySignupList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生提前报名 51
    public static void addStuTeaSignIn(Map map,  DisposableObserver<ResponseBody> subscriber) {
        // A write call. Sending it twice with the same map builds two requests, since this class
        // keeps no record of earlier calls.
        Observable observable = HttpRSA.getInstance().getHttpService().addStuTeaSignIn(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会(企业列表)(宣讲会报名) 52
    public static void getTeachinList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Map-driven list; getTeaTeachinList below is the teacher version.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeachinList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会(企业列表)(宣讲会报名) 53
    public static void getTeaTeachinList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of getTeachinList.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaTeachinList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询企业信息 54
    public static void getProfessions(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Company information query driven by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getProfessions(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询企业信息 55
    public static void getTeaProfessions(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of getProfessions.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaProfessions(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询老师线下宣讲会详情 56
    public static void getTeaUndersProfession(Map map, DisposableObserver<ResponseBody> subscriber){
        // getUnderDetail further down offers a boolean-switched alternative over different service
        // methods.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaUndersProfession(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学生线下宣讲会详情 57
    public static void getStuUndersProfession(Map map, DisposableObserver<ResponseBody> subscriber){
        // Student counterpart of getTeaUndersProfession.
        Observable observable = HttpRSA.getInstance().getHttpService().getStuUndersProfession(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会(线上职位)(职位id查询) 58
    public static void getNewProfession(Map map, DisposableObserver<ResponseBody> subscriber) {
        // There is no separate id argument, so the position id must be carried in the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getNewProfession(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询企业信息( 职位查询 ) 59
    public static void getByProfessionId(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Also takes its lookup key only from the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getByProfessionId(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询最新双选会信息 60
    public static void getNewestTeachin(DisposableObserver<ResponseBody> subscriber) {
        // Parameterless fetch; the service method decides which fair is returned.
        Observable observable = HttpRSA.getInstance().getHttpService().getNewestTeachin();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询最新双选会信息 61
    public static void getTeaNewestTeachin(DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of getNewestTeachin.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaNewestTeachin();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询活动信息 62
    public static void getActive(DisposableObserver<ResponseBody> subscriber){
        // Lists entries with no arguments; getActiveInfo below takes a map for details.
        Observable observable = HttpRSA.getInstance().getHttpService().getActive();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //活动信息 63
    public static void getActiveInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Detail fetch whose key comes only from the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getActiveInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增或修改活动信息 64
    public static void saveActive(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // One method serves both adding and editing, and nothing here tells the two apart, so the
        // body alone must carry that difference.
        Observable observable = HttpRSA.getInstance().getHttpService().saveActive(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除活动信息 65
    public static void delActive(Map map, DisposableObserver<ResponseBody> subscriber){
        // Deletion takes a map while saving takes a RequestBody, so callers need different payload
        // types for writes and deletes.
        Observable observable = HttpRSA.getInstance().getHttpService().delActive(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //证书 66
    public static void getCertificate(DisposableObserver<ResponseBody> subscriber){
        // No-argument list call that opens the same list, detail, save and delete pattern used for
        // activities.
        Observable observable = HttpRSA.getInstance().getHttpService().getCertificate();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //证书 67
    public static void getCertificateInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Detail fetch by map.
        Observable observable = HttpRSA.getInstance().getHttpService().getCertificateInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增或修改证书信息 68
    public static void saveCertificate(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // Adding and editing share this one RequestBody call.
        Observable observable = HttpRSA.getInstance().getHttpService().saveCertificate(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除证书信息 69
    public static void delCertificate(Map map, DisposableObserver<ResponseBody> subscriber){
        // Delete by map.
        Observable observable = HttpRSA.getInstance().getHttpService().delCertificate(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询教育经历 70
    public static void getEdu(DisposableObserver<ResponseBody> subscriber){
        // These HttpRSA calls are separate from the Education method further down, which goes
        // through HttpMethods' online-resume service.
        Observable observable = HttpRSA.getInstance().getHttpService().getEdu();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //教育经历 71
    public static void getEduInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Detail fetch by map.
        Observable observable = HttpRSA.getInstance().getHttpService().getEduInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除教育经历  72
    public static void delEdu(Map map, DisposableObserver<ResponseBody> subscriber){
        // Delete by map.
        Observable observable = HttpRSA.getInstance().getHttpService().delEdu(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增或修改教育经历 73
    public static void saveEdu(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // Save, for both new and edited entries, through a single RequestBody.
        Observable observable = HttpRSA.getInstance().getHttpService().saveEdu(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询实习经历 74
    public static void getExp(DisposableObserver<ResponseBody> subscriber){
        // No-argument list call; detail, save and delete follow in the same pattern.
        Observable observable = HttpRSA.getInstance().getHttpService().getExp();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //实习经历 75
    public static void getExpInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Detail fetch by map.
        Observable observable = HttpRSA.getInstance().getHttpService().getExpInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增或修改实习经历 76
    public static void saveExp(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // Save through a RequestBody, for both new and changed entries.
        Observable observable = HttpRSA.getInstance().getHttpService().saveExp(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除实习经历 77
    public static void delExp(Map map, DisposableObserver<ResponseBody> subscriber){
        // Delete by map.
        Observable observable = HttpRSA.getInstance().getHttpService().delExp(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询其他经历 78
    public static void getOther(DisposableObserver<ResponseBody> subscriber){
        // This group has only a list call and a save, with no detail fetch or delete method.
        Observable observable = HttpRSA.getInstance().getHttpService().getOther();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增或修改其他经历 79
    public static void saveOther(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // Save through a RequestBody.
        Observable observable = HttpRSA.getInstance().getHttpService().saveOther(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询求职意向  80
    public static void getPerfer(DisposableObserver<ResponseBody> subscriber){
        // No-argument list call for preferences.
        Observable observable = HttpRSA.getInstance().getHttpService().getPerfer();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //求职意向 81
    public static void getPerferInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Detail fetch by map.
        Observable observable = HttpRSA.getInstance().getHttpService().getPerferInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增或修改求职意向 82
    public static void savePerfer(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // Save through a RequestBody.
        Observable observable = HttpRSA.getInstance().getHttpService().savePerfer(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除求职意向 83
    public static void delPerfer(Map map, DisposableObserver<ResponseBody> subscriber){
        // Delete by map.
        Observable observable = HttpRSA.getInstance().getHttpService().delPerfer(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询校园经历 84
    public static void getSchExp(DisposableObserver<ResponseBody> subscriber){
        // No-argument list call for campus experience.
        Observable observable = HttpRSA.getInstance().getHttpService().getSchExp();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //校园经历 85
    public static void getSchExpInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Detail fetch by map.
        Observable observable = HttpRSA.getInstance().getHttpService().getSchExpInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除校园经历 86
    public static void delSchExp(Map map, DisposableObserver<ResponseBody> subscriber){
        // Delete by map.
        Observable observable = HttpRSA.getInstance().getHttpService().delSchExp(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增或修改校园经历 87
    public static void saveSchExp(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // Save through a RequestBody.
        Observable observable = HttpRSA.getInstance().getHttpService().saveSchExp(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询携带附件 88
    public static void getAppendix(DisposableObserver<ResponseBody> subscriber){
        // Attachment list with no arguments.
        Observable observable = HttpRSA.getInstance().getHttpService().getAppendix();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //上传附件
    public static void uploadAppendix(Map map, MultipartBody.Part mPart,DisposableObserver<ResponseBody> subscriber){
        // The service method takes the part first and the map second, the reverse of this method's
        // own parameter order.
        Observable observable = HttpRSA.getInstance().getHttpService().uploadAppendix(mPart,map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除附件 89
    public static void deleteAppendix(Map map,DisposableObserver<ResponseBody> subscriber){
        // Deletion is identified only by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().deleteAppendix(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //设置默认附件 90
    public static void setDefaultAppendix(Map map,DisposableObserver<ResponseBody> subscriber){
        // Only the map identifies which attachment becomes the default.
        Observable observable = HttpRSA.getInstance().getHttpService().setDefaultAppendix(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //修改学生头像 91
    public static void newAvatar(MultipartBody.Part mPart,DisposableObserver<ResponseBody> subscriber){
        // Sends a single multipart part. The caller must build it, including its form field name
        // and media type.
        Observable observable = HttpRSA.getInstance().getHttpService().newAvatar(mPart);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生证上传 92
    public static void uploadStudentIdCard(MultipartBody.Part mPart,DisposableObserver<ResponseBody> subscriber){
        // Single-part upload built by the caller, forwarded unchanged.
        Observable observable = HttpRSA.getInstance().getHttpService().uploadStudentIdCard(mPart);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //修改教师头像 93
    public static void teaAvatar(MultipartBody.Part mPart,DisposableObserver<ResponseBody> subscriber){
        // Teacher avatar upload, same single-part contract as newAvatar.
        Observable observable = HttpRSA.getInstance().getHttpService().teaAvatar(mPart);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //同意面试邀请 94
    public static void agreeInterviewInvite(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call; a separate agreeInterview through HttpMethods exists further down.
        Observable observable = HttpRSA.getInstance().getHttpService().agreeInterviewInvite(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //设置正在沟通 95
    public static void setCommunicating(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call to a service method of its own.
        Observable observable = HttpRSA.getInstance().getHttpService().setCommunicating(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //收藏企业 96
    public static void collectNewCompany(Map map,DisposableObserver<ResponseBody> subscriber){
        // A separate collectCompany further down goes through HttpMethods instead of HttpRSA.
        Observable observable = HttpRSA.getInstance().getHttpService().collectNewCompany(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //收藏线上职位 97
    public static void collectNewProfession(Map map,DisposableObserver<ResponseBody> subscriber){
        // collectProfession further down is the HttpMethods counterpart.
        Observable observable = HttpRSA.getInstance().getHttpService().collectNewProfession(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询我的收藏 98
    public static void getCollect(Map map,DisposableObserver<ResponseBody> subscriber){
        // Collection query driven by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getCollect(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会企业名 99
    public static void companyHome(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-driven query; teaCompanyHome is the teacher form.
        Observable observable = HttpRSA.getInstance().getHttpService().companyHome(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会企业名 100
    public static void teaCompanyHome(Map map,DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of companyHome.
        Observable observable = HttpRSA.getInstance().getHttpService().teaCompanyHome(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会职位列表 101
    public static void companyHomeProfession(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-driven list; teacher callers have two variants below.
        Observable observable = HttpRSA.getInstance().getHttpService().companyHomeProfession(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会职位列表 102
    public static void teaCompanyHomeProfession(Map map,DisposableObserver<ResponseBody> subscriber){
        // Teacher variant reaching teaCompanyHomeProfession on the service.
        Observable observable = HttpRSA.getInstance().getHttpService().teaCompanyHomeProfession(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会职位列表 103
    public static void teaCompanyHomeProfession2(Map map,DisposableObserver<ResponseBody> subscriber){
        // Same parameters as teaCompanyHomeProfession but a distinct service method, so the two
        // are not interchangeable.
        Observable observable = HttpRSA.getInstance().getHttpService().teaCompanyHomeProfession2(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询消息列表 104
    public static void getMessages(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-driven message list for students.
        Observable observable = HttpRSA.getInstance().getHttpService().getMessages(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询老师消息 105
    public static void getTeaMessages(Map map,DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of getMessages.
        Observable observable = HttpRSA.getInstance().getHttpService().getTeaMessages(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学生简历类型选项 105
    public static void getResumes(DisposableObserver<ResponseBody> subscriber){
        // Takes no arguments.
        Observable observable = HttpRSA.getInstance().getHttpService().getResumes();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //分时人力资源

    //查看职位详情 107
    public static void fsrlzyPositionDetail(String positionId,DisposableObserver<ResponseBody> subscriber){
        // Takes the position id as a plain String rather than inside a map, and forwards it
        // unchanged.
        Observable observable = HttpRSA.getInstance().getHttpService().fsrlzyPositionDetail(positionId);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查看学生是否已填写信息 108
    public static void checkIsCompleteInfo(DisposableObserver<ResponseBody> subscriber){
        // No-argument check; the answer comes back in the raw response.
        Observable observable = HttpRSA.getInstance().getHttpService().checkIsCompleteInfo();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查看学生是否已同步简历 109
    public static void checkIsSyncRcwInfo(DisposableObserver<ResponseBody> subscriber){
        // No-argument check whose service method name differs in case from this wrapper's.
        Observable observable = HttpRSA.getInstance().getHttpService().checkIsSyncRCWInfo();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //手动同步学生简历 110
    public static void manualSyncRCWInfo(DisposableObserver<ResponseBody> subscriber){
        // No-argument trigger. Each call builds a new request, since nothing here prevents
        // repeats.
        Observable observable = HttpRSA.getInstance().getHttpService().manualSyncRCWInfo();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生投递简历 111
    public static void newSendResume(Map map,DisposableObserver<ResponseBody> subscriber){
        // Differs from sendResume further down, which goes through HttpMethods.
        Observable observable = HttpRSA.getInstance().getHttpService().newSendResume(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取学生最新面试 112
    public static void getNewInterview(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-driven fetch through HttpRSA.
        Observable observable = HttpRSA.getInstance().getHttpService().getNewInterview(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //分时人力资源

    //获取职位信息 113
    public static void getPosInfoList(DisposableObserver<ResponseBody> subscriber){
        // Takes no arguments.
        Observable observable = HttpRSA.getInstance().getHttpService().getPosInfoList();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询推荐菜单 114
    public static void queryRecMenu(DisposableObserver<ResponseBody> subscriber){
        // Takes no arguments.
        Observable observable = HttpRSA.getInstance().getHttpService().queryRecMenu();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询学生我的页面信息 115
    public static void aboutMe(DisposableObserver<ResponseBody> subscriber){
        // Student profile page data, with no arguments.
        Observable observable = HttpRSA.getInstance().getHttpService().aboutMe();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询教师我的页面信息 116
    public static void aboutTeaMe(DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of aboutMe.
        Observable observable = HttpRSA.getInstance().getHttpService().aboutTeaMe();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询应用推荐列表 117
    public static void queryAppRecList(Map map,DisposableObserver<ResponseBody> subscriber){
        // List query driven by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().queryAppRecList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询单个应用推荐接口 118
    public static void getById(Map map,DisposableObserver<ResponseBody> subscriber){
        // Single-item lookup keyed only by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getById(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询校园私信 119
    public static void getSchoolKnowById(Map map,DisposableObserver<ResponseBody> subscriber){
        // Lookup keyed only by the map.
        Observable observable = HttpRSA.getInstance().getHttpService().getSchoolKnowById(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //报名单独宣讲会的学生签到 120
    public static void addStuResSignIn(Map map,DisposableObserver<ResponseBody> subscriber){
        // A write call; repeating it builds another request.
        Observable observable = HttpRSA.getInstance().getHttpService().addStuResSignIn(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //进入职位后进行评价 121
    public static void addComEvaluation(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Body forwarded unchanged to the service method.
        Observable observable = HttpRSA.getInstance().getHttpService().addComEvaluation(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //换绑账号时学生新增手机号 122
    public static void newBindPhone(RequestBody body,Map map,DisposableObserver<ResponseBody> subscriber){
        // Body first and map second, the same order as this method's parameters.
        Observable observable = HttpRSA.getInstance().getHttpService().newBindPhone(body,map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //换绑手机时发送短信 123
    public static void changeMobile(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call, distinct from sendStuMobileSms above.
        Observable observable = HttpRSA.getInstance().getHttpService().changeMobile(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //换绑手机时发送短信 124
    public static void changeTeaMobile(Map map,DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of changeMobile.
        Observable observable = HttpRSA.getInstance().getHttpService().changeTeaMobile(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //换绑账号时老师新增手机号 125
    public static void newBindTeacherPhone(RequestBody body,Map map,DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of newBindPhone, with the same body-then-map order.
        Observable observable = HttpRSA.getInstance().getHttpService().newBindTeacherPhone(body,map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //通过验证码修改密码 126
    public static void changePass(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Body forwarded unchanged.
        Observable observable = HttpRSA.getInstance().getHttpService().changePass(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //修改老师密码 127
    public static void changeTeacherPass(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of changePass.
        Observable observable = HttpRSA.getInstance().getHttpService().changeTeacherPass(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //完善信息保存 128
    public static void saveStuInfo(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Body forwarded unchanged; nothing is merged into it here.
        Observable observable = HttpRSA.getInstance().getHttpService().saveStuInfo(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //完善学生信息 129
    public static void fkyCompleteResumeInfo(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Body forwarded unchanged.
        Observable observable = HttpRSA.getInstance().getHttpService().fkyCompleteResumeInfo(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取学生信息 130
    public static void getCurStuResumeInfo(DisposableObserver<ResponseBody> subscriber){
        // A new empty HashMap is created on every call, so the request carries no caller-supplied
        // entries and no map is shared between calls.
        Observable observable = HttpRSA.getInstance().getHttpService().getCurStuResumeInfo(new HashMap<>());
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //完善老师信息保存 131
    public static void saveTeaInfo(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of saveStuInfo.
        Observable observable = HttpRSA.getInstance().getHttpService().saveTeaInfo(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }




    //注册获取验证码 1
    public static void getCode(Map map, DisposableObserver<ResponseBody> subscriber){
        // From here to selfEvaluation both building and subscribing go through HttpMethods, so
        // these calls follow whatever configuration that class holds rather than HttpRSA's.
        Observable observable = HttpMethods.getInstance().getHttpService().getCode( map);
        // Subscribed through HttpMethods, matching the instance that built the Observable.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //注册/忘记密码 2
    public static void register(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().register(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //修改密码 3
    public static void changePassword(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().changePassword(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //绑定手机 4
    public static void bindPhone(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().bindPhone(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //上传文件 5
    public static void uploadFile(Map map,List<MultipartBody.Part> parts,
                                  DisposableObserver<ResponseBody> subscriber){
        // The map and the list of parts go to the service in the order received. An empty list is
        // forwarded without a check.
        Observable observable = HttpMethods.getInstance().getHttpService().uploadFile(map,parts);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //上传简历 6
    public static void uploadResume(Map map, List<MultipartBody.Part> parts,
                                    DisposableObserver<ResponseBody> subscriber){
        // Same map-plus-parts contract as uploadFile, reaching a different service method.
        Observable observable = HttpMethods.getInstance().getHttpService().uploadResume(map,parts);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //投递简历 7
    public static void sendResume(Map map, DisposableObserver<ResponseBody> subscriber){
        // HttpMethods counterpart of newSendResume above.
        Observable observable = HttpMethods.getInstance().getHttpService().sendResume(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //设置默认简历 8
    public static void setDefault(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().setDefault(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //上传头像 9
    public static void uploadAvatar(MultipartBody.Part mPart,DisposableObserver<ResponseBody> subscriber){
        // Single-part upload through HttpMethods, separate from newAvatar above.
        Observable observable = HttpMethods.getInstance().getHttpService().uploadAvatar(mPart);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //修改电话号码 10
    public static void changePhone(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().changePhone(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //修改个人信息 11
    public static void upUserInfo(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().upUserInfo(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //收藏及取消收藏工作职位 12
    public static void collectProfession(Map map, DisposableObserver<ResponseBody> subscriber){
        // HttpMethods counterpart of collectNewProfession.
        Observable observable = HttpMethods.getInstance().getHttpService().collectProfession(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //收藏企业及取消收藏企业 13
    public static void collectCompany(Map map, DisposableObserver<ResponseBody> subscriber){
        // HttpMethods counterpart of collectNewCompany.
        Observable observable = HttpMethods.getInstance().getHttpService().collectCompany(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //面试邀请处理 17
    public static void putOfferStatus(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().putOfferStatus(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //同意面试邀请 18
    public static void agreeInterview(Map map, DisposableObserver<ResponseBody> subscriber) {
        // HttpMethods counterpart of agreeInterviewInvite.
        Observable observable = HttpMethods.getInstance().getHttpService().agreeInterview(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //新增简历 19
    public static void addResume(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().addResume(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //删除简历 20
    public static void delResume(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-only call through HttpMethods.
        Observable observable = HttpMethods.getInstance().getHttpService().delResume(map);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /*在线简历*/

    //获取工作经历,添加工作经历，修改工作经历，删除工作经历  21
    public static void Experience(int flag, Map map, DisposableObserver<ResponseBody> subscriber) {
        // Starts as null. Any flag other than 0 to 4 matches no case and leaves it null.
        Observable observable = null;
        // Flag 0 calls the no-argument getExperience and ignores map, 1 postExperience, 2
        // putExperience, 3 delExperience, and 4 the map overload of getExperience. For example,
        // Experience(2, m, obs) reaches putExperience(m).
        switch (flag) {
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getExperience();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postExperience(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putExperience(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delExperience(map);
                break;
            case 4:
                observable = HttpMethods.getInstance().getOnlineResume().getExperience(map);
                break;
        }
        // Runs for every flag, including unmatched ones where observable is still null.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);

    }

    //获取教育经历,添加教育经历，修改教育经历，删除教育经历  21
    public static void Education(int flag, Map map,DisposableObserver<ResponseBody> subscriber){
        // Null until a case assigns it; flags outside 0 to 4 leave it null.
        Observable observable = null;
        // Same five-way mapping as Experience. For example, flag 3 reaches delEducation(map),
        // while flag 0 uses the no-argument getEducation and never reads map.
        switch (flag){
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getEducation();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postEducation(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putEducation(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delEducation(map);
                break;
            case 4:
                observable = HttpMethods.getInstance().getOnlineResume().getEducation(map);
                break;
        }
        // Reached for every flag, matched or not.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);

    }

    //获取求职意向,添加求职意向，修改求职意向，删除求职意向  21
    public static void Prefer(int flag, Map map,DisposableObserver<ResponseBody> subscriber){
        // Null until a case matches.
        Observable observable = null;
        // Flags 0 to 4 map to no-argument get, post, put, delete and map get in that order, so a
        // caller passing 4 with an empty map still gets the map overload.
        switch (flag){
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getPrefer();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postPrefer(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putPrefer(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delPrefer(map);
                break;
            case 4:
                observable = HttpMethods.getInstance().getOnlineResume().getPrefer(map);
                break;
        }
        // Reached for every flag, including unmatched ones.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //获取校园经历,添加校园经历，修改校园经历，删除校园经历
    public static void schoolExperience(int flag, Map map,DisposableObserver<ResponseBody> subscriber){
        // Left null for any flag outside 0 to 4.
        Observable observable = null;
        // Flag 0 is the only case that ignores map; flags 1 to 4 all forward it as received.
        switch (flag){
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getschoolExperience();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postschoolExperience(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putschoolExperience(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delschoolExperience(map);
                break;
            case 4:
                observable = HttpMethods.getInstance().getOnlineResume().getschoolExperience(map);
                break;
        }
        // Reached for every flag, matched or not.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //获取证书,添加证书，修改证书，删除证书  21
    public static void Certificate(int flag, Map map,DisposableObserver<ResponseBody> subscriber){
        // Null until one of the five cases assigns it.
        Observable observable = null;
        // Case 0 uses the no-argument getCertificate and case 4 its map overload. This is the
        // HttpMethods path, separate from getCertificate and getCertificateInfo above.
        switch (flag){
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getCertificate();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postCertificate(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putCertificate(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delCertificate(map);
                break;
            case 4:
                observable = HttpMethods.getInstance().getOnlineResume().getCertificate(map);
                break;
        }
        // Reached for every flag, including unmatched ones.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //获取活动经历,添加活动经历，修改活动经历，删除活动经历  21
    public static void Active(int flag, Map map,DisposableObserver<ResponseBody> subscriber){
        // Null until one of the five cases assigns it.
        Observable observable = null;
        // Same flag mapping as the other resume sections. This is the HttpMethods path, unlike
        // getActive and saveActive above, which use HttpRSA.
        switch (flag){
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getActive();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postActive(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putActive(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delActive(map);
                break;
            case 4:
                observable = HttpMethods.getInstance().getOnlineResume().getActive(map);
                break;
        }
        // Reached for every flag, including unmatched ones.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //获取技能已经掌握证书,添加技能已经掌握证书，修改技能已经掌握证书，删除技能已经掌握证书  21
    public static void Skill(int flag, Map map,DisposableObserver<ResponseBody> subscriber){
        // Null until a case assigns it.
        Observable observable = null;
        // Only flags 0 to 3 are matched here. Flag 4, which Experience through Active accept,
        // leaves observable null.
        switch (flag){
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getSkill();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postSkill(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putSkill(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delSkill(map);
                break;
        }
        // Reached for every flag, including 4 and above where observable is still null.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //获取自我评价,添加自我评价，修改自我评价，删除自我评价  21
    public static void selfEvaluation(int flag, Map map,DisposableObserver<ResponseBody> subscriber){
        // Null until a case assigns it.
        Observable observable = null;
        // Like Skill, only flags 0 to 3 have cases; there is no map overload of the get call.
        switch (flag){
            case 0:
                observable = HttpMethods.getInstance().getOnlineResume().getselfEvaluation();
                break;
            case 1:
                observable = HttpMethods.getInstance().getOnlineResume().postselfEvaluation(map);
                break;
            case 2:
                observable = HttpMethods.getInstance().getOnlineResume().putselfEvaluation(map);
                break;
            case 3:
                observable = HttpMethods.getInstance().getOnlineResume().delselfEvaluation(map);
                break;
        }
        // Reached for every flag, matched or not.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    //获取公钥 132
    public static void getPublicKey(DisposableObserver<ResponseBody> subscriber) {
        // Takes no arguments. The key arrives in the raw response, and any use of it is left to
        // the observer.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getPublicKey();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }


    //行业列表
    public static void getIndustryList(DisposableObserver<ResponseBody> subscriber) {
        // No-argument list fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getIndustryList();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }
    //枚举表
    public static void getRcwEnumValues(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Map-driven enum lookup; getRcwEnumValuePage is the paged form.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getRcwEnumValues(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }
    //枚举表byPage
    public static void getRcwEnumValuePage(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Same map contract as getRcwEnumValues, but it reaches the paged service method, so
        // paging fields must be in the map.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getRcwEnumValuePage(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }
    //获取企业性质列表 133
    public static void getNatureList(DisposableObserver<ResponseBody> subscriber) {
        // No-argument list fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getNatureList();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //省市地区列表
    public static void getAreaList(DisposableObserver<ResponseBody> subscriber) {
        // No-argument fetch of the full area list.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getAreaList();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }
    //查询学生职位 95
    public static void getProfessionAreas(DisposableObserver<ResponseBody> subscriber) {
        // No-argument student query.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getProfessionAreas();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询老师职位 96
    public static void getTeaProfessionAreas(DisposableObserver<ResponseBody> subscriber) {
        // Teacher counterpart of getProfessionAreas.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getTeaProfessionAreas();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生放弃offer 97
    public static void giveUpOffer(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Map-only write call.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .giveUpOffer(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //宣讲会学生签到 98
    public static void addStuUnderSignIn(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Map-only write call; repeated calls build repeated requests.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .addStuUnderSignIn(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取最高版本app信息 99
    public static void getAppMaxVersion(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Whatever the service needs to pick a version must be in the map.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getAppMaxVersion(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取商城福利信息 100
    public static void getFiveGoods(RequestBody body,DisposableObserver<ResponseBody> subscriber) {
        // Takes a RequestBody even though it is a query, forwarded unchanged.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getFiveGoods(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }





    //获取分享地址和描述 101
    public static void getShareUrl(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-driven fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getShareUrl(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //分享记录 102
    public static void addShareRecord(Map map,DisposableObserver<ResponseBody> subscriber){
        // Map-only write call; each call builds its own request.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .addShareRecord(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取支付宝alipay参数
    public static void getPayInfo(Map map, DisposableObserver<ResponseBody> subscriber){
        // Payment parameters come back in the raw response for the observer to use.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getPayInfo(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取推荐职位banner图
    public static void getRecBannerList(DisposableObserver<ResponseBody> subscriber){
        // No-argument fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getRecBannerList();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取热门推荐
    public static void queryHotRecommendList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven list.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .queryHotRecommendList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //修改双选会
    public static void updateTeachinNumber(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-only update call.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .updateTeachinNumber(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询双选会
    public static void getTeachinNumber(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven query for the value that updateTeachinNumber changes.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getTeachinNumber(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询校园知道热门榜
    public static void queryHotSchoolKnowList(DisposableObserver<ResponseBody> subscriber){
        // No-argument fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .queryHotSchoolKnowList();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询校园知道列表
    public static void getSchoolKnowledgeList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven list.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getSchoolKnowledgeList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询作品列表
    public static void getCommonWorksList(DisposableObserver<ResponseBody> subscriber){
        // No-argument list of works.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getCommonWorksList();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //删除作品
    public static void deleteCommonWorks(Map map,DisposableObserver<ResponseBody> subscriber){
        // Delete by map, while adding and editing below take a RequestBody.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .deleteCommonWorks(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //新增作品
    public static void addCommonWorks(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Body forwarded unchanged.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .addCommonWorks(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //修改作品
    public static void editCommonWorks(RequestBody body,DisposableObserver<ResponseBody> subscriber){
        // Editing has its own service method, unlike the single save calls used for resume
        // sections.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .editCommonWorks(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生设置消息已读
    public static void setMsgRead(Map map, DisposableObserver<ResponseBody> subscriber){
        // Built from HttpRSA's service object like the surrounding methods.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .setMsgRead(map);
        // Subscribed through HttpMethods rather than HttpRSA, so any handling that differs between
        // the two toSubscribe methods applies here.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //老师设置消息已读
    public static void setTeaMsgRead(Map map, DisposableObserver<ResponseBody> subscriber){
        // Built from HttpRSA's service object.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .setTeaMsgRead(map);
        // Subscribed through HttpMethods, the same mix as setMsgRead.
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    //查询宣讲会列表
    public static void getOfflineTeachinList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven list.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getOfflineTeachinList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //老师查询宣讲会列表
    public static void getTeaOfflineTeachinList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Teacher counterpart of getOfflineTeachinList.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getTeaOfflineTeachinList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //学生签到生成条形码
    public static void getConnect(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven call. Whatever is returned reaches the observer unparsed.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getConnect(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //宣讲会弹窗信息
    public static void getStuHelloAlter(DisposableObserver<ResponseBody> subscriber){
        // No-argument fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getStuHelloAlter();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询宣讲会详情
    public static void getUnderDetail(Map map, OnSuccessAndFaultSub subscriber,boolean isStu){
        // Declared without an initialiser. Both branches assign it, so it is always set before
        // toSubscribe.
        Observable observable ;
        // True picks getUnderDetail and false picks getTeaUnderDetail, both with the same map. For
        // example, getUnderDetail(m, sub, false) reaches getTeaUnderDetail(m).
        if (isStu){
            observable = HttpRSA.getInstance()
                    .getHttpService()
                    .getUnderDetail(map);
        }else {
            observable = HttpRSA.getInstance()
                    .getHttpService()
                    .getTeaUnderDetail(map);
        }
        // Takes an OnSuccessAndFaultSub rather than a DisposableObserver and passes it to the same
        // toSubscribe call.
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询是否允许被查看在线简历
    public static void getAllowLookOnlineResume(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven read of the setting that updateAllowLookOnlineResume writes.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getAllowLookOnlineResume(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //更新是否允许被查看在线简历
    public static void updateAllowLookOnlineResume(RequestBody body, DisposableObserver<ResponseBody> subscriber){
        // Body forwarded unchanged.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .updateAllowLookOnlineResume(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //设置消息为已读
    public static void markReadByAllUnread(DisposableObserver<ResponseBody> subscriber){
        // No arguments, so this call names no individual message.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .markReadByAllUnread();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询商城是否开启
    public static void getStudentMallSwitch(DisposableObserver<ResponseBody> subscriber){
        // No-argument fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getStudentMallSwitch();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询消息中心
    public static void getAccessorys(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven query.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getAccessorys(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取简历类型
    public static void getLayoutList(Map map, DisposableObserver<ResponseBody> subscriber){
        // Map-driven query.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getLayoutList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //线下双选会签到新接口
    public static void addBatchStuUnderSignIn(OnSuccessAndFaultSub subscriber){
        // Takes no request data at all; only the observer is supplied.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .addBatchStuUnderSignIn();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询商城火爆推荐
    public static void getHotProducts(DisposableObserver<ResponseBody> subscriber){
        // No-argument fetch.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getHotProducts();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取引导页
    public static void getGuidePageByType(Map map, OnSuccessAndFaultSub subscriber){
        // Map-driven fetch using the OnSuccessAndFaultSub observer type.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getGuidePageByType(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询赏金职位list
    public static void getMoneyRewardPositionList(Map map, OnSuccessAndFaultSub subscriber){
        // Map-driven list using the OnSuccessAndFaultSub observer type.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getMoneyRewardPositionList(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询账户余额
    public static void getAccountAmount(DisposableObserver<ResponseBody> subscriber){
        // No-argument fetch; the amount is read from the raw response by the observer.
        Observable observable = HttpRSA.getInstance() .getHttpService().getAccountAmount();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询消费记录
    public static void getConsumeRecord(Map map,OnSuccessAndFaultSub subscriber){
        // Map-driven record query.
        Observable observable = HttpRSA.getInstance() .getHttpService().getConsumeRecord(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //提现
    public static void withdrawal(Map map,OnSuccessAndFaultSub subscriber){
        // Map-only write call. Nothing here guards against sending it twice.
        Observable observable = HttpRSA.getInstance() .getHttpService().withdrawal(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //赏金职位投递简历
    public static void sendResumeByMoneyReward(Map map,OnSuccessAndFaultSub subscriber){
        // Map-only call, separate from newSendResume and sendResume.
        Observable observable = HttpRSA.getInstance() .getHttpService().sendResumeByMoneyReward(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //赏金职位推荐简历
    public static void sendResumeToMoneyRewardPosition(Map map,OnSuccessAndFaultSub subscriber){
        // Map-only call to a different service method than sendResumeByMoneyReward.
        Observable observable = HttpRSA.getInstance() .getHttpService().sendResumeToMoneyRewardPosition(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //查询我的学生真实信息
    public static void getStudentIdCardInfo(DisposableObserver<ResponseBody> subscriber){
        // No-argument fetch.
        Observable observable = HttpRSA.getInstance() .getHttpService().getStudentIdCardInfo();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //赏金职位完成招聘
    public static void callFinishMoneyReward(Map map,OnSuccessAndFaultSub subscriber){
        // Map-only write call.
        Observable observable = HttpRSA.getInstance() .getHttpService().callFinishMoneyReward(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取支付宝授权链接
    public static void bingAlipay(OnSuccessAndFaultSub subscriber){
        // No-argument call; the link comes back in the response.
        Observable observable = HttpRSA.getInstance() .getHttpService().bingAlipay();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //绑定支付宝
    public static void alipayAuthCallback(Map map,OnSuccessAndFaultSub subscriber){
        // Map-only call.
        Observable observable = HttpRSA.getInstance() .getHttpService().alipayAuthCallback(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取是否授权支付宝信息
    public static void getIsBindAlipayInfo(OnSuccessAndFaultSub subscriber){
        // No-argument check.
        Observable observable = HttpRSA.getInstance() .getHttpService().getIsBindAlipayInfo();
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取是否显示活动组件
    public static void getActivityIconByType(Map map,OnSuccessAndFaultSub subscriber){
        // Map-driven query.
        Observable observable = HttpRSA.getInstance() .getHttpService().getActivityIconByType(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //获取是否显示活动组件
    public static void getTeacherActivityIconByType(Map map,OnSuccessAndFaultSub subscriber){
        // Teacher counterpart of getActivityIconByType.
        Observable observable = HttpRSA.getInstance() .getHttpService().getTeacherActivityIconByType(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    /*
    * 直播
    * */
    //主播列表
    public static void anchorList(Map<String, Object> map, DisposableObserver<ResponseBody> subscriber) {
        // The only wrapper here whose map is typed Map<String, Object>; the others take a raw Map.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .anchorlist(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }
    //宣讲会直播-详情
    public static void noticeList(Map map, DisposableObserver<ResponseBody> subscriber) {
        // The wrapper is named noticeList but reaches the service method getNotice.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getNotice(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //宣讲会历史回放
    public static void liveList(RequestBody body,DisposableObserver<ResponseBody> subscriber) {
        // Body forwarded unchanged; livingList below reaches the same service method.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .liveList(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    //宣讲会停播
    public static void getShutdown(Map map, DisposableObserver<ResponseBody> subscriber) {
        // Map-only call.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getShutdown(map);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }
    //主播关注
    public static void anchorFollow(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        // Body forwarded unchanged; follow below reaches a different service method.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .anchorFollow(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }


    //直播回放列表
    public static void getReplayList(RequestBody body,DisposableObserver<ResponseBody> subscriber) {
        // Body forwarded unchanged.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getReplayList(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * Reaches the same liveList service method as the liveList wrapper above, with the same
     * RequestBody parameter.
     */
    public static void livingList(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .liveList(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Body-only call, distinct from anchorFollow.
     */
    public static void follow(RequestBody body,DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .follow(body);
        HttpRSA.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Body forwarded unchanged; commentList reads what this creates.
     */
    public static void commentCreate(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .commentCreate(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Body forwarded unchanged.
     */
    public static void commentList(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .commentList(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Map-driven detail fetch.
     */
    public static void anchorDetail(Map map, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .anchorDetail(map);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Map-driven detail fetch.
     */
    public static void onlineDetail(Map map, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .onlineDetail(map);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Map-driven detail fetch.
     */
    public static void livingDetail(Map map, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .livingDetail(map);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Body forwarded unchanged.
     */
    public static void balanceLottery(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .balanceLottery(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Takes a single String and forwards it as the only argument.
     */
    public static void liveLeave(String body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .liveLeave(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Single String forwarded as the only argument.
     */
    public static void liveWatch(String body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .liveWatch(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Single String forwarded as the only argument.
     */
    public static void liveWatchCount(String body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .liveWatchCount(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

    /**
     * Two Strings, passed to watchDuration in the order liveId then duration.
     */
    public static void watchDuration(String liveId,String duration, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .watchDuration(liveId,duration);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * The one String argument is forwarded as the sole argument of replayDetail, whatever its
     * parameter name.
     */
    public static void replayDetail(String duration, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .replayDetail(duration);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    /**
     * Body forwarded unchanged.
     */
    public static void resumeSend(RequestBody body, DisposableObserver<ResponseBody> subscriber) {
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .resumeSend(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }
    //直播-互动，查询查看人数和主播状态
    public static void queryLiveWatchCountAndAnchorStatus(String body, DisposableObserver<ResponseBody> subscriber) {
        // Single String forwarded unchanged.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .queryLiveWatchCountAndAnchorStatus(body);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

    /*举报人与账号*/
    /*获取举报标签*/
    public static void getComplaintLabels(DisposableObserver<ResponseBody> subscriber) {
        // No-argument fetch of labels for the report form.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getComplaintLabels();
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

    /*举报图片上传*/
    public static void uploadComplaintImage(Map map,DisposableObserver<ResponseBody> subscriber){

        // Adds a fixed string literal as the second argument, which callers cannot change through
        // this method.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .uploadComplaintImage(map,"c");
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

    /*提交举报*/
    public static void complaint(ComplaintBody complaintBody,DisposableObserver<ResponseBody> subscriber) {
        // Passes a ComplaintBody object rather than a RequestBody or Map; turning it into a
        // request is left to the service method.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .complaint(complaintBody);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

    /*获取隐私设置*/
    public static void getPrivacySetting(DisposableObserver<ResponseBody> subscriber){
        // No-argument read of the setting that setPrivacy writes.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .getPrivacySetting();
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

    /*设置隐私*/
    public static void setPrivacy(Boolean show,DisposableObserver<ResponseBody> subscriber){
        // The boxed Boolean is forwarded as it is, so a null is not replaced with a default here.
        Observable observable = HttpRSA.getInstance()
                .getHttpService()
                .setPrivacy(show);
        HttpRSA.getInstance().toSubscribe(observable,subscriber);
    }

}
