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

    private final HttpServer server;
    private final KeyPair keys;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, JsonArray> store = new HashMap<>();
    private final Map<String, String> sessions = new HashMap<>();   // token -> user id
    private final Map<String, String> smsCodes = new HashMap<>();   // mobile -> last code sent
    private final Map<String, JsonObject> imUsers = new LinkedHashMap<>();
    private final List<JsonObject> imMessages = new ArrayList<>();
    private final Map<String, Set<String>> imRooms = new LinkedHashMap<>(); // room -> members
    private final List<Route> routes = new ArrayList<>();
    private final List<String> log = new ArrayList<>();             // lines not yet taken by takeLog()
    private volatile String lastSms = "";
    private long nextId = 100000;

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
        table();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.createContext("/apk/", this::apk);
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
        // issue 18: personal centre, settings, wallet, student card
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
            JsonObject c = new JsonObject();
            c.addProperty("userId", s(r.user, "id"));
            c.addProperty("title", "提现到支付宝");
            c.addProperty("payTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            c.addProperty("payment", "-" + amount.toPlainString());
            c.addProperty("consumeType", "WITHDRAWAL");
            return insert("consumeRecords", c);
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
                .sorted(Comparator.comparing((JsonObject l) -> s(l, "beginDate")).reversed())));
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
                    // issue 18: a reward with no places left, or a position off the shelf, is no longer valid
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
        get("api/*/index/getTeachin", false, r -> detail("teachins", r.s("teachinId")));
        get("api/*/index/getNewestTeachin", false, r -> find("teachins", r, "").max(Comparator.comparing(t -> s(t, "startTime"))).orElse(null));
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
        get("api/*/index/queryUnderPreachList", false, r -> page(r, find("unders", r, "name~title,type=type,startStatus=startStatus")));
        get("api/appstudent/index/queryUndersSpecialList", false, r -> page(r, find("unders", r, "undersType=undersType,specialType=specialType")));
        get("api/*/index/getByUndersId", false, r -> {
            JsonObject o = detail("unders", r.s("undersId")).deepCopy();
            o.add("undersBoothList", GSON.toJsonTree(ids("companies", o.get("companyIds")).map(this::companyItem).collect(Collectors.toList())));
            o.addProperty("companyNumber", o.getAsJsonArray("companyIds").size());
            return o;
        });
        get("api/*/index/getUndersProfession", false, r -> page(r, find("positions", r, "companyId=companyId")
                .filter(p -> has(detail("unders", r.s("undersId")), "companyIds", s(p, "companyId"))).map(p -> position(p, r))));
        get("api/appstudent/index/getMySchoolNewestUndersPreach", true, r -> all("unders").stream()
                .filter(u -> s(u, "schoolId").equals(s(r.user, "schoolId"))).sorted(Comparator.comparing((JsonObject u) -> s(u, "startDate")).reversed())
                .limit(3).collect(Collectors.toList()));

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
            o.add("appendix", all("appendixResumes").stream().filter(a -> s(a, "userId").equals(s(r.user, "id"))).findFirst().orElse(null));
            return o;
        });
        post("api/appstudent/interview/sendResumeToMoneyRewardPosition", true, this::deliver);
        post("api/appstudent/interview/sendResumeByMoneyReward", true, this::deliver);
        post("api/appstudent/index/addStuUnderSignIn", true, r -> {
            detail("unders", r.s("underId"));
            if (all("underSignIns").stream().anyMatch(x -> s(x, "userId").equals(s(r.user, "id")) && s(x, "underId").equals(r.s("underId"))))
                throw new Fail("400", "您已签到");
            JsonObject o = new JsonObject();
            o.addProperty("userId", s(r.user, "id"));
            o.addProperty("underId", r.s("underId"));
            o.addProperty("channel", r.s("channel"));
            return insert("underSignIns", o);
        });

        // knowledge
        get("api/appstudent/rec_knowledge/queryRecMenu", false, r -> all("knowledgeMenus"));
        get("api/appstudent/rec_knowledge/queryAppRecList", false, r -> page(r, find("knowledge", r, "menuId=menuId,menuType=menuType,title~title")));
        get("api/appstudent/rec_knowledge/queryHotRecommendList", false, r -> page(r, find("knowledge", r, "").filter(k -> "1".equals(s(k, "hot")))));
        get("api/appstudent/rec_knowledge/getById", false, r -> detail("knowledge", r.s("id")));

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
        u.addProperty("needInfo", student ? 1 : 0);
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
        if (!s(u, "realname").isEmpty() && !s(u, "schoolId").isEmpty()) u.addProperty("needInfo", 0);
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

    // ------------------------------------------------------------------ views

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
            body(r, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim(),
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

    /** The APK files the versions point at: a small empty archive under the asked name. */
    private void apk(HttpExchange ex) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        new java.util.zip.ZipOutputStream(zip).close();
        log("download " + ex.getRequestURI().getPath());
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, zip.size());
        try (OutputStream os = ex.getResponseBody()) {
            zip.writeTo(os);
        }
    }

    /** A JSON body, a form body, or the RSA-encrypted JSON text the app sends for its secrets. */
    private void body(Req r, String body, String contentType) throws Exception {
        if (contentType.contains("multipart")) parts(r.p, body);   // issue 18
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

    // issue 18: a multipart body's fields; a file part gives its file name under its name
    private static void parts(JsonObject into, String body) {
        for (String part : body.split("\r\n--")) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?").matcher(part);
            int at = part.indexOf("\r\n\r\n");
            if (!m.find() || at < 0) continue;
            String content = part.substring(at + 4);
            into.addProperty(m.group(1), m.group(2) == null ? content : URLDecoder.decode(m.group(2), StandardCharsets.UTF_8));
        }
    }

    private static java.math.BigDecimal balance(JsonObject user) {   // issue 18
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
