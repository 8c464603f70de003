package com.britedex.bean;

/**
 * A points record of selectuserinfoscore.do map.list: date (epoch ms, as text), type
 * (1 private, 2 card, 3 coach class, 4 rental, 5 replace, 6 withdraw, 7 live) and score.
 */
public class IntegalBean extends BaseModel {

    private String date;
    private int type;
    private String score;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
