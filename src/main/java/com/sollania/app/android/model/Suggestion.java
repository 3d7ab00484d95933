/*
 * Firestore-mapped suggestion with a title, theme, identifiant and activite, all strings;
 * Firestore builds it through the no-argument constructor and setters, while app code can use the
 * four-argument constructor directly.
 */
package com.sollania.app.android.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

/**
 * Unknown document fields are skipped when a document is mapped onto this class, so extra data
 * stored alongside a suggestion does not stop it loading.
 */
@IgnoreExtraProperties
public class Suggestion {

    private String title;
    private String theme;
    private String identifiant;
    private String activite;

    public Suggestion(){
        //public no arg constructor needed for firestore
    }

    public Suggestion(String title, String theme, String identifiant, String activite) {
        this.title = title;
        this.theme = theme;
        this.identifiant = identifiant;
        this.activite = activite;
    }

    public String getActivite() {
        return activite;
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

    public void setActivite(String activite) {
        this.activite = activite;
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
}
