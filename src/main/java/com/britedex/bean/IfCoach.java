package com.britedex.bean;

/**
 * One option of a filter list (coach kind, distance, sort order): its label and whether
 * it is ticked.
 */
public class IfCoach extends BaseModel {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
