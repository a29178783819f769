/*
 * Pairs a sort field name with a sort direction; both are free-form strings that start null, and
 * nothing here limits their values.
 */
package com.quatevio.patients.app.objects;

public class ReviewSortingType {

  private String sortField;
  private String sortDirection;

  public String getSortDirection() {
    return sortDirection;
  }

  public String getSortField() {
    return sortField;
  }

  public void setSortDirection(String sortDirection) {
    this.sortDirection = sortDirection;
  }

  public void setSortField(String sortField) {
    this.sortField = sortField;
  }
}
