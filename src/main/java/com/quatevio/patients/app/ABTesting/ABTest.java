/*
 * Declares the enums for A/B test kinds and the two candidate groups.
 */
package com.quatevio.patients.app.ABTesting;

public class ABTest {
    public enum ABTestType{ABTEST,MULTI};
    public enum CandidateType{A,B};
}
