/*
 * Firestore-mapped pair of a phrase and its author, filled through the no-argument constructor and
 * the setters during document mapping.
 */
package com.sollania.app.android.model;

import com.google.firebase.firestore.IgnoreExtraProperties;

@IgnoreExtraProperties
public class PhraseDuJour {

    private String phrase;
    private String author;

    public PhraseDuJour() {
    }

    /**
     * Note the argument order: author comes first, then phrase.
     */
    public PhraseDuJour(String author, String phrase){
        this.author = author;
        this.phrase = phrase;

    }

    public String getAuthor() {
        return author;
    }

    public String getPhrase() {
        return phrase;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPhrase(String phrase) {
        this.phrase = phrase;
    }
}
