// Stand-in for the Umeng feedback SDK's UserInfo: the app only constructs it.
package com.umeng.fb.model;

public class UserInfo {
}
