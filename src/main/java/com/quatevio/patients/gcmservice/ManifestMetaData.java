/*
 * An empty, package-private final class with no members.
 */
package com.quatevio.patients.gcmservice;

final class ManifestMetaData {
}
