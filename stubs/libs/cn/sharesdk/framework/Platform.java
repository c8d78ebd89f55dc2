// Stand-in for the ShareSDK sign-in service: a sign-in platform that reports the user it finds to its listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    protected static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    public abstract String getName();

    /** Looks up the user and answers through the listener. */
    public abstract void showUser(String account);

    /** No platform client app is involved here, so both ways of signing in are the same. */
    public void SSOSetting(boolean disable) {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    /**
     * Nothing is cached between sign-ins here (each showUser looks the user up again), so there is
     * no account to drop; the db keeps the last user for an onComplete still being handled.
     */
    public void removeAccount(boolean removeCookie) {
    }

    protected void userFound(String id, String name, String icon) {
        db.put("userID", id);
        db.put("nickname", name);
        db.put("icon", icon);
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("openid", id);
            res.put("nickname", name);
            res.put("headimgurl", icon);
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    protected void userNotFound(Throwable error) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, error);
        }
    }
}
