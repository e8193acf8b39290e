/*
 * Adds the stored cookie to each request that passes through, as the ticket header, when the
 * cookie is not empty. Otherwise the request goes on unchanged.
 */
package com.jalnetro.dolphin.api.okhttp;

import com.jalnetro.dolphin.core.constant.PhoneConfiguration;
import com.jalnetro.dolphin.core.constant.StringConstant;

import gov.lanrario.lunzi.util.LanrarioStringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Network interceptor adding the login ticket header whenever a cookie is known.
 */
public class CustomInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The cookie is read on every call, so a cookie set or cleared later applies to the next
        // request without rebuilding the client.
        String cookie = PhoneConfiguration.getInstance().cookie;
        if (!LanrarioStringUtils.isEmpty(cookie)) {
            // Requests are immutable, so a changed copy replaces the local. header() replaces any
            // existing value of that name.
            request = request.newBuilder()
                    .header(StringConstant.REQUEST_HEADER_TOKEN_TICKET, cookie)
                    .build();
        }
        return chain.proceed(request);
    }
}
