/*
 * Static helpers that write a servlet cookie and find one by name.
 */
package com.galreto.sell.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * cookie工具类
 */
public class CookieUtil {

    /**
     * 设置cookie
     * @param maxAge 过期时间（秒），0为删除
     */
    public static void SetCookie(HttpServletResponse response, String name, String value, int maxAge) {
        Cookie cookie = new Cookie(name, value);
        // Path "/" makes the cookie visible to every path of the site. A later cookie with the
        // same name and path replaces this one, which is how a maxAge of 0 deletes it.
        cookie.setPath("/");
        cookie.setMaxAge(maxAge);
        response.addCookie(cookie);
    }

    /**
     * 获取cookie，没有时返回null
     */
    public static Cookie getCookie(HttpServletRequest request, String name) {
        // getCookies returns null when the request carries no cookies, hence the check. If several
        // cookies share a name, the first in request order is returned, and a null name throws
        // NullPointerException.
        Cookie[] cookies = request.getCookies();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                if (name.equals(cookie.getName())) {
                    return cookie;
                }
            }
        }
        return null;
    }
}
