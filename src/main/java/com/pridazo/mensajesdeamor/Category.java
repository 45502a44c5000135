/*
 * Holds one category's id and title, as built by CategoryDao from a query row; the id is what
 * selects a page's messages.
 */
package com.pridazo.mensajesdeamor;

/**
 * A row of the category table, shown as one page of the pager.
 */
public class Category {
    private int id;
    private String title;

    public Category(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
