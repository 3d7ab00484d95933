/*
 * Holds one favourite as stored in Firestore. DocumentSnapshot.toObject fills it through the
 * no-argument constructor and the setters. @IgnoreExtraProperties lets the document carry fields
 * that have no matching property here. All seven fields are strings, and any field absent from the
 * document stays null.
 */
package com.sollania.app.android.favoris.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class Favoris {

    private String title;
    private String content;
    private String week;
    private String theme;
    private String identifiant;
    private String typeActivite;
    private String duree;

    /**
     * toObject needs this public no-argument constructor; removing it breaks conversion of every
     * favourite document.
     */
    public Favoris() {

        //Constructeur vide obligatoire

    }

    /**
     * The parameter order differs from the field order: identifiant comes before theme here, so
     * positional calls must follow this signature.
     */
    public Favoris(String title, String content, String week, String identifiant, String theme,
                   String typeActivite, String duree) {
        this.title = title;
        this.content = content;
        this.week = week;
        this.theme = theme;
        this.identifiant = identifiant;
        this.typeActivite = typeActivite;
        this.duree = duree;

    }

    public String getContent() {
        return content;
    }

    public String getDuree() {
        return duree;
    }

    public String getIdentifiant() { return identifiant; }

    public String getTheme() {
        return theme;
    }

    public String getTitle() {
        return title;
    }

    public String getTypeActivite() {
        return typeActivite;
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

    public void setTypeActivite(String typeActivite) {
        this.typeActivite = typeActivite;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
