/*
 * Serializable growth summary: sign-in flag, level, medal, coin and theme counts. getBgIndex maps
 * the level to one of six background bands, numbered 0 to 5.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

public class GetGrowthData implements Serializable {

    private boolean signed;

    private int level;

    private int medal;//勋章

    private int coin;//校币

    private int theme;//主题

    public boolean isSigned() {
        return signed;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMedal() {
        return medal;
    }

    public void setMedal(int medal) {
        this.medal = medal;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getTheme() {
        return theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    //等级对应的背景，每5级一档，25级以上为最后一档
    public int getBgIndex() {
        // 5 is the fallback when no bound matches, and the first matching bound wins. For example,
        // level 12 fails <= 5 and <= 10, meets <= 15 and gets 2. Levels of 0 and below land in
        // band 0.
        int bgIndex = 5;
        if (getLevel() <= 5) {
            bgIndex = 0;
        } else if (getLevel() <= 10) {
            bgIndex = 1;
        } else if (getLevel() <= 15) {
            bgIndex = 2;
        } else if (getLevel() <= 20) {
            bgIndex = 3;
        } else if (getLevel() <= 25) {
            bgIndex = 4;
        }
        return bgIndex;
    }

}
