/*
 * Class with no members whose private constructor blocks instantiation from outside it.
 */
package com.quatevio.patients.app.labsselfserve.dependency;

public class LabsHealthPackageDataHolder {
    private LabsHealthPackageDataHolder() {
    }
}
