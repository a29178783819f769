// Stand-in for OkHttpProfiler (not served): a debugging interceptor that passes calls through.
package com.itkacher.okhttpprofiler;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class OkHttpProfilerInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
