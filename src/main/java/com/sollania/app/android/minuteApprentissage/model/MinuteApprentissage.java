/*
 * Plain data holder for a Firestore document, carrying a title, content text, an identifiant, a
 * week and a duree, all strings; Firestore fills it through the no-argument constructor and the
 * setters, and callers read it back through the getters.
 */
package com.sollania.app.android.minuteApprentissage.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * Document fields with no matching property here are dropped silently during mapping instead of
 * producing warnings.
 */
@IgnoreExtraProperties
public class MinuteApprentissage {

    private String title;
    private String content;
    private String identifiant;
    private String week;
    private String duree;


    public MinuteApprentissage(){

    }

    public MinuteApprentissage(String title, String content, String identifiant, String duree) {
        this.title = title;
        this.content = content;
        this.identifiant = identifiant;
        this.week = week;
        this.duree = duree;
    }

    public String getContent() {
        return content;
    }

    public String getDuree() {
        return duree;
    }


    public String getIdentifiant() {
        return identifiant;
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

    public void setDuree(String duree) {
        this.duree = duree;
    }


    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
