/*
 * Holds one rating tag's id, text, star count, date and time as plain fields; every field but star
 * has a setter, so star keeps the value it was filled with.
 */
package ir.lorrilix.driver.models;

/**
 * A rating tag offered after a travel, for the star count it belongs to.
 */
public class CommentDialogModel {
    private String id;
    private String text;
    /**
     * Read-only here: with no setter or constructor it stays 0 unless filled when the object is
     * read.
     */
    private int star;
    private String date;
    private String time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getStar() {
        return star;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
