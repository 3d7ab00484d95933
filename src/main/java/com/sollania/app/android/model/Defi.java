/*
 * Firestore-mapped record of a challenge holding a title, content text, a week string and an
 * integer point value, each readable through a getter and settable on its own.
 */
package com.sollania.app.android.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.io.Serializable;

/**
 * Extra document fields are ignored on mapping, and Serializable lets a whole instance go through
 * Java serialization, which its string and int fields support.
 */
@IgnoreExtraProperties
public class Defi implements Serializable {

    private String content;
    private String title;
    private String week;

    private int points;

    public Defi(){
        //public no arg constructor needed for firestore
    }

    public Defi(String content, String title, int points){
        this.content = content;
        this.title = title;
        this.points = points;
    }


    public String getContent() {
        return content;
    }

    public int getPoints() {
        return points;
    }

    public String getTitle() {
        return title;
    }

    public String getWeek() {
        return week;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
