// Stand-in for the ShareSDK WeChat sign-in: the user is the one given by the system properties wechat.openid, wechat.name and wechat.icon; with no wechat.openid the sign-in fails.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void showUser(String account) {
        String openId = System.getProperty("wechat.openid");
        if (openId == null || openId.isEmpty()) {
            userNotFound(new IllegalStateException("no WeChat user is signed in (wechat.openid is not set)"));
        } else {
            userFound(openId, System.getProperty("wechat.name"), System.getProperty("wechat.icon"));
        }
    }
}
