/*
 * Describes a department for display through a name, description, icon and list of
 * specializations. The description has a getter but nothing in this class assigns it, so it keeps
 * its default null.
 */
package com.quatevio.patients.app.objects;

import android.graphics.drawable.Drawable;

import java.util.List;

public class Department {
    private String name;
    private String description;
    private Drawable icon;
    private List<String> specializations;

    public String getName() {
        return name;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getDescription() {
        return description;
    }

    public List<String> getSpecializations() {
        return specializations;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSpecializations(List<String> specializations) {
        this.specializations = specializations;
    }
}
