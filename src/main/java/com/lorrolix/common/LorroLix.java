package com.lorrolix.common;

import app.platform.PlatformService;
import app.service.LoginService;
import loading.ResourceLoader;
import service.AnalysisService;
import service.BillingService;

/** The services of the platform the game runs on, set by the launcher before the game starts. */
public final class LorroLix {

    public static Localization localization;
    public static LoginService loginService;
    public static BillingService billingService;
    public static AnalysisService analysisSevice;
    public static Platform platform;
    public static PlatformService platformService;
    public static ResourceLoader resourceLoader;
    /** The remote configuration ({@code app.remote.RemoteConfigImpl}). */
    public static Object remoteConfigService;

    private LorroLix() {
    }

    public enum Platform {
        android, ios
    }

    /** Sign-in platforms; the code is what the game stores for the last one used. */
    public enum LoginPlatform {
        facebook("facebook"), gpgs("gpgs"), weibo("weibo"), gamecenter("gamecenter"), apple("apple");

        public final String code;

        LoginPlatform(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }
}
