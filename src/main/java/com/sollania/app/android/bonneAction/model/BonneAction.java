package com.sollania.app.android.bonneAction.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * A good deed of the "bonnesActions" collection, for one week.
 */
@IgnoreExtraProperties
public class BonneAction {

    private String content;
    private String week;

    private long points;

    public BonneAction(){
        //public no arg constructor needed for firestore
    }

    public String getContent() {
        return content;
    }

    public long getPoints() {
        return points;
    }

    public String getWeek() {
        return week;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPoints(long points) {
        this.points = points;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
