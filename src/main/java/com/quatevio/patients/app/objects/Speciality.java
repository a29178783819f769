/*
 * Pairs an id with a name; the constructor sets both and nothing changes them afterwards.
 */
package com.quatevio.patients.app.objects;

public class Speciality {
  String id;
  String name;

  public Speciality(String id, String name) {
    this.id = id;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getId() {
    return id;
  }
}
