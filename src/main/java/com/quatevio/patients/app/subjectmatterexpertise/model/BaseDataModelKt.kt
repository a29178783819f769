/*
 * Declares an empty class with no fields or methods.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

class BaseDataModelKt {
}
