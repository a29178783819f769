/*
 * Stores a view-type number passed in by subclasses, defaulting to zero.
 */
package com.quatevio.patients.app.subjectmatterexpertise.model

abstract class BaseDataModel(private val viewType: Int = 0)
{
    fun getViewType() : Int
    {
        return viewType
    }
}
