/*
 * Holds one meditation story as read from Firestore, with its string properties exposed through
 * getters and setters.
 */
package com.sollania.app.android.histoireAMediter.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * Document fields that have no matching property are skipped instead of making the conversion
 * fail.
 */
@IgnoreExtraProperties
public class HistoireAMediter {

    private String title;
    private String content;
    private String theme;
    private String week;
    private String identifiant;
    private String duree;

    /**
     * DocumentSnapshot.toObject needs this empty constructor: it creates the object first and then
     * fills in the properties.
     */
    public HistoireAMediter() {}

    /**
     * Parameter order is title, content, week, identifiant, theme, duree, which differs from the
     * field order, so positional calls must follow this signature.
     */
    public HistoireAMediter(String title, String content, String week, String identifiant, String theme, String duree) {
        this.title = title;
        this.content = content;
        this.week = week;
        this.theme = theme;
        this.identifiant = identifiant;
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

    public String getTheme() {
        return theme;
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

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
