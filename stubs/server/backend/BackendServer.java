/*
 * Stand-in for the app's backend server: the REST API behind Net/RSAService, yxzHttp/api/*.kt
 * (and the IM service the JMessage stand-in talks to), answering on 127.0.0.1 in the envelope the
 * app reads: {"code":"200","message":...,"result":...}. Its data comes from seed.json beside it
 * (class-path resource) and lives in memory; what the app saves is kept until the server stops.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Cipher;

public final class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    /** Position filters shared by the position lists: request parameter -> record field(s). */
    private static final String POS_FILTER = "type=type|typeParent,cityId=city|province,"
            + "name~name,searchValue~name,salary=salary,educationalBackground=educationalBackground";

    /** the interview room's stage parameter -> a delivery's status; an offer tab -> the offer states it lists */
    private static final Map<String, String> STAGES = Map.of("1", "delivered", "6", "considering", "-1", "interview",
            "4", "interviewed", "5", "unsuitable");
    private static final Map<String, String> OFFER_TABS = Map.of("1", "1", "2", "23", "3", "45");

    private final HttpServer server;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonArray> store = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // token -> user id
    private final Map<String, byte[]> pictures = new HashMap<>();   // avatar-ID or card-ID -> the picture the user uploaded
    private final Map<String, String> smsCodes = new HashMap<>();   // mobile -> last code sent
    private final Map<String, JsonObject> imUsers = new LinkedHashMap<>();
    private final List<JsonObject> imMessages = new ArrayList<>();
    private final List<JsonObject> imCalls = new ArrayList<>();      // video calls, the JMRTC stand-in's signalling
    private final Map<String, Set<String>> imRooms = new LinkedHashMap<>(); // room -> members
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = new ArrayList<>();             // lines not yet taken by takeLog()
    private volatile String lastSms = "";
    private long nextId = 100000;
    private long imReadSeq;   // receipts given so far

    private BackendServer(int port) throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        keys = gen.generateKeyPair();
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) store.put(e.getKey(), e.getValue().getAsJsonArray());
        }
        for (JsonObject u : all("users")) imRegister("yxz_formal_" + s(u, "strId"), s(u, "strId"), s(u, "realname"));
        for (JsonObject p : all("positions")) if (!imUsers.containsKey("yxz_formal_" + s(p, "hrStrId")))
            imRegister("yxz_formal_" + s(p, "hrStrId"), s(p, "hrStrId"), s(p, "companyName"));
        for (JsonObject t : all("teachins")) imRooms.put(s(t, "chatroomId"), new LinkedHashSet<>());
        imMessages.addAll(all("imMessages"));   // the seed's chats with recruiters
        table();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/apk/", this::apk);
        server.createContext("/mall/", this::mall);
        server.createContext("/sys/sys-file/batchUpload", this::batchUpload);
        server.createContext("/files/", this::file);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** the log lines written since the last call */
    public synchronized List<String> takeLog() {
        List<String> lines = new ArrayList<>(log);
        log.clear();
        return lines;
    }

    /** the code of the last SMS sent, as the phone that got it reads it */
    public String lastSms() {
        return lastSms;
    }

    private synchronized void log(String line) {
        System.out.println("backend " + line);
        log.add(line);
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend listening on 127.0.0.1:" + s.port());
    }

    // ------------------------------------------------------------------ endpoint table

    private void table() {
        // start, update check, guide page
        get("sys/sys-dict/getRsaPublicKey", false, r -> Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()));
        get("sys/sys-dict/getAppMaxVersion", false, r -> find("versions", r, "type=type")
                .max(Comparator.comparingInt(v -> v.get("versionOrder").getAsInt())).map(v -> {
                    JsonObject o = v.deepCopy();
                    o.addProperty("apkUrl", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/" + s(v, "apkUrl"));
                    return o;
                }).orElse(null));
        // the operator publishes the current app version of a type (not an app endpoint: for the other party's steps)
        post("admin/versions", false, r -> {
            find("versions", r, "type=type").collect(Collectors.toList()).forEach(v -> remove("versions", s(v, "id")));
            return insert("versions", r.p.deepCopy());
        });
        get("api/appcompany/common/getGuidePageByType", false, r -> find("guidePages", r, "type=type").findFirst().orElse(null));
        get("api/*/common/getActivityIconByType", false, r -> find("guidePages", r, "type=type,schoolId=schoolId").findFirst().orElse(null));
        get("api/admin/addition-setting/getStudentMallSwitch", false, r -> detail("settings", "studentMallSwitch"));
        get("sys/sys-dict/getIndustryList", false, r -> all("industries"));
        get("sys/sys-dict/getNatureList", false, r -> all("natures"));

        // account
        post("api/*/common/mobileLogin", false, this::login);
        post("api/*/common/sendRegSms", false, r -> sendSms(r, false));
        post("api/*/common/sendPassSms", false, r -> sendSms(r, true));
        post("api/*/common/sendBindSms", false, r -> sendSms(r, null));
        post("api/*/user/sendMobileSms", true, r -> sendSms(r, false));
        post("api/appstudent/common/checkRegisterCode", false, r -> {
            if (r.s("code").isEmpty() || !r.s("code").equals(smsCodes.get(r.s("mobile")))) throw new Fail("400", "验证码错误");
            JsonObject o = new JsonObject();
            o.addProperty("whetherCorrect", true);
            return o;
        });
        post("api/*/common/register", false, this::register);
        post("api/*/common/changePass", false, r -> {
            checkCode(r.s("mobile"), r.s("code"));
            JsonObject u = user(r.s("mobile"), r.seg[1]);
            if (u == null) throw new Fail("400", "该手机号未注册");
            if (r.s("newpass").length() < 8) throw new Fail("400", "密码最短8位");
            u.addProperty("password", r.s("newpass"));
            u.addProperty("changePwd", 0);
            return null;
        });
        post("api/*/user/changeMobile", true, r -> {
            checkCode(r.s("mobile"), r.s("code"));
            if (user(r.s("mobile"), s(r.user, "identity")) != null) throw new Fail("400", "该手机号已被使用");
            r.user.addProperty("mobile", r.s("mobile"));
            sessions.values().removeIf(id -> id.equals(s(r.user, "id")));
            return null;
        });
        post("api/*/common/bindThirdPlatform", false, r -> {
            checkCode(r.s("mobile"), r.s("code"));
            JsonObject u = user(r.s("mobile"), r.seg[1]);
            if (u == null) throw new Fail("400", "该手机号未注册");
            u.addProperty("1".equals(r.s("bindType")) ? "wechatOpenid" : "qqOpenid", r.s("openid"));
            log("bound " + r.s("mobile") + " to " + ("1".equals(r.s("bindType")) ? "wechat " : "qq ") + r.s("openid"));
            return session(u);
        });
        post("api/*/user/logout", true, r -> {
            sessions.remove(r.token);
            return null;
        });
        get("api/appstudent/user/getStuInfo", true, r -> profile(r.user));
        get("api/appteacher/user/getTeacherInfo", true, r -> profile(r.user));
        post("api/appstudent/user/saveStuInfo", true, this::saveInfo);
        post("api/appteacher/user/updateById", true, this::saveInfo);
        get("api/*/user/getDeliveryCountInfo", true, r -> {
            List<JsonObject> mine = all("deliveries").stream().filter(d -> "appstudent".equals(s(r.user, "identity"))
                    ? s(d, "userId").equals(s(r.user, "id"))
                    : s(byId("users", s(d, "userId")), "schoolId").equals(s(r.user, "schoolId"))).collect(Collectors.toList());
            JsonObject o = new JsonObject();
            o.addProperty("deliveryCount", String.valueOf(mine.size()));
            o.addProperty("stayInterviewCount", String.valueOf(mine.stream().filter(d -> "interview".equals(s(d, "status"))).count()));
            o.addProperty("inviteDeliveryCount", String.valueOf(mine.stream().filter(d -> "invited".equals(s(d, "status"))).count()));
            return o;
        });
        // personal centre, settings, wallet, student card
        get("api/appstudent/user/getAllowLookOnlineResume", true, r -> s(detail("users", r.s("studentId")), "allowLookOnlineResume").isEmpty()
                ? "0" : s(byId("users", r.s("studentId")), "allowLookOnlineResume"));
        post("api/appstudent/user/updateAllowLookOnlineResume", true, r -> {
            if (!r.s("studentId").equals(s(r.user, "id"))) throw new Fail("400", "只能修改自己的设置");
            if (!r.s("allowLookOnlineResume").matches("[01]")) throw new Fail("400", "参数错误");
            r.user.addProperty("allowLookOnlineResume", r.s("allowLookOnlineResume"));
            log("saved allowLookOnlineResume " + s(r.user, "id") + " = " + r.s("allowLookOnlineResume"));
            return null;
        });
        get("api/appstudent/user/getSetting", true, r -> !"false".equals(s(r.user, "recommendOpen")));
        post("api/appstudent/user/setting", true, r -> {
            if (!r.s("isOpen").matches("true|false")) throw new Fail("400", "参数错误");
            r.user.addProperty("recommendOpen", r.s("isOpen"));
            log("saved recommendOpen " + s(r.user, "id") + " = " + r.s("isOpen"));
            return null;
        });
        post("api/*/user/newAvatar", true, r -> {
            if (r.s("file").isEmpty()) throw new Fail("400", "请选择图片");
            r.user.addProperty("avatarUrl", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/files/avatar-" + s(r.user, "id") + "-" + r.s("file"));
            pictures.put("avatar-" + s(r.user, "id"), picture(r));   // the picture itself, served at that address
            log("saved avatar " + s(r.user, "id") + " " + r.s("file"));
            return s(r.user, "avatarUrl");
        });
        get("api/appstudent/amount/getAccountAmount", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("amount", balance(r.user).toPlainString());
            return o;
        });
        get("api/appstudent/amount/getConsumeRecord", true, r -> page(r, all("consumeRecords").stream()
                .filter(c -> s(c, "userId").equals(s(r.user, "id"))).sorted(Comparator.comparing((JsonObject c) -> s(c, "payTime")).reversed())));
        get("api/appstudent/amount/getIsBindAlipayInfo", true, r -> b(r.user, "alipayBound"));
        // the auth info the Alipay SDK signs in with; this stand-in has no merchant key, so it carries no signature
        post("api/appstudent/amount/bingAlipay", true, r -> "apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get"
                + "&app_id=2021000000000000&app_name=mc&biz_type=openservice&product_id=APP_FAST_LOGIN&scope=kuaijie&auth_type=AUTHACCOUNT"
                + "&target_id=" + s(r.user, "id"));
        post("api/sys/callback/alipayAuthCallback", true, r -> {
            if (r.s("authCode").isEmpty()) throw new Fail("400", "授权失败");
            r.user.addProperty("alipayBound", true);
            log("saved alipay binding " + s(r.user, "id"));
            return null;
        });
        post("api/appstudent/amount/v2/withdrawal", true, r -> {
            java.math.BigDecimal amount;
            try {
                amount = new java.math.BigDecimal(r.s("amount")).setScale(2, java.math.RoundingMode.DOWN);
            } catch (NumberFormatException e) {
                throw new Fail("400", "提现金额错误");
            }
            if (!b(r.user, "alipayBound")) throw new Fail("400", "请绑定支付宝账号");
            if (amount.compareTo(new java.math.BigDecimal("0.1")) < 0) throw new Fail("400", "提现金额不可小于0.1元");
            if (amount.compareTo(balance(r.user)) > 0) throw new Fail("400", "余额不足");
            r.user.addProperty("amount", balance(r.user).subtract(amount).toPlainString());
            return consume(r.user, "提现到支付宝", "-" + amount.toPlainString(), "WITHDRAWAL");
        });
        // a reward position's video interview held (a call from its recruiter, taken and ended) pays its reward once
        get("api/appstudent/interview/callFinishMoneyReward", true, r -> {
            String me = "yxz_formal_" + s(r.user, "strId"), hr = "yxz_formal_" + r.s("hrId");
            if (imCalls.stream().noneMatch(c -> s(c, "from").equals(hr) && s(c, "to").equals(me) && c.has("connectedAt") && "ended".equals(s(c, "status"))))
                throw new Fail("400", "未完成视频面试");
            JsonObject d = own("deliveries", r).filter(x -> !s(x, "moneyReward").isEmpty() && "interview".equals(s(x, "status"))
                    && s(byId("positions", s(x, "positionId")), "hrStrId").equals(r.s("hrId"))).findFirst()
                    .orElseThrow(() -> new Fail("400", "该面试没有赏金"));
            if (d.has("rewardPaid")) throw new Fail("400", "赏金已领取");
            java.math.BigDecimal amount = new java.math.BigDecimal(s(d, "moneyReward").split("-")[0]).setScale(2);
            r.user.addProperty("amount", balance(r.user).add(amount).toPlainString());
            d.addProperty("rewardPaid", true);
            consume(r.user, "赏金职位面试奖励", "+" + amount.toPlainString(), "RECHARGE");
            return amount.toPlainString();
        });
        get("api/appstudent/user/getStudentIdCardInfo", true, r -> all("studentCards").stream().filter(c -> s(c, "userId").equals(s(r.user, "id")))
                .reduce((a, b) -> b).orElseGet(() -> {
                    JsonObject o = new JsonObject();
                    o.addProperty("status", "-1");
                    o.addProperty("url", "");
                    return o;
                }));
        post("api/appstudent/user/uploadStudentIdCard", true, r -> {
            if (r.s("file").isEmpty()) throw new Fail("400", "请选择图片");
            JsonObject c = new JsonObject();
            c.addProperty("userId", s(r.user, "id"));
            c.addProperty("status", "2");
            c.addProperty("url", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/files/card-" + s(r.user, "id") + "-" + r.s("file"));
            pictures.put("card-" + s(r.user, "id"), picture(r));
            return insert("studentCards", c);
        });

        // home
        get("api/*/index/getBannerList", false, r -> find("banners", r, "").filter(b -> "1".equals(s(b, "shelf"))
                && (s(b, "identity").equals("all") || s(b, "identity").equals(r.seg[1])))
                .sorted(Comparator.comparingInt(b -> b.get("sort").getAsInt())).collect(Collectors.toList()));
        get("api/*/index/getBanner", false, r -> detail("banners", r.s("id")));
        get("api/*/company/getLiveNewestOne", false, r -> find("lives", r, "")
                .max(Comparator.comparing(l -> s(l, "beginDate"))).orElse(null));
        get("api/*/company/getLiveListPage", false, r -> page(r, find("lives", r, "")
                .sorted(Comparator.comparing((JsonObject l) -> s(l, "beginDate")).reversed())
                .map(l -> { // a room with no address of its own is the stand-in's live-room page
                    JsonObject o = l.deepCopy();
                    if (s(o, "liveAddress").isEmpty()) o.addProperty("liveAddress", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/liveRoom.html");
                    return o;
                })));
        get("api/thirdParty/liveBroad/getToken", false, r -> {
            detail("lives", r.s("id"));
            JsonObject o = new JsonObject();
            o.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            return o;
        });
        get("api/*/index/getRecommends", false, r -> page(r, positions(r).filter(p -> b(p, "recommend")).map(p -> position(p, r))));
        get("api/*/index/getProfessions", false, r -> page(r, positions(r).map(p -> position(p, r))));
        get("api/appstudent/index/getFtrProfession", false, r -> page(r, positions(r).map(p -> position(p, r))));
        get("api/*/index/getProfession", false, r -> position(detail("positions", r.s("professionId")), r));
        get("api/appteacher/index/getByProfessionId", false, r -> position(detail("positions", r.s("professionId")), r));
        get("api/appstudent/index/getSameTypeRecommend", false, r -> {
            JsonObject p = detail("positions", r.s("professionId"));
            return all("positions").stream().filter(o -> !s(o, "id").equals(s(p, "id")) && s(o, "typeParent").equals(s(p, "typeParent")))
                    .map(o -> position(o, r)).collect(Collectors.toList());
        });
        get("api/appstudent/index/getMoneyRewardPositionList", false, r -> page(r, all("positions").stream()
                .filter(p -> b(p, "isReward")).map(p -> {
                    JsonObject o = position(p, r);
                    o.addProperty("positionId", s(p, "id"));
                    o.addProperty("moneyReward", s(p.getAsJsonObject("reward"), "moneyReward"));
                    o.addProperty("surplusNumber", s(p.getAsJsonObject("reward"), "surplusNumber"));
                    // a reward with no places left, or a position off the shelf, is no longer valid
                    o.addProperty("isDel", "0".equals(s(p.getAsJsonObject("reward"), "surplusNumber")) || !"1".equals(s(p, "shelf")) ? "1" : "0");
                    return o;
                })));
        get("api/appstudent/index/getFtrMySchoolProfession", true, r -> page(r, positions(r)
                .filter(p -> has(p, "schoolIds", s(r.user, "schoolId"))).map(p -> position(p, r))));
        get("api/appstudent/index/getMySchoolPosition", true, r -> page(r, positions(r)
                .filter(p -> has(p, "schoolIds", s(r.user, "schoolId"))).map(p -> position(p, r))));
        post("api/appstudent/index/collectProfession", true, r -> collect(r, "profession", detail("positions", r.s("professionId"))));
        post("api/appstudent/index/collectCompany", true, r -> collect(r, "company", detail("companies", r.s("companyId"))));
        get("api/appstudent/user/getCollect", true, r -> page(r, find("collects", r, "").filter(c -> s(c, "userId").equals(s(r.user, "id"))
                && s(c, "targetType").equals("1".equals(r.s("type")) ? "company" : "profession"))
                .map(c -> "company".equals(s(c, "targetType")) ? byId("companies", s(c, "targetId"))
                        : position(byId("positions", s(c, "targetId")), r))));
        post("api/appstudent/interview/sendResume", true, r -> {
            JsonObject p = detail("positions", r.s("professionId"));
            studentCardChecked(p, r);
            JsonObject d = new JsonObject();
            d.addProperty("userId", s(r.user, "id"));
            d.addProperty("positionId", s(p, "id"));
            d.addProperty("companyId", s(p, "companyId"));
            d.addProperty("status", "delivered");
            return insert("deliveries", d);
        });

        // selections: school, college, major, areas, position types
        get("api/*/user/schoolSelect", false, r -> page(r, find("schools", r, "name~name")));
        get("api/appteacher/common/schoolSelect", false, r -> page(r, find("schools", r, "name~name")));
        get("api/*/user/departSelect", false, r -> page(r, find("colleges", r, "schoolId=schoolId,name~name")));
        get("api/appteacher/common/departSelect", false, r -> page(r, find("colleges", r, "schoolId=schoolId,name~name")));
        get("api/appstudent/user/majorSelect", false, r -> page(r, find("majors", r, "departId=departId,name~name")));
        get("api/*/index/getProfessionAreas", false, r -> all("areas"));
        get("api/sys/sys-area/getAreaList", false, r -> all("areas"));
        get("api/appstudent/index/getProfessionHotAreas", false, r -> cities().filter(c -> b(c, "hot")).collect(Collectors.toList()));
        get("api/appstudent/index/searchProfessionAreasCity", false, r -> all("areas").stream().map(a -> {
            JsonObject o = a.deepCopy();
            JsonArray kept = new JsonArray();
            for (JsonElement c : a.getAsJsonArray("child"))
                if (s(c.getAsJsonObject(), "name").contains(r.s("cityName"))) kept.add(c);
            o.add("child", kept);
            return o;
        }).filter(o -> o.getAsJsonArray("child").size() > 0).collect(Collectors.toList()));
        get("sys/sys-dict/getPosInfoList", false, r -> all("posTypes"));
        get("api/student/pos-info/searchPosInfoList", false, r -> all("posTypes").stream().map(t -> {
            JsonObject o = t.deepCopy();
            JsonArray kept = new JsonArray();
            for (JsonElement c : t.getAsJsonArray("child"))
                if (s(c.getAsJsonObject(), "name").contains(r.s("name"))) kept.add(c);
            o.add("child", kept);
            return o;
        }).filter(o -> o.getAsJsonArray("child").size() > 0).collect(Collectors.toList()));

        // companies
        get("api/appstudent/company/getFamousEnterprise", false, r -> page(r, find("companies", r, "industry=industry,nature=nature,scale=scale")
                .map(this::companyItem)));
        get("api/*/index/companyHome", false, r -> {
            JsonObject o = detail("companies", r.s("companyId")).deepCopy();
            o.addProperty("positionNumber", String.valueOf(all("positions").stream().filter(p -> s(p, "companyId").equals(s(o, "id"))).count()));
            o.addProperty("isCollect", collected(r, "company", s(o, "id")));
            return o;
        });
        get("api/*/index/companyHomeProfession", false, r -> page(r, find("positions", r, "companyId=companyId").map(p -> position(p, r))));
        get("api/*/company/getWeekChoiceCompany", false, r -> all("companies").stream().filter(c -> b(c, "weekStar")).map(c -> {
            JsonObject o = companyItem(c);
            o.addProperty("natureName", s(c, "natureName"));
            return o;
        }).collect(Collectors.toList()));
        get("api/appstudent/index/getAlumniDeliveryCompany", true, this::alumniDeliveries);

        // teach-ins, job fairs
        get("api/*/index/getTeachinList", false, r -> page(r, find("teachins", r, "status=teachinStatus")));
        get("api/*/index/getTeachin", false, r -> {
            JsonObject o = detail("teachins", r.s("teachinId")).deepCopy();
            JsonArray imgs = new JsonArray();   // the room's pictures, a list of {id, url, realname}
            for (String url : s(o, "imgs").split(",")) if (!url.isEmpty()) imgs.add(GSON.toJsonTree(Map.of("id", imgs.size() + 1, "url", url, "realname", "")));
            o.add("imgs", imgs);
            o.addProperty("status", o.get("teachinStatus").getAsInt());   // 1 not started, 2 on air, 3 ended
            return o;
        });
        get("api/*/index/getNewestTeachin", false, r -> find("teachins", r, "").max(Comparator.comparing(t -> s(t, "startDate"))).map(t -> {
            JsonObject o = t.deepCopy();   // the old home's bean reads imgs as a list of {url}
            o.add("imgs", GSON.toJsonTree(Stream.of(s(t, "imgs").split(",")).filter(u -> !u.isEmpty()).map(u -> Map.of("url", u)).collect(Collectors.toList())));
            return o;
        }).orElse(null));
        get("api/*/index/getTeachinProfessions", false, r -> page(r, ids("positions", detail("teachins", r.s("teachinId")).get("positionIds"))
                .map(p -> position(p, r))));
        get("api/*/index/getOfflineTeachinList", false, r -> page(r, find("offlineTeachins", r, "teachinStatus=teachinStatus").map(t -> {
            JsonObject o = t.deepCopy();
            o.add("prefessionList", GSON.toJsonTree(ids("positions", t.get("positionIds")).map(p -> position(p, r)).collect(Collectors.toList())));
            return o;
        })));
        get("api/appstudent/index/getMySchoolNewestIndexTeachin", true, r -> all("teachins").stream()
                .filter(t -> s(t, "schoolId").equals(s(r.user, "schoolId"))).sorted(Comparator.comparing((JsonObject t) -> s(t, "startDate")).reversed())
                .limit(3).map(t -> {
                    JsonObject o = t.deepCopy();
                    o.add("positionList", GSON.toJsonTree(ids("positions", t.get("positionIds")).map(p -> {
                        JsonObject n = new JsonObject();
                        n.addProperty("id", s(p, "id"));
                        n.addProperty("name", s(p, "name"));
                        return n;
                    }).collect(Collectors.toList())));
                    return o;
                }).collect(Collectors.toList()));
        get("api/*/index/queryUnderPreachList", false, r -> page(r, find("unders", r, "name~title,type=type,startStatus=startStatus").map(this::fair)));
        get("api/appstudent/index/queryUndersSpecialList", false, r -> page(r, find("unders", r, "undersType=undersType,specialType=specialType").map(this::fair)));
        get("api/*/index/getByUndersId", false, r -> {
            JsonObject o = detail("unders", r.s("undersId")).deepCopy();
            o.add("undersBoothList", GSON.toJsonTree(ids("companies", o.get("companyIds")).map(this::companyItem).collect(Collectors.toList())));
            o.addProperty("companyNumber", o.getAsJsonArray("companyIds").size());
            // the detail screen's fields: status "0" on now / "1" upcoming / "2" ended, whole days, its positions, the booth icon
            String st = s(o, "startStatus");
            o.addProperty("status", "1".equals(st) ? "0" : "0".equals(st) ? "1" : "2");
            o.addProperty("unexpire", "2".equals(st) ? "0" : "1");
            o.addProperty("positionNumber", all("positions").stream().filter(p -> has(o, "companyIds", s(p, "companyId"))).count());
            o.addProperty("whetherBoothLayoutIcon", find("booths", r, "undersId=undersId").findAny().isPresent() ? "1" : "0");
            for (String k : new String[]{"signStart", "startDate"}) o.addProperty(k, s(o, k) + " 00:00:00");
            for (String k : new String[]{"signEnd", "endDate"}) o.addProperty(k, s(o, k) + " 23:59:59");
            return o;
        });
        get("api/*/index/getUndersProfession", false, r -> page(r, positions(r).filter(p -> any(r.s("companyId"), s(p, "companyId")))
                .filter(p -> has(detail("unders", r.s("undersId")), "companyIds", s(p, "companyId"))).map(p -> position(p, r))));
        get("api/appstudent/index/getMySchoolNewestUndersPreach", true, r -> all("unders").stream()
                .filter(u -> s(u, "schoolId").equals(s(r.user, "schoolId"))).sorted(Comparator.comparing((JsonObject u) -> s(u, "startDate")).reversed())
                .limit(3).collect(Collectors.toList()));

        // live rooms (anchors on air, notices, off-air announcements, replays, their comments)
        post("qiniu/pili/living_list", false, r -> {
            JsonObject o = new JsonObject();
            o.add("anchorLiveDetailVOList", GSON.toJsonTree(all("liveAnchors").stream().filter(a -> "2".equals(s(a, "liveStatus")))
                    .map(this::anchor).collect(Collectors.toList())));
            return o;
        });
        get("qiniu/pili/living_detail", false, r -> anchor(detail("liveAnchors", r.s("liveAnchorId"))));
        get("live/anchor/anchor_detail", false, r -> anchor(all("liveAnchors").stream().filter(a -> s(a, "userId").equals(r.s("userId")))
                .findFirst().orElseThrow(() -> new Fail("404", "主播不存在"))));
        get("live/anchor/live/watch", false, r -> {
            JsonObject a = onAir(r.s("liveAnchorLiveId"));
            a.addProperty("watchCount", a.get("watchCount").getAsInt() + 1);
            return null;
        });
        get("live/anchor/live/real_time_data", false, r -> {
            JsonObject a = onAir(r.s("liveAnchorLiveId")), o = new JsonObject();
            o.addProperty("watchCount", s(a, "watchCount"));
            o.addProperty("liveStatus", s(a, "liveStatus"));
            return o;
        });
        post("live/behavior/watch_duration", false, r -> {
            JsonObject a = onAir(r.s("liveId"));
            a.addProperty("watchSeconds", (a.has("watchSeconds") ? a.get("watchSeconds").getAsInt() : 0) + 10);
            return null;
        });
        post("live/comment/all_list", false, r -> all("liveComments").stream().filter(c -> s(c, "sourceId").equals(r.s("sourceId"))
                && s(c, "commentType").equals(r.s("commentType"))).collect(Collectors.toList()));
        post("live/comment/create", false, r -> {
            if (r.s("sourceId").isEmpty()) throw new Fail("400", "直播不存在");
            if (r.s("content").trim().isEmpty()) throw new Fail("400", "评论内容不能为空");
            JsonObject u = r.user != null ? r.user : byId("users", r.s("userId")), c = new JsonObject();
            for (String k : new String[]{"commentType", "sourceId", "content", "userId", "userRoleType"}) c.addProperty(k, r.s(k));
            c.addProperty("userName", u != null ? s(u, "realname") : "游客");
            c.addProperty("identity", r.s("identity").isEmpty() ? 2 : Integer.parseInt(r.s("identity")));
            c.addProperty("sort", "0");
            return insert("liveComments", c);
        });
        get("live/notice", false, r -> page(r, all("liveNotices").stream().map(n -> onCompany(n, s(n, "liveAnchorId")))));
        get("live/shutdown", false, r -> page(r, all("liveShutdowns").stream().map(n -> onCompany(n, s(n, "liveAnchorId")))));
        post("live/replay/list", false, r -> page(r, all("liveReplays").stream().map(n -> onCompany(n, s(n, "liveAnchorId")))));
        get("live/replay/detail", false, r -> {
            JsonObject o = detail("liveReplays", r.s("id"));
            return onCompany(o, s(o, "liveAnchorId"));
        });

        // a teach-in room's view count, sign-in and chat history (the messages of its IM room)
        post("api/appstudent/index/updateTeachinNumber", false, r -> {
            JsonObject t = detail("teachins", r.s("teachinId"));
            t.addProperty("reviewNumber", String.valueOf(Integer.parseInt(s(t, "reviewNumber")) + 1));
            return null;
        });
        get("api/appstudent/index/getTeachinNumber", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("reviewNumber", s(detail("teachins", r.s("teachinId")), "reviewNumber"));
            return o;
        });
        post("api/appstudent/index/addStuTeaSignIn", true, r -> {
            detail("teachins", r.s("teachinId"));
            return signIn(r, "teachinSignIns", "teachinId", r.s("teachinId"), null);
        });
        get("api/*/index/getTeachinChats", false, r -> {
            String room = s(detail("teachins", r.s("teachinId")), "chatroomId");
            return page(r, imMessages.stream().filter(m -> room.equals(s(m, "room")) && "text".equals(s(m, "contentType"))).map(m -> {
                JsonObject u = imUsers.get(s(m, "from")), o = new JsonObject();
                o.addProperty("realname", u == null || s(u, "nickname").isEmpty() ? s(m, "from") : s(u, "nickname"));
                o.addProperty("avatar", s(u, "avatar"));
                o.addProperty("content", s(m, "text"));
                return o;
            }));
        });

        // a job fair's companies hall (filtered and searched) and its booth layout
        get("api/*/index/querySignupList", false, r -> page(r, ids("companies", detail("unders", r.s("undersId")).get("companyIds"))
                .filter(c -> any(r.s("industryId"), s(c, "industry")) && any(r.s("scaleId"), s(c, "scale")) && any(r.s("natureId"), s(c, "nature"))
                        && s(c, "name").contains(r.s("companyName"))).map(c -> {
                    JsonObject o = new JsonObject(), booth = find("booths", r, "undersId=undersId").filter(x -> s(x, "companyId").equals(s(c, "id")))
                            .findFirst().orElse(new JsonObject());
                    o.addProperty("companyId", s(c, "id"));
                    o.addProperty("logo", s(c, "logo"));
                    o.addProperty("companyName", s(c, "name"));
                    o.addProperty("indName", s(c, "indName"));
                    o.addProperty("natureName", s(c, "natureName"));
                    o.addProperty("region", s(booth, "region"));
                    o.addProperty("boothNumber", s(booth, "boothNumber"));
                    o.addProperty("hot", s(c, "hot"));
                    o.addProperty("scale", c.get("scale").getAsInt());
                    return o;
                })));
        get("api/appstudent/booth-layout/getAccessorys", false, r -> {
            detail("unders", r.s("undersId"));
            return find("boothImages", r, "undersId=undersId").collect(Collectors.toList());
        });
        get("api/appstudent/booth-layout/getLayoutList", false, r -> {
            detail("unders", r.s("undersId"));
            return page(r, find("booths", r, "undersId=undersId").map(x -> {
                JsonObject c = byId("companies", s(x, "companyId")), o = x.deepCopy();
                o.addProperty("companyName", s(c, "name"));
                o.addProperty("industry", s(c, "indName"));
                return o;
            }));
        });

        // the regional talent network's positions
        post("fky/fsrlzy_position_list_app", false, r -> page(r, all("rcwPositions").stream()));
        get("fky/fsrlzy_position_detail", false, r -> detail("rcwPositions", r.s("id")));

        // positions and companies: share links, resumes to deliver, reward deliveries, booth sign-in
        get("api/sys/share/shareUrl", false, r -> {
            JsonObject o = new JsonObject();
            JsonObject target = "profession".equals(r.s("type")) ? detail("positions", r.s("param"))
                    : "companyInfo".equals(r.s("type")) ? detail("companies", r.s("param")) : null;
            o.addProperty("html", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/share/" + r.s("type") + "/" + r.s("param"));
            o.addProperty("title", target != null ? s(target, "name") : "校园招聘");
            o.addProperty("content", target != null ? s(target, "companyName").isEmpty() ? s(target, "intruduce") : s(target, "companyName") : "");
            return o;
        });
        get("api/appstudent/interview/getResumes", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("onlineResume", !s(r.user, "realname").isEmpty());
            o.add("appendix", all("appendixResumes").stream().filter(a -> s(a, "userId").equals(s(r.user, "id"))).findFirst().map(a -> appendix(a, r)).orElse(null));
            return o;
        });
        post("api/appstudent/interview/sendResumeToMoneyRewardPosition", true, this::deliver);
        post("api/appstudent/interview/sendResumeByMoneyReward", true, this::deliver);
        post("api/appstudent/index/addStuUnderSignIn", true, r -> {
            detail("unders", r.s("underId"));
            return signIn(r, "underSignIns", "underId", r.s("underId"), r.s("channel"));
        });

        // mall: hot goods, and orders that stay unpaid, as WeChat Pay is not available here
        get("api/hot/product/getHotProducts", false, r -> page(r, all("goods").stream()));
        get("api/mall-app/itemInfo/getPayInfo", true, r -> {
            JsonObject g = detail("goods", r.s("id"));
            JsonObject o = new JsonObject();
            o.addProperty("userId", s(r.user, "id"));
            o.addProperty("goodsId", s(g, "id"));
            o.addProperty("status", "未支付");
            insert("orders", o);
            throw new Fail("500", "微信支付不可用，订单未支付");
        });
        // my applications by stage, my offers, ratings of an interview or an employer
        get("api/appstudent/index/getInterviewList", true, r -> page(r, all("deliveries").stream()
                .filter(d -> s(d, "userId").equals(s(r.user, "id")) && s(d, "status").equals(STAGES.get(r.s("status"))))
                .sorted(Comparator.comparing((JsonObject d) -> s(d, "createDate")).reversed()).map(this::application)));
        post("api/appstudent/interview/setCommunicating", true, r -> {
            mine("deliveries", r, r.s("interviewId")).addProperty("communicating", 1);
            log("communicating " + r.s("interviewId"));
            return null;
        });
        get("api/appstudent/index/getOfferList", true, r -> page(r, all("offers").stream().filter(o -> s(o, "userId").equals(s(r.user, "id"))
                && OFFER_TABS.getOrDefault(r.s("status"), "").contains(s(o, "status")))));
        get("api/appstudent/index/getOffer", true, r -> mine("offers", r, r.s("offerId")));
        post("api/appstudent/interview/agreeOffer", true, r -> {
            if (all("offers").stream().anyMatch(o -> s(o, "userId").equals(s(r.user, "id")) && "2".equals(s(o, "status"))))
                throw new Fail("400", "每人只可接受一份offer，请先放弃已接受的offer");
            return offerStep(r, "1", "2");
        });
        post("api/appstudent/interview/rejectOffer", true, r -> offerStep(r, "1", "4"));
        post("api/appstudent/interview/giveUpOffer", true, r -> offerStep(r, "2", "5"));
        post("api/appstudent/interview/addComEvaluation", true, this::evaluate);
        // the online resume's sections (a section's get with an id answers that record), self-evaluation,
        // skills (on the second client's api/resume paths), attachment resumes and their files, the talent-network resume
        String[][] sections = {{"Edu", "resumeEdu", "eduId"}, {"Exp", "resumeExp", "expId"}, {"SchExp", "resumeSchExp", "schExpId"},
                {"Active", "resumeActive", "activeId"}, {"Certificate", "resumeCertificates", "certificateId"}, {"Perfer", "resumePrefers", "preferId"}};
        for (String[] sec : sections) {
            get("api/appstudent/resume/get" + sec[0], true, r -> r.s("id").isEmpty() ? mine(sec[1], r).collect(Collectors.toList()) : own(sec[1], r, r.s("id")));
            post("api/appstudent/resume/save" + sec[0], true, r -> saveOwn(sec[1], r));
            post("api/appstudent/resume/del" + sec[0], true, r -> {
                remove(sec[1], s(own(sec[1], r, r.s(sec[2])), "id"));
                return null;
            });
        }
        get("api/appstudent/resume/getOther", true, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("selfEvaluation", s(r.user, "selfEvaluation"));
            return o;
        });
        post("api/appstudent/resume/saveOther", true, r -> {
            r.user.addProperty("selfEvaluation", r.s("selfEvaluation"));
            log("saved selfEvaluation of " + s(r.user, "id") + ": " + r.s("selfEvaluation"));
            return null;
        });
        get("api/resume/skill", true, r -> mine("resumeSkills", r).collect(Collectors.toList()));
        post("api/resume/skill", true, r -> saveOwn("resumeSkills", r));
        routes.add(new Route("PUT", "api/resume/skill", true, r -> saveOwn("resumeSkills", r)));
        routes.add(new Route("DELETE", "api/resume/skill", true, r -> {
            remove("resumeSkills", s(own("resumeSkills", r, r.s("id")), "id"));
            return null;
        }));
        get("api/appstudent/resume/getAppendix", true, r -> page(r, mine("appendixResumes", r).map(a -> appendix(a, r))));
        post("api/appstudent/resume/uploadAppendix", true, this::upload);
        post("api/appstudent/resume/deleteAppendix", true, r -> {
            remove("appendixResumes", s(own("appendixResumes", r, r.s("appendixResumeId")), "id"));
            return null;
        });
        post("api/appstudent/resume/setDefault", true, r -> {
            JsonObject a = own("appendixResumes", r, r.s("appendixResumeId"));
            mine("appendixResumes", r).forEach(x -> x.addProperty("isDefault", x == a ? 1 : 0));
            log("default appendix of " + s(r.user, "id") + ": " + s(a, "id"));
            return null;
        });

        // the talent-network resume of a student of its school: enum values, the stored codes with their names,
        // completeness, and the sync the student agrees to
        get("fky/get_rcw_enum_values", true, r -> find("rcwEnums", r, "enumCode=enumCode").collect(Collectors.toList()));
        get("fky/get_rcw_enum_values_page", true, r -> page(r, find("rcwEnums", r, "enumCode=enumCode,keywords~name")));
        get("fky/get_cur_stu_resume_info", true, r -> r.user.has("rcwResume") ? r.user.get("rcwResume") : new JsonObject());
        post("fky/complete_resume_info", true, r -> {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> e : r.p.entrySet()) {
                o.add(e.getKey(), e.getValue());
                all("rcwEnums").stream().filter(v -> s(v, "enumCode").equals(e.getKey()) && s(v, "code").equals(s(r.p, e.getKey())))
                        .findFirst().ifPresent(v -> o.addProperty(e.getKey() + "_Desc", s(v, "name")));
            }
            r.user.add("rcwResume", o);
            log("saved talent-network resume of " + s(r.user, "id") + " " + o);
            return null;
        });
        get("fky/check_is_complete_info", true, r -> {
            JsonObject info = r.user.has("rcwResume") ? r.user.getAsJsonObject("rcwResume") : new JsonObject();
            List<String> missing = Stream.of("acc01g", "aac058", "aac002", "aac005", "aac009", "aac010", "aab299", "acb239", "acc217",
                    "aac015", "bac014", "acc216", "aca111", "acc01y").filter(k -> s(info, k).isEmpty() || "null".equals(s(info, k))).collect(Collectors.toList());
            JsonObject o = new JsonObject();
            o.addProperty("isComplete", missing.isEmpty());
            o.addProperty("msg", missing.isEmpty() ? "" : "人才网信息未完善: " + String.join(",", missing));
            return o;
        });
        get("fky/get_manual_sync_resume_tag", true, r -> r.user.has("rcwSynced") ? 1 : 0);
        get("fky/manual_sync_resume_info", true, r -> {
            if (!r.user.has("rcwResume")) throw new Fail("400", "请先完善人才网信息");
            r.user.addProperty("rcwSynced", System.currentTimeMillis());
            log("synced talent-network resume of " + s(r.user, "id"));
            return null;
        });

        // knowledge
        get("api/appstudent/rec_knowledge/queryRecMenu", false, r -> all("knowledgeMenus"));
        get("api/appstudent/rec_knowledge/queryAppRecList", false, r -> page(r, find("knowledge", r, "menuId=menuId,menuType=menuType,title~title")));
        get("api/appstudent/rec_knowledge/queryHotRecommendList", false, r -> page(r, find("knowledge", r, "").filter(k -> "1".equals(s(k, "hot")))));
        get("api/appstudent/rec_knowledge/getById", false, r -> detail("knowledge", r.s("id")));

        // the new knowledge home (banner, my school's classes), campaign shares
        get("api/appstudent/rec_knowledge/getRecBannerList", false, r -> all("recBanners"));
        get("api/appstudent/rec_knowledge/queryHotSchoolKnowList", false, r -> schoolKnowledge(r).limit(4).collect(Collectors.toList()));
        get("api/appstudent/rec_knowledge/querySchoolKnowledgeList", false, r -> page(r, schoolKnowledge(r)));
        get("api/appstudent/rec_knowledge/getSchoolKnowById", false, r -> detail("schoolKnowledge", r.s("id")));
        post("api/appstudent/activity/addShareRecord", false, r -> {
            JsonObject o = new JsonObject();
            o.addProperty("activityId", r.s("activityId"));
            o.addProperty("userId", s(r.user, "id"));
            return insert("shareRecords", o);
        });

        // IM (see the brief's shared conventions)
        post("im/users/register", false, r -> {
            if (imUsers.containsKey(r.s("username"))) throw new Fail("409", "user exists");
            if (r.s("username").isEmpty() || r.s("password").isEmpty()) throw new Fail("400", "username and password required");
            return imPublic(imRegister(r.s("username"), r.s("password"), r.s("nickname")));
        });
        post("im/users/login", false, r -> {
            JsonObject u = imUsers.get(r.s("username"));
            if (u == null || !s(u, "password").equals(r.s("password"))) throw new Fail("400", "wrong username or password");
            return imPublic(u);
        });
        get("im/users/info", false, r -> imPublic(imUser(r.s("username"))));
        post("im/users/update", false, r -> {
            JsonObject u = imUser(r.s("username"));
            if (r.p.has("nickname")) u.addProperty("nickname", r.s("nickname"));
            if (r.p.has("avatar")) u.addProperty("avatar", r.s("avatar"));
            return imPublic(u);
        });
        post("im/messages", false, r -> {
            imUser(r.s("from"));
            if (r.s("to").isEmpty() && r.s("room").isEmpty()) throw new Fail("400", "to or room required");
            if (!r.s("to").isEmpty()) imUser(r.s("to"));
            JsonObject m = r.p.deepCopy();
            m.addProperty("id", imMessages.size() + 1L);
            m.addProperty("createTime", System.currentTimeMillis());
            imMessages.add(m);
            return m;
        });
        get("im/messages", false, r -> {
            String u = r.s("user");
            long after = r.s("after").isEmpty() ? 0 : Long.parseLong(r.s("after"));
            return imMessages.stream().filter(m -> m.get("id").getAsLong() > after && (u.equals(s(m, "to")) || u.equals(s(m, "from"))
                    || imRooms.getOrDefault(s(m, "room"), Set.of()).contains(u))).collect(Collectors.toList());
        });
        post("im/rooms/enter", false, r -> {
            imUser(r.s("username"));
            imRooms.computeIfAbsent(r.s("room"), k -> new LinkedHashSet<>()).add(r.s("username"));
            return room(r.s("room"));
        });
        post("im/rooms/leave", false, r -> {
            imRooms.getOrDefault(r.s("room"), new LinkedHashSet<>()).remove(r.s("username"));
            return null;
        });
        get("im/rooms", false, r -> imRooms.keySet().stream().map(this::room).collect(Collectors.toList()));
        // read receipts. A reader marks one message ("id") or all from a peer ("peer") read; the sender's
        // client asks for its messages read since the last receipt it saw ("after", a receipt number)
        post("im/messages/read", false, r -> {
            List<JsonObject> read = imMessages.stream().filter(m -> r.s("user").equals(s(m, "to")) && !m.has("readSeq")
                    && (r.s("id").equals(s(m, "id")) || r.s("peer").equals(s(m, "from")))).collect(Collectors.toList());
            for (JsonObject m : read) m.addProperty("readSeq", ++imReadSeq);
            return read.size();
        });
        get("im/receipts", false, r -> {
            long after = r.s("after").isEmpty() ? 0 : Long.parseLong(r.s("after"));
            return imMessages.stream().filter(m -> r.s("user").equals(s(m, "from")) && m.has("readSeq")
                    && m.get("readSeq").getAsLong() > after).collect(Collectors.toList());
        });

        // video calls. A recruiter calls (from, to), the callee takes the call (id), either side hangs up (id)
        post("im/calls", false, r -> {
            imUser(r.s("from"));
            imUser(r.s("to"));
            JsonObject c = new JsonObject();
            c.addProperty("id", String.valueOf(imCalls.size() + 1));
            c.addProperty("from", r.s("from"));
            c.addProperty("to", r.s("to"));
            c.addProperty("status", "inviting");
            imCalls.add(c);
            return c;
        });
        get("im/calls", false, r -> imCalls.stream().filter(c -> r.s("user").equals(s(c, "from")) || r.s("user").equals(s(c, "to")))
                .collect(Collectors.toList()));
        post("im/calls/accept", false, r -> {
            JsonObject c = imCall(r.s("id"));
            if (!"inviting".equals(s(c, "status"))) throw new Fail("400", "call not ringing");
            c.addProperty("status", "connected");
            c.addProperty("connectedAt", System.currentTimeMillis());
            log("call " + s(c, "id") + " connected");
            return c;
        });
        post("im/calls/hangup", false, r -> {
            JsonObject c = imCall(r.s("id"));
            c.addProperty("status", "ended");
            log("call " + s(c, "id") + " ended");
            return c;
        });

        // the application a recruiter's chat is about, an invitation accepted, quick replies, complaints,
        // system messages and the companies that greeted the student
        get("api/appstudent/interview/getInterview", true, r -> own("deliveries", r)
                .filter(d -> s(byId("positions", s(d, "positionId")), "hrStrId").equals(r.s("hrId")))
                .max(Comparator.comparing(d -> s(d, "createDate"))).map(d -> {
                    JsonObject o = d.deepCopy();
                    o.addProperty("mobile", s(r.user, "mobile"));
                    return o;
                }).orElse(null));
        post("api/appstudent/interview/agreeInterviewInvite", true, r -> {
            JsonObject d = own("deliveries", r).filter(x -> s(x, "id").equals(r.s("interviewId"))).findFirst()
                    .orElseThrow(() -> new Fail("404", "面试不存在"));
            if (!"invited".equals(s(d, "status"))) throw new Fail("400", "该面试邀请已处理");
            d.addProperty("status", "interview");
            log("interview " + s(d, "id") + " accepted");
            return null;
        });
        get("api/appstudent/user/getCommonWorksList", true, r -> own("commonWorks", r).collect(Collectors.toList()));
        post("api/appstudent/user/addCommonWorks", true, r -> {
            if (r.s("content").trim().isEmpty()) throw new Fail("400", "请输入常用语");
            if (own("commonWorks", r).count() >= 10) throw new Fail("400", "常用语最多10条");
            JsonObject w = new JsonObject();
            w.addProperty("userId", s(r.user, "id"));
            w.addProperty("content", r.s("content").trim());
            return insert("commonWorks", w);
        });
        post("api/appstudent/user/updateCommonWorks", true, r -> {
            if (r.s("content").trim().isEmpty()) throw new Fail("400", "请输入常用语");
            JsonObject w = ownOne("commonWorks", r, r.s("id"));
            w.addProperty("content", r.s("content").trim());
            log("saved commonWorks " + w);
            return w;
        });
        post("api/appstudent/user/deleteCommonWorks", true, r -> {
            remove("commonWorks", s(ownOne("commonWorks", r, r.s("id")), "id"));
            return null;
        });
        get("api/appstudent/common/getComplaintLabels", false, r -> all("complaintLabels").stream().map(l -> s(l, "name")).collect(Collectors.toList()));
        post("api/appstudent/common/complaint", true, r -> {
            if (r.s("labels").replaceAll("[\\[\\]\\s]", "").isEmpty()) throw new Fail("400", "请选择投诉原因");
            JsonObject c = r.p.deepCopy();
            c.addProperty("userId", s(r.user, "id"));
            return insert("complaints", c);
        });
        get("api/*/user/getMessages", true, r -> page(r, own("sysMessages", r).sorted(Comparator.comparing((JsonObject m) -> s(m, "createDate")).reversed())));
        post("api/*/user/confirmRead", true, r -> {
            ownOne("sysMessages", r, r.s("messageId")).addProperty("isRead", 1);
            log("read sysMessages " + r.s("messageId"));
            return null;
        });
        get("api/connect/common/getConnect", true, r -> page(r, own("connects", r).map(c -> {   // the row's salary code, read from area
            JsonObject o = c.deepCopy();
            o.addProperty("area", s(byId("positions", s(c, "professionId")), "salary"));
            return o;
        })));
        get("api/connect/common/getAlter", true, r -> {   // the old shell's alert while companies' greetings are unread
            if (own("connects", r).noneMatch(c -> "0".equals(s(c, "isRead")))) throw new Fail("400", "暂无新的打招呼");
            return null;
        });
        post("api/appstudent/index/addBatchStuUnderSignIn", true, r -> {   // signs in to the school's online fairs now on
            List<JsonObject> open = all("unders").stream().filter(u -> "2".equals(s(u, "undersType")) && "1".equals(s(u, "ongoing"))
                    && s(u, "schoolId").equals(s(r.user, "schoolId")) && !signedIn(r, "underSignIns", "underId", s(u, "id"))).collect(Collectors.toList());
            if (open.isEmpty()) throw new Fail("400", "暂无可签到的线上双选会");
            for (JsonObject u : open) signIn(r, "underSignIns", "underId", s(u, "id"), "BATCH");
            return null;
        });
        post("api/connect/common/markReadByAllUnread", true, r -> {
            own("connects", r).forEach(c -> c.addProperty("isRead", 1));
            return null;
        });
    }

    /** the caller's own records of a collection */
    private Stream<JsonObject> own(String col, Req r) {
        return all(col).stream().filter(o -> s(o, "userId").equals(s(r.user, "id")));
    }

    /** one of the caller's own records, or 404 */
    private JsonObject ownOne(String col, Req r, String id) {
        return own(col, r).filter(o -> s(o, "id").equals(id)).findFirst().orElseThrow(() -> new Fail("404", "记录不存在"));
    }

    /** complaint pictures (multipart parts "files"), answered with their addresses at this server. */
    private void batchUpload(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"files\"; filename=\"([^\"]*)\"").matcher(body);
        JsonArray urls = new JsonArray();
        while (m.find()) urls.add("http://" + ex.getRequestHeaders().getFirst("Host") + "/files/complaint/" + (nextId++) + "/"
                + new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        JsonObject env = new JsonObject();
        env.addProperty("code", urls.size() == 0 ? "400" : "200");
        env.addProperty("message", urls.size() == 0 ? "请选择图片" : "ok");
        env.add("result", urls.size() == 0 ? JsonNull.INSTANCE : urls);
        log("POST /sys/sys-file/batchUpload -> " + env.get("code").getAsString() + " " + urls);
        byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // ------------------------------------------------------------------ handlers with code of their own

    private Object login(Req r) {
        JsonObject u = user(r.s("mobile"), r.seg[1]);
        if (u == null || !s(u, "password").equals(r.s("password"))) throw new Fail("400", "账号或密码错误");
        return session(u);
    }

    /** registered: true = the mobile must have an account, false = must not, null = either. */
    private Object sendSms(Req r, Boolean registered) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("400", "手机号码错误");
        String identity = r.user != null ? s(r.user, "identity") : r.seg[1];
        if (registered != null && registered != (user(mobile, identity) != null))
            throw new Fail("400", registered ? "该手机号未注册" : "该手机号已注册");
        // The six-digit code is only stored in smsCodes, kept in lastSms and written to the log,
        // so no text message reaches the phone, unlike an SMS service, which delivers the code to
        // the mobile number.
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        lastSms = code;
        log("sms " + mobile + " code " + code);
        return null;
    }

    private void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) throw new Fail("400", "验证码错误");
        smsCodes.remove(mobile);
    }

    private Object register(Req r) {
        String identity = r.seg[1];
        if (user(r.s("mobile"), identity) != null) throw new Fail("400", "该手机号已注册");
        if (r.s("password").length() < 8) throw new Fail("400", "密码最短8位");
        checkCode(r.s("mobile"), r.s("code"));
        JsonObject u = new JsonObject();
        boolean student = "appstudent".equals(identity);
        u.addProperty("identity", identity);
        u.addProperty("userType", student ? 1 : 2);
        u.addProperty("status", student ? 1 : 2);   // a new teacher waits for review
        u.addProperty("mobile", r.s("mobile"));
        u.addProperty("password", r.s("password"));
        u.addProperty("changePwd", 0);
        u.addProperty("needInfo", student ? 0 : 1);   // as the app reads it: 1 once the user's information is in
        if (!student) {
            u.addProperty("realname", r.s("name"));
            u.addProperty("name", r.s("name"));
            u.addProperty("teacherLeader", r.s("teacherLeader"));
            names(u, r.s("schoolId"), r.s("collegeId"), "");
        }
        insert("users", u);
        u.addProperty("userId", s(u, "id"));
        u.addProperty("strId", (student ? "s" : "t") + s(u, "id"));
        imRegister("yxz_formal_" + s(u, "strId"), s(u, "strId"), s(u, "realname"));
        return session(u);
    }

    private Object saveInfo(Req r) {
        JsonObject u = r.user;
        for (Map.Entry<String, JsonElement> e : r.p.entrySet())
            if (!e.getKey().equals("id") && !e.getKey().equals("userId") && !e.getKey().equals("password")) u.add(e.getKey(), e.getValue());
        names(u, s(u, "schoolId"), s(u, "departId"), s(u, "majorId"));
        if (!s(u, "realname").isEmpty() && !s(u, "schoolId").isEmpty()) u.addProperty("needInfo", 1);
        return profile(u);
    }

    private Object collect(Req r, String type, JsonObject target) {
        String id = s(target, "id");
        all("collects").stream().filter(c -> s(c, "userId").equals(s(r.user, "id")) && s(c, "targetType").equals(type)
                && s(c, "targetId").equals(id)).findFirst().ifPresent(c -> remove("collects", s(c, "id")));
        if ("1".equals(r.s("collectStatus"))) {
            JsonObject c = new JsonObject();
            c.addProperty("userId", s(r.user, "id"));
            c.addProperty("targetType", type);
            c.addProperty("targetId", id);
            insert("collects", c);
        }
        return null;
    }

    /** A delivery to a position (a reward one carries the reward); one a position per student. */
    private Object deliver(Req r) {
        JsonObject p = detail("positions", r.s("professionId"));
        studentCardChecked(p, r);
        if (all("deliveries").stream().anyMatch(d -> s(d, "userId").equals(s(r.user, "id")) && s(d, "positionId").equals(s(p, "id"))))
            throw new Fail("400", "您已投递过该职位");
        JsonObject d = new JsonObject();
        d.addProperty("userId", s(r.user, "id"));
        d.addProperty("positionId", s(p, "id"));
        d.addProperty("companyId", s(p, "companyId"));
        d.addProperty("status", "delivered");
        d.addProperty("appendixResumeId", r.s("appendixResumeId"));
        if (b(p, "isReward")) d.addProperty("moneyReward", s(p.getAsJsonObject("reward"), "moneyReward"));
        return insert("deliveries", d);
    }

    /** a position that asks for a checked student card refuses the others' applications */
    private void studentCardChecked(JsonObject p, Req r) {
        if (b(p, "needStudentCard") && all("studentCards").stream().noneMatch(c -> s(c, "userId").equals(s(r.user, "id")) && "0".equals(s(c, "status"))))
            throw new Fail("SYS2357", "该职位需完成学生证认证后才能投递");
    }

    private Object alumniDeliveries(Req r) {
        List<JsonObject> alumni = all("deliveries").stream().filter(d -> !s(d, "userId").equals(s(r.user, "id"))
                && s(byId("users", s(d, "userId")), "schoolId").equals(s(r.user, "schoolId"))).collect(Collectors.toList());
        JsonObject o = new JsonObject();
        o.add("alumniDeliveryCompanyPage", GSON.toJsonTree(alumni.stream().map(d -> s(d, "companyId")).distinct().map(id -> {
            JsonObject c = companyItem(byId("companies", id));
            c.addProperty("positionCount", s(c, "professionCount"));
            return c;
        }).collect(Collectors.toList())));
        o.add("operationRecords", GSON.toJsonTree(alumni.stream().map(d -> s(byId("users", s(d, "userId")), "realname").replaceAll("(?<=.).", "*")
                + " 投递了 " + s(byId("positions", s(d, "positionId")), "name")).collect(Collectors.toList())));
        return o;
    }

    /** an application as the interview room lists it; one made in the app has its chat open already. */
    private JsonObject application(JsonObject d) {
        JsonObject p = byId("positions", s(d, "positionId"));
        JsonObject o = d.deepCopy();
        o.addProperty("professionName", s(p, "name"));
        o.addProperty("companyName", s(p, "companyName"));
        o.addProperty("hrId", s(p, "hrId"));
        o.addProperty("hrStrId", s(p, "hrStrId"));
        o.addProperty("communicating", d.has("communicating") ? d.get("communicating").getAsInt() : 1);
        return o;
    }

    /** A record of the caller's own, or 404. */
    private JsonObject mine(String col, Req r, String id) {
        JsonObject o = detail(col, id);
        if (!s(o, "userId").equals(s(r.user, "id"))) throw new Fail("404", "记录不存在");
        return o;
    }

    /** An offer answered by the student: it must still be in the state the answer is for. */
    private Object offerStep(Req r, String from, String to) {
        JsonObject o = mine("offers", r, r.s("offerId"));
        if (!s(o, "status").equals(from)) throw new Fail("400", "该offer已处理，请刷新后查看");
        o.addProperty("status", to);
        log("offer " + s(o, "id") + " status " + to);
        return null;
    }

    /** type 1 rates an interview that took place, type 2 an employer the student joined; once each, votes -2..2. */
    private Object evaluate(Req r) {
        boolean interview = "1".equals(r.s("type"));
        if (r.s("companyId").isEmpty()) throw new Fail("400", "请选择要点评的企业");
        for (String k : new String[]{"voteOne", "voteTwo", "voteThree", "voteFour"})
            if (!r.s(k).matches("-?[0-2]")) throw new Fail("400", "评分无效");
        if (interview ? !"interviewed".equals(s(mine("deliveries", r, r.s("interviewId")), "status"))
                : all("offers").stream().noneMatch(o -> s(o, "userId").equals(s(r.user, "id"))
                && s(o, "companyId").equals(r.s("companyId")) && "3".equals(s(o, "status"))))
            throw new Fail("400", interview ? "面试结束后才能点评" : "入职后才能点评该企业");
        String key = interview ? "interviewId" : "companyId";
        if (all("evaluations").stream().anyMatch(e -> s(e, "userId").equals(s(r.user, "id")) && s(e, "type").equals(r.s("type"))
                && s(e, key).equals(r.s(key)))) throw new Fail("400", "您已点评过");
        JsonObject e = r.p.deepCopy();
        e.addProperty("userId", s(r.user, "id"));
        return insert("evaluations", e);
    }

    // the student's own records of a collection, and saving one (a new one without an id)
    private Stream<JsonObject> mine(String col, Req r) {
        return all(col).stream().filter(o -> s(o, "userId").equals(s(r.user, "id")));
    }

    private JsonObject own(String col, Req r, String id) {
        JsonObject o = detail(col, id);
        if (!s(o, "userId").equals(s(r.user, "id"))) throw new Fail("403", "无权操作该记录");
        return o;
    }

    private Object saveOwn(String col, Req r) {
        JsonObject o = r.s("id").isEmpty() ? new JsonObject() : own(col, r, r.s("id"));
        for (Map.Entry<String, JsonElement> e : r.p.entrySet()) if (!e.getKey().equals("id")) o.add(e.getKey(), e.getValue());
        o.addProperty("userId", s(r.user, "id"));
        if (col.equals("resumePrefers")) {
            o.addProperty("industryName", s(byId("industries", r.s("industryId")), "name"));
            List<String> types = List.of(r.s("professionTypeIds").split(",")), cities = List.of(r.s("cityIds").split(","));
            o.add("professionTypeIdList", GSON.toJsonTree(types));
            o.addProperty("professionTypeName", all("posTypes").stream().flatMap(t -> children(t.getAsJsonArray("child")))
                    .filter(t -> types.contains(s(t, "id"))).map(t -> s(t, "name")).collect(Collectors.joining(",")));
            o.add("cityIdList", GSON.toJsonTree(cities));
            o.addProperty("cityName", cities().filter(c -> cities.contains(s(c, "id"))).map(c -> s(c, "name")).collect(Collectors.joining(",")));
        }
        if (!r.s("id").isEmpty()) {
            log("updated " + col + " " + o);
            return o;
        }
        return insert(col, o);
    }

    private static Stream<JsonObject> children(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        if (a != null) for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l.stream();
    }

    /** An attachment resume as the app reads it: its file at this server (files/ID/NAME). */
    private JsonObject appendix(JsonObject a, Req r) {
        JsonObject o = a.deepCopy();
        o.remove("content");
        if (!s(a, "url").startsWith("http"))
            o.addProperty("url", "http://" + r.ex.getRequestHeaders().getFirst("Host") + "/files/" + s(a, "id") + "/" + s(a, "name"));
        if (s(a, "previewUrl").isEmpty()) o.addProperty("previewUrl", s(o, "url"));
        return o;
    }

    /** One file in a multipart body (part "file", its name URL-encoded), kept as a new attachment resume; five at most. */
    private Object upload(Req r) {
        if (mine("appendixResumes", r).count() >= 5) throw new Fail("400", "您最多上传5个附件简历");
        String type = r.ex.getRequestHeaders().getFirst("Content-Type");
        String body = new String(r.raw, StandardCharsets.ISO_8859_1), boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !m.find() || m.start() > head) continue;
            String name = URLDecoder.decode(new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
            JsonObject a = new JsonObject();
            a.addProperty("userId", s(r.user, "id"));
            a.addProperty("name", name);
            a.addProperty("url", "");
            a.addProperty("previewUrl", "");
            a.addProperty("isDefault", mine("appendixResumes", r).count() == 0 ? 1 : 0);
            a.addProperty("content", Base64.getEncoder().encodeToString(part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1)));
            insert("appendixResumes", a);
            return appendix(a, r);
        }
        throw new Fail("400", "请选择文件");
    }

    /** the file part of a multipart upload */
    private static byte[] picture(Req r) {
        String body = new String(r.raw, StandardCharsets.ISO_8859_1);
        int from = body.indexOf("\r\n\r\n", body.indexOf("filename=")) + 4;
        return body.substring(from, body.indexOf("\r\n--", from)).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** The file of an attachment resume (files/ID/NAME), or a user's picture (files/avatar-ID-NAME, files/card-ID-NAME). */
    private void file(HttpExchange ex) throws IOException {
        String[] seg = ex.getRequestURI().getPath().split("/");
        byte[] picture = seg.length > 2 && seg[2].matches("(avatar|card)-.*") ? pictures.get(seg[2].replaceAll("^(\\w+-[^-]+)-.*", "$1")) : null;
        JsonObject a = picture == null && seg.length > 2 ? byId("appendixResumes", seg[2]) : null;
        byte[] data = picture != null ? picture : a == null ? new byte[0] : Base64.getDecoder().decode(s(a, "content"));
        log("download " + ex.getRequestURI().getPath() + (a == null && picture == null ? " (none)" : ""));
        ex.sendResponseHeaders(a == null && picture == null ? 404 : 200, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    // ------------------------------------------------------------------ views

    // a job fair's row counts its companies; live records carry their anchor's company as companyhrGetVO
    private JsonObject fair(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("companyNumber", u.getAsJsonArray("companyIds").size());
        o.addProperty("unexpire", "2".equals(s(u, "startStatus")) ? "0" : "1"); // "0" once the fair has ended
        return o;
    }

    /** A filter value that is empty or "0" (不限) takes any value. */
    private static boolean any(String wanted, String value) {
        return wanted.isEmpty() || "0".equals(wanted) || wanted.equals(value);
    }

    private JsonObject onCompany(JsonObject x, String anchorId) {
        JsonObject o = x.deepCopy(), a = detail("liveAnchors", anchorId), c = detail("companies", s(a, "companyId")), vo = new JsonObject();
        vo.addProperty("companyId", Long.parseLong(s(c, "id")));
        vo.addProperty("companyName", s(c, "name"));
        vo.addProperty("logo", s(c, "logo"));
        vo.addProperty("userId", s(a, "userId"));
        vo.addProperty("realname", s(c, "contact"));
        o.add("companyhrGetVO", vo);
        return o;
    }

    private JsonObject anchor(JsonObject a) {
        JsonObject o = onCompany(a, s(a, "id"));
        o.addProperty("liveAnchorId", Integer.parseInt(s(a, "id")));
        return o;
    }

    /** The anchor whose current broadcast is liveAnchorLiveId. */
    private JsonObject onAir(String liveId) {
        return all("liveAnchors").stream().filter(a -> s(a, "liveAnchorLiveId").equals(liveId)).findFirst()
                .orElseThrow(() -> new Fail("404", "直播不存在"));
    }

    private JsonObject position(JsonObject p, Req r) {
        JsonObject o = p.deepCopy();
        o.addProperty("isCollect", collected(r, "profession", s(p, "id")));
        if (r.user != null) all("deliveries").stream().filter(d -> s(d, "userId").equals(s(r.user, "id")) && s(d, "positionId").equals(s(p, "id")))
                .findFirst().ifPresent(d -> o.addProperty("interviewId", s(d, "id")));
        JsonObject c = byId("companies", s(p, "companyId"));
        if (c != null) o.addProperty("companyLogo", s(c, "logo"));
        return o;
    }

    /** Positions filtered as the lists ask; sort "1" puts hot ones first, "2" the newest. */
    private Stream<JsonObject> positions(Req r) {
        for (String k : new String[]{"salary", "educationalBackground"}) if ("0".equals(r.s(k))) r.p.remove(k); // "0" is 不限
        Stream<JsonObject> found = find("positions", r, POS_FILTER);
        if ("1".equals(r.s("sort"))) return found.sorted(Comparator.comparing((JsonObject p) -> s(p, "hot")).reversed());
        if ("2".equals(r.s("sort"))) return found.sorted(Comparator.comparing((JsonObject p) -> s(p, "refreshDate")).reversed());
        return found;
    }

    private JsonObject companyItem(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("companyId", s(c, "id"));
        o.addProperty("companyName", s(c, "name"));
        o.addProperty("companyLogo", s(c, "logo"));
        o.addProperty("companyIndustry", s(c, "indName"));
        o.addProperty("companyNature", s(c, "natureName"));
        o.addProperty("companyScale", s(c, "scale"));
        o.addProperty("companyVideo", s(c, "video"));
        o.addProperty("companyVideoCover", s(c, "companyVideoCover"));
        o.addProperty("whetherFamousEnterprises", s(c, "whetherFamousEnterprises"));
        JsonArray list = new JsonArray();
        all("positions").stream().filter(p -> s(p, "companyId").equals(s(c, "id"))).forEach(p -> {
            JsonObject n = new JsonObject();
            n.addProperty("id", s(p, "id"));
            n.addProperty("name", s(p, "name"));
            list.add(n);
        });
        o.add("professionList", list);
        o.addProperty("professionCount", String.valueOf(list.size()));
        return o;
    }

    private JsonObject profile(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    private JsonObject session(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, s(u, "id"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "strId", "userType", "status", "changePwd", "needInfo"}) o.add(k, u.get(k));
        o.addProperty("token", token);
        return o;
    }

    /** Fills the school, college and major names of a user from their ids. */
    private void names(JsonObject u, String schoolId, String departId, String majorId) {
        u.addProperty("schoolId", schoolId);
        u.addProperty("schoolName", s(byId("schools", schoolId), "name"));
        u.addProperty("departId", departId);
        u.addProperty("departName", s(byId("colleges", departId), "name"));
        u.addProperty("majorId", majorId);
        u.addProperty("majorName", s(byId("majors", majorId), "name"));
    }

    private JsonObject room(String id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        JsonObject t = all("teachins").stream().filter(x -> s(x, "chatroomId").equals(id)).findFirst().orElse(null);
        o.addProperty("name", t != null ? s(t, "title") : id);
        o.addProperty("members", imRooms.getOrDefault(id, Set.of()).size());
        return o;
    }

    private JsonObject imCall(String id) {
        return imCalls.stream().filter(c -> s(c, "id").equals(id)).findFirst().orElseThrow(() -> new Fail("404", "no such call"));
    }

    /** a wallet transaction of a user */
    private JsonObject consume(JsonObject user, String title, String payment, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("userId", s(user, "id"));
        c.addProperty("title", title);
        c.addProperty("payTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        c.addProperty("payment", payment);
        c.addProperty("consumeType", type);
        return insert("consumeRecords", c);
    }

    private JsonObject imRegister(String username, String password, String nickname) {
        JsonObject u = new JsonObject();
        u.addProperty("username", username);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname);
        u.addProperty("avatar", "");
        imUsers.put(username, u);
        return u;
    }

    private JsonObject imUser(String username) {
        JsonObject u = imUsers.get(username);
        if (u == null) throw new Fail("404", "no such user: " + username);
        return u;
    }

    private JsonObject imPublic(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.remove("password");
        return o;
    }

    // ------------------------------------------------------------------ store

    private List<JsonObject> all(String col) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.computeIfAbsent(col, k -> new JsonArray())) list.add(e.getAsJsonObject());
        return list;
    }

    private JsonObject byId(String col, String id) {
        return all(col).stream().filter(o -> s(o, "id").equals(id)).findFirst().orElse(null);
    }

    private JsonObject detail(String col, String id) {
        JsonObject o = byId(col, id);
        if (o == null) throw new Fail("404", "记录不存在");
        return o;
    }

    /** Whether the user has signed in at the teach-in or fair (key teachinId / underId) of col. */
    private boolean signedIn(Req r, String col, String key, String id) {
        return all(col).stream().anyMatch(x -> s(x, "userId").equals(s(r.user, "id")) && s(x, key).equals(id));
    }

    /** The user's sign-in, once each: a second one is refused. */
    private JsonObject signIn(Req r, String col, String key, String id, String channel) {
        if (signedIn(r, col, key, id)) throw new Fail("400", "您已签到");
        JsonObject o = new JsonObject();
        o.addProperty("userId", s(r.user, "id"));
        o.addProperty(key, id);
        if (channel != null) o.addProperty("channel", channel);
        return insert(col, o);
    }

    private JsonObject insert(String col, JsonObject o) {
        o.addProperty("id", String.valueOf(nextId++));
        o.addProperty("createDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.computeIfAbsent(col, k -> new JsonArray()).add(o);
        log("saved " + col + " " + o);
        return o;
    }

    private void remove(String col, String id) {
        log("removed " + col + " " + id);
        JsonArray a = store.get(col);
        for (int i = 0; i < a.size(); i++) if (s(a.get(i).getAsJsonObject(), "id").equals(id)) a.remove(i--);
    }

    private JsonObject user(String mobile, String identity) {
        return all("users").stream().filter(u -> s(u, "mobile").equals(mobile) && s(u, "identity").equals(identity)).findFirst().orElse(null);
    }

    private Stream<JsonObject> cities() {
        return all("areas").stream().flatMap(a -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonElement c : a.getAsJsonArray("child")) l.add(c.getAsJsonObject());
            return l.stream();
        });
    }

    private Stream<JsonObject> ids(String col, JsonElement ids) {
        List<JsonObject> l = new ArrayList<>();
        if (ids != null) for (JsonElement id : ids.getAsJsonArray()) if (byId(col, id.getAsString()) != null) l.add(byId(col, id.getAsString()));
        return l.stream();
    }

    private boolean collected(Req r, String type, String id) {
        return r.user != null && all("collects").stream().anyMatch(c -> s(c, "userId").equals(s(r.user, "id"))
                && s(c, "targetType").equals(type) && s(c, "targetId").equals(id));
    }

    /**
     * The records of a collection that match the request's filters. spec lists "param=field|field"
     * (equal to one of the fields, or contained in an array field) and "param~field" (contains);
     * a parameter the request leaves empty filters nothing.
     */
    private Stream<JsonObject> find(String col, Req r, String spec) {
        Predicate<JsonObject> all = o -> true;
        for (String f : spec.isEmpty() ? new String[0] : spec.split(",")) {
            boolean like = f.contains("~");
            String[] kv = f.split("[=~]");
            String v = r.s(kv[0]);
            if (v.isEmpty()) continue;
            String[] fields = kv[1].split("\\|");
            all = all.and(o -> {
                for (String field : fields)
                    if (like ? s(o, field).contains(v) : s(o, field).equals(v) || has(o, field, v)) return true;
                return false;
            });
        }
        return all(col).stream().filter(all);
    }

    /** One page as the beans read it: records, total, size, current, pages. */
    private JsonObject page(Req r, Stream<JsonObject> items) {
        List<JsonObject> list = items.collect(Collectors.toList());
        int size = r.s("pageSize").isEmpty() ? 10 : Integer.parseInt(r.s("pageSize"));
        int current = r.s("pageNum").isEmpty() ? 1 : Integer.parseInt(r.s("pageNum"));
        JsonObject o = new JsonObject();
        o.add("records", GSON.toJsonTree(list.subList(Math.min(list.size(), (current - 1) * size), Math.min(list.size(), current * size))));
        o.addProperty("total", list.size());
        o.addProperty("size", size);
        o.addProperty("current", current);
        o.addProperty("pages", (list.size() + size - 1) / size);
        o.addProperty("searchCount", true);
        o.add("orders", new JsonArray());
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    private static boolean has(JsonObject o, String k, String v) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() && e.getAsJsonArray().contains(new JsonPrimitive(v));
    }

    // ------------------------------------------------------------------ HTTP

    private interface Handler {
        Object handle(Req r) throws Exception;
    }

    private static final class Route {
        final String verb;
        final String[] pattern;
        final boolean login;
        final Handler handler;

        Route(String verb, String path, boolean login, Handler handler) {
            this.verb = verb;
            this.pattern = path.split("/");
            this.login = login;
            this.handler = handler;
        }

        boolean matches(String verb, String[] seg) {
            if (!this.verb.equals(verb) || pattern.length != seg.length) return false;
            for (int i = 0; i < seg.length; i++) if (!pattern[i].equals("*") && !pattern[i].equals(seg[i])) return false;
            return true;
        }
    }

    private static final class Req {
        HttpExchange ex;
        String[] seg;
        String token;
        JsonObject user;
        byte[] raw;
        final JsonObject p = new JsonObject();

        String s(String k) {
            return BackendServer.s(p, k);
        }
    }

    private static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void get(String path, boolean login, Handler h) {
        routes.add(new Route("GET", path, login, h));
    }

    private void post(String path, boolean login, Handler h) {
        routes.add(new Route("POST", path, login, h));
    }

    private void serve(HttpExchange ex) throws IOException {
        if (page(ex)) return;
        JsonObject env = new JsonObject();
        int status = 200;
        try {
            Req r = new Req();
            r.ex = ex;
            r.seg = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            Route route = routes.stream().filter(x -> x.matches(ex.getRequestMethod(), r.seg)).findFirst().orElse(null);
            if (route == null) {
                status = 404;
                throw new Fail("404", "no such endpoint: " + ex.getRequestMethod() + " " + ex.getRequestURI().getPath());
            }
            form(r.p, ex.getRequestURI().getRawQuery());
            r.raw = ex.getRequestBody().readAllBytes();
            body(r, new String(r.raw, StandardCharsets.UTF_8).trim(),
                    String.valueOf(ex.getRequestHeaders().get("Content-Type")));
            r.token = ex.getRequestHeaders().getFirst("token");
            if (r.token != null && !r.token.isEmpty()) {
                r.user = byId("users", sessions.get(r.token));
                if (r.user == null && route.login) throw new Fail("-1", "登录已失效，请重新登录");
            } else if (route.login) {
                throw new Fail("401", "请先登录");
            }
            Object result = route.handler.handle(r);
            env.addProperty("code", "200");
            env.addProperty("message", "ok");
            env.add("result", result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
        } catch (Fail f) {
            env.addProperty("code", f.code);
            env.addProperty("message", f.getMessage());
            env.add("result", JsonNull.INSTANCE);
        } catch (Exception e) {
            env.addProperty("code", "500");
            env.addProperty("message", String.valueOf(e));
            env.add("result", JsonNull.INSTANCE);
        }
        if (!"GET".equals(ex.getRequestMethod()) || !"200".equals(env.get("code").getAsString()))
            log(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + env.get("code").getAsString() + " " + env.get("message").getAsString());
        byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    // the app's own web pages (agreement, guide, the H5 campaign at the root), read by its web views
    private static final Map<String, String> PAGES = Map.of(
            "/agreement.html", "用户协议|欢迎使用校园招聘。注册和使用本应用即表示您同意遵守本协议：如实填写个人信息，妥善保管账号密码，不发布违法或虚假内容。",
            "/guide.html", "使用指南|一、完善在线简历；二、在首页按城市、薪资、学历筛选职位；三、投递简历后在面试室查看进度；四、在消息中与企业沟通。",
            "/superUnders.html", "专场双选会|专场双选会的时间、地点与参会企业。",
            "/kefu.html", "在线客服|<p>您好，请问有什么可以帮您？工作日 9:00-18:00</p><a href=\"tel:4008123456\">拨打客服电话</a>",
            "/liveRoom.html", "直播间|企业直播间：观看直播、与企业互动。",
            "/", "金秋十月|<p>分享活动页面给好友，赢取积分兑换好礼。</p>"
                    + "<button onclick=\"hybird.activityJSMethod(JSON.stringify({id:'1010',type:'title',value:'金秋十月',shopUrl:''}))\">标题</button>"
                    + "<button onclick=\"hybird.activityJSMethod(JSON.stringify({id:'1010',type:'share',value:'',shopUrl:''}))\">分享</button>"
                    + "<button onclick=\"hybird.activityJSMethod(JSON.stringify({id:'1010',type:'copy',value:'GOLD1010',shopUrl:''}))\">复制邀请码</button>"
                    + "<button onclick=\"hybird.activityJSMethod(JSON.stringify({id:'1010',type:'convert',value:'',shopUrl:''}))\">兑换</button>"
                    + "<button onclick=\"hybird.activityJSMethod(JSON.stringify({id:'1010',type:'sendResume',value:'',shopUrl:''}))\">去投递</button>");

    /** My school's knowledge items, newest first; none without a logged-in user. */
    private Stream<JsonObject> schoolKnowledge(Req r) {
        return all("schoolKnowledge").stream().filter(k -> r.user != null && s(k, "schoolId").equals(s(r.user, "schoolId")))
                .sorted(Comparator.comparing((JsonObject k) -> s(k, "createDate")).reversed());
    }

    /** Answers a GET of a page of PAGES as HTML and says so; anything else is left to serve. */
    private boolean page(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!"GET".equals(ex.getRequestMethod()) || !PAGES.containsKey(path)) return false;
        String[] page = PAGES.get(path).split("\\|", 2);
        byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + page[0] + "</title></head><body><h3>" + page[0]
                + "</h3>" + (page[1].startsWith("<") ? page[1] : "<p>" + page[1] + "</p>") + "</body></html>").getBytes(StandardCharsets.UTF_8);
        log("page " + path);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
        return true;
    }

    /** The APK files the versions point at: a small empty archive under the asked name. */
    private void apk(HttpExchange ex) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // An archive with no entries holds no AndroidManifest.xml, so Android's package installer
        // cannot install what this download returns; a real APK is a zip that carries a manifest
        // and compiled code.
        new java.util.zip.ZipOutputStream(zip).close();
        log("download " + ex.getRequestURI().getPath());
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, zip.size());
        try (OutputStream os = ex.getResponseBody()) {
            zip.writeTo(os);
        }
    }

    /** The mall's page: its goods, each bought through the app's bridge, and the user's orders. */
    private void mall(HttpExchange ex) throws IOException {
        String user = sessions.get(String.valueOf(ex.getRequestURI().getRawQuery()).replaceAll(".*token=([^&]*).*", "$1"));
        StringBuilder html = new StringBuilder("<html><body><h1>积分商城</h1>");
        for (JsonObject g : all("goods"))
            html.append("<p>").append(s(g, "goodsName")).append(" ¥").append(s(g, "price"))
                    .append(" <a href=\"javascript:hybird.orderpay('").append(s(g, "id")).append("')\">购买</a></p>");
        html.append("<h2>我的订单</h2>");
        for (JsonObject o : all("orders")) if (s(o, "userId").equals(user))
            html.append("<p>").append(s(detail("goods", s(o, "goodsId")), "goodsName")).append(" ").append(s(o, "status")).append("</p>");
        byte[] out = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        log("GET " + ex.getRequestURI().getPath() + " -> 200 mall page");
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** A JSON body, a form body, or the RSA-encrypted JSON text the app sends for its secrets. */
    private void body(Req r, String body, String contentType) throws Exception {
        if (contentType.contains("multipart")) parts(r.p, body);
        if (body.isEmpty() || contentType.contains("multipart")) return;
        if (body.startsWith("{")) {
            merge(r.p, body);
        } else if (contentType.contains("x-www-form-urlencoded")) {
            form(r.p, body);
        } else {
            String json;
            try {
                json = decrypt(body);
            } catch (Exception e) {
                throw new Fail("400", "请求体无法解密");
            }
            merge(r.p, json);
        }
    }

    // a multipart body's fields; a file part gives its file name under its name
    private static void parts(JsonObject into, String body) {
        for (String part : body.split("\r\n--")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
            int at = part.indexOf("\r\n\r\n");
            if (!m.find() || at < 0) continue;
            String content = part.substring(at + 4);
            into.addProperty(m.group(1), m.group(2) == null ? content : URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
    }

    private static java.math.BigDecimal balance(JsonObject user) {
        return new java.math.BigDecimal(s(user, "amount").isEmpty() ? "0" : s(user, "amount")).setScale(2);
    }

    private static void merge(JsonObject into, String json) {
        for (Map.Entry<String, JsonElement> e : JsonParser.parseString(json).getAsJsonObject().entrySet()) into.add(e.getKey(), e.getValue());
    }

    private static void form(JsonObject into, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) into.addProperty(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Base64 of RSA/ECB/PKCS1Padding ciphertext, one or more key-sized (256-byte) blocks. */
    private String decrypt(String text) throws Exception {
        byte[] data = Base64.getMimeDecoder().decode(text.replace('-', '+').replace('_', '/'));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
        ByteArrayOutputStream plain = new ByteArrayOutputStream();
        for (int i = 0; i < data.length; i += 256) plain.write(cipher.doFinal(data, i, Math.min(256, data.length - i)));
        return plain.toString(StandardCharsets.UTF_8);
    }
}
