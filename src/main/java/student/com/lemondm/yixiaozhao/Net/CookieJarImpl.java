/*
 * Connects OkHttp's cookie handling to SPCookieStore. Cookies from each response are saved under
 * its URL, and a request gets only the stored cookies whose domain, path and secure flag match its
 * URL.
 */
package student.com.lemondm.yixiaozhao.Net;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 CookieJar, cookie 存在 SPCookieStore 里
 */
public class CookieJarImpl implements CookieJar {
    private final SPCookieStore cookieStore;

    public CookieJarImpl(SPCookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.saveCookies(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matched = new ArrayList<>();
        // Checking matches here keeps out anything the store returns that OkHttp would not send to
        // this URL, such as a secure-only cookie on an http request.
        for (Cookie cookie : cookieStore.loadCookies(url)) {
            if (cookie.matches(url)) {
                matched.add(cookie);
            }
        }
        return matched;
    }
}
