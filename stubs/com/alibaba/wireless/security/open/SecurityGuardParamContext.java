// Stand-in for Alibaba SecurityGuard's SecurityGuardParamContext: what a request signature is made of.
package com.alibaba.wireless.security.open;

import java.util.Map;

public class SecurityGuardParamContext {
    public String appKey;
    public Map<String, String> paramMap;
    public int requestType;
}
