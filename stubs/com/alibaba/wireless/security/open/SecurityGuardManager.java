// Stand-in for Alibaba SecurityGuard's SecurityGuardManager (no registry here serves it): signs a request's
// INPUT with HMAC-SHA1 under a secret made once for this install and app key, kept in the app's preferences.
package com.alibaba.wireless.security.open;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.math.BigInteger;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SecurityGuardManager {
    private final SharedPreferences preferences;

    private SecurityGuardManager(Context context) {
        preferences = context.getSharedPreferences("security_guard", Context.MODE_PRIVATE);
    }

    public static SecurityGuardManager getInstance(Context context) {
        return context == null ? null : new SecurityGuardManager(context);
    }

    public SecureSignatureComp getSecureSignatureComp() {
        return new SecureSignatureComp();
    }

    public class SecureSignatureComp {
        public String signRequest(SecurityGuardParamContext paramContext, String authCode) throws Exception {
            String name = "secret_" + paramContext.appKey;
            String secret = preferences.getString(name, null);
            if (secret == null) {
                byte[] bytes = new byte[20];
                new SecureRandom().nextBytes(bytes);
                secret = Base64.encodeToString(bytes, Base64.NO_WRAP);
                preferences.edit().putString(name, secret).commit();
            }
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(Base64.decode(secret, Base64.NO_WRAP), "HmacSHA1"));
            byte[] hash = mac.doFinal(paramContext.paramMap.get("INPUT").getBytes("UTF-8"));
            return String.format("%040x", new BigInteger(1, hash));
        }
    }
}
