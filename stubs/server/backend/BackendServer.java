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
        get("api/*/index/getTeachin", false, r -> {
            JsonObject o = detail("teachins", r.s("teachinId")).deepCopy();
            JsonArray imgs = new JsonArray();   // the room's pictures, a list of {id, url, realname}
            for (String url : s(o, "imgs").split(",")) if (!url.isEmpty()) imgs.add(GSON.toJsonTree(Map.of("id", imgs.size() + 1, "url", url, "realname", "")));
            o.add("imgs", imgs);
            o.addProperty("status", o.get("teachinStatus").getAsInt());   // 1 not started, 2 on air, 3 ended
            return o;
        });
        get("api/*/index/getNewestTeachin", false, r -> find("teachins", r, "").max(Comparator.comparing(t -> s(t, "startDate"))).orElse(null));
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
            return o;
        });
        get("api/*/index/getUndersProfession", false, r -> page(r, find("positions", r, "companyId=companyId")
                .filter(p -> has(detail("unders", r.s("undersId")), "companyIds", s(p, "companyId"))).map(p -> position(p, r))));
        get("api/appstudent/index/getMySchoolNewestUndersPreach", true, r -> all("unders").stream()
                .filter(u -> s(u, "schoolId").equals(s(r.user, "schoolId"))).sorted(Comparator.comparing((JsonObject u) -> s(u, "startDate")).reversed())
                .limit(3).collect(Collectors.toList()));

        // issue 14: live rooms (anchors on air, notices, off-air announcements, replays, their comments)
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

        // issue 14: a teach-in room's view count, sign-in and chat history (the messages of its IM room)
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
            if (all("teachinSignIns").stream().anyMatch(x -> s(x, "userId").equals(s(r.user, "id")) && s(x, "teachinId").equals(r.s("teachinId"))))
                throw new Fail("400", "您已签到");
            JsonObject o = new JsonObject();
            o.addProperty("userId", s(r.user, "id"));
            o.addProperty("teachinId", r.s("teachinId"));
            return insert("teachinSignIns", o);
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

        // issue 14: a job fair's companies hall (filtered and searched) and its booth layout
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

    // issue 14: a job fair's row counts its companies; live records carry their anchor's company as companyhrGetVO
    private JsonObject fair(JsonObject u) {
        JsonObject o = u.deepCopy();
        o.addProperty("companyNumber", u.getAsJsonArray("companyIds").size());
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
