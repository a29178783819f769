/*
 * Mutable holder of three profile strings (image, name and title) that can be passed wherever
 * BaseClass is expected. All three start null and the setters accept any value.
 */
package com.quatevio.patients.app.objects;

public class ProfileViewData implements BaseClass{

  public String getProfileImage() {
    return profileImage;
  }

  private String profileImage;

  public String getProfileName() {
    return profileName;
  }

  public String getProfileTitle() {
    return profileTitle;
  }

  private String profileName;
  private String profileTitle;

  public void setProfileImage(String profileImage) {
    this.profileImage = profileImage;
  }

  public void setProfileName(String profileName) {
    this.profileName = profileName;
  }

  public void setProfileTitle(String profileTitle) {
    this.profileTitle = profileTitle;
  }
}
