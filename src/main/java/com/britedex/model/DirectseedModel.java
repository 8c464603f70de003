package com.britedex.model;

/**
 * A row of the course and venue lists shown with placeholder data: name and price text.
 */
public class DirectseedModel {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
