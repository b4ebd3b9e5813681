// Stand-in for EaseUI's AtInfo: a group member @mentioned in the text being typed (saved with the draft as JSON).
package com.hyphenate.easeui.model;

public class AtInfo {
    public String username;
    public String nick;

    public AtInfo(String username, String nick) {
        this.username = username;
        this.nick = nick;
    }

    // the mention as it stands in the text
    public String mention() {
        return "@" + nick + com.hyphenate.easeui.EaseConstant.AT_MARK;
    }
}
