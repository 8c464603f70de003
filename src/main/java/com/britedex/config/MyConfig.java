/*
 * Holds app-wide constants: the server base URL, an image cache directory on external storage, and
 * integer result codes.
 */
package com.britedex.config;

import android.os.Environment;

import java.io.File;

public class MyConfig {
    public static final String Url = "http://203.0.113.10/";
    /**
     * Evaluated once when the class loads, and ends with a separator so file names can be appended
     * directly.
     */
    public static final String IMAGELOADER_CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator + "Britedex/cache/imageloader/";

    public static class ErrorCode {
        public static final int SUCCESS = 1;
        public static final int ERROR = 0;
        public static final int TOKEN_ERROR = 1001;
        public static final int NET_ERROR = 1002;
        public static final int TIMEOUT_ERROR = 1003;
    }


}
