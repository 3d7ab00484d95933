/*
 * Holds one relaxation entry (author, identifier, duration, title and week, all as strings) as a
 * mutable bean. Firestore fills it when a document is mapped, and Java serialization can write it.
 */
package com.sollania.app.android.relaxation.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

import java.io.Serializable;

/**
 * Document fields with no matching property are ignored during mapping instead of causing an
 * error.
 */
@IgnoreExtraProperties
public class Relaxation implements Serializable {
    private String identifiant;
    private String author;
    private String duree;
    private String title;
    private String week;

    /**
     * Firestore's `toObject` needs this empty constructor to create the instance before calling
     * the setters.
     */
    public Relaxation(){

    }

    /**
     * The parameter order (author, identifier, title, duration, week) differs from the field
     * order, so arguments must follow this signature.
     */
    public Relaxation(String aut, String ident, String titre, String dur, String wk){
        setAuthor(aut); setIdentifiant(ident); setTitle(titre); setDuree(dur); setWeek(wk);
    }

    public String getAuthor() {
        return author;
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

    public void setAuthor(String author) {
        this.author = author;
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
