/*
 * Holds a legal notice's title and content as Firestore maps them: the empty constructor and
 * getter/setter pairs let a document be read into it, and @IgnoreExtraProperties skips document
 * fields it has no property for. identifiant is filled only through its setter.
 */
package com.sollania.app.android.mentionsLegales.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class MentionLegale {
    private String title;
    private String content;
    private String identifiant;

    public MentionLegale() {
    }

    public MentionLegale(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getIdentifiant() {
        return identifiant;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIdentifiant(String identifiant) {
        this.identifiant = identifiant;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
