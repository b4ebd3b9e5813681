// Stand-in for ShareSDK's entry point: hands out the named share platform ("Wechat", "WechatMoments", "QQ").
package cn.sharesdk.framework;

public final class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
