/*
 * Describes one test profile: name, description, icon URL, id, and a list of test mappings that
 * each wrap a LabTest. It sits under a package's profile mapping, so the tests of a package are
 * gathered by walking each profile's list in turn.
 */
package com.quatevio.patients.app.products.store.labs.labsHealthPackage.models.newmodel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LabProfile {

    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("iconUrl")
    @Expose
    private String iconUrl;
    /**
     * Null, not empty, when the key is absent, so counting tests across profiles must skip null
     * lists; a test listed in two profiles is counted twice, because nothing here removes
     * duplicates.
     */
    @SerializedName("labProfileTestMappings")
    @Expose
    private List<LabProfileTestMapping> labProfileTestMappings = null;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("profileId")
    @Expose
    private Integer profileId;

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<LabProfileTestMapping> getLabProfileTestMappings() {
        return labProfileTestMappings;
    }

    public String getName() {
        return name;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLabProfileTestMappings(List<LabProfileTestMapping> labProfileTestMappings) {
        this.labProfileTestMappings = labProfileTestMappings;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }
}
