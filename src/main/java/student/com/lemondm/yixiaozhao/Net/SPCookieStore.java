/*
 * Persists OkHttp cookies in a private SharedPreferences file, keeping one string set per host.
 * saveCookies loads the host's stored cookies, merges the new ones in and rewrites the whole set.
 * loadCookies parses the set back into Cookie objects. Both methods are synchronized on the store,
 * so one save's read-merge-write cannot interleave with another save.
 */
package student.com.lemondm.yixiaozhao.Net;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 按域名把 cookie 存进 SharedPreferences, 重启后仍在; 过期的在读取时丢掉
 */
public class SPCookieStore {
    private static final String COOKIE_PREFS = "okhttp_cookie";
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
    }

    public synchronized void saveCookies(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> all = loadCookies(url);
        for (Cookie cookie : cookies) {
            // The loop walks backwards so that removing index i doesn't skip the next element. A
            // new cookie replaces any stored cookie with the same name, domain and path; for
            // example, a new session=B drops a stored session=A.
            for (int i = all.size() - 1; i >= 0; i--) {
                Cookie old = all.get(i);
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    all.remove(i);
                }
            }
            all.add(cookie);
        }
        Set<String> values = new HashSet<>();
        for (Cookie cookie : all) {
            // Only unexpired cookies are written. A cookie the server sends with a past expiry
            // still replaces the old one during the merge and is then dropped here, which deletes
            // it.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                values.add(cookie.toString());
            }
        }
        // apply() writes to disk asynchronously, but the in-memory preferences already hold the
        // new set, so a following loadCookies sees it.
        prefs.edit().putStringSet(url.host(), values).apply();
    }

    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (String value : prefs.getStringSet(url.host(), new HashSet<String>())) {
            // Stored strings that Cookie.parse can't read, and cookies that have expired, are
            // skipped here but stay in storage until the next save for that host.
            Cookie cookie = Cookie.parse(url, value);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
