/*
 * Declares a model class with no fields or methods.
 */
package com.quatevio.patients.app.adapter;

public class IssueReportModel {
}
