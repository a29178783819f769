/*
 * Empty class that declares no constants or other members.
 */
package com.quatevio.patients.common.constants;

public class BranchEventConstant {
}
