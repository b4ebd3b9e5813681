/*
 * Holds a sign result: two ints, sign_day and level, and two strings, medal and coin, each read
 * and written through plain getters and setters.
 */
package com.prirarix.whistle.common.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 */
public class SignResult implements Serializable {

    private int sign_day;
    private int level;
    private String medal;
    private String coin;

    public int getSign_day() {
        return sign_day;
    }

    public void setSign_day(int sign_day) {
        this.sign_day = sign_day;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }
}
