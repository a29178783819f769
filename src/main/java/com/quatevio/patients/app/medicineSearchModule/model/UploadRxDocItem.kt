/*
 * Holds one prescription document by path and name, with a mutable selection flag, upload flag and
 * link.
 */
package com.quatevio.patients.app.medicineSearchModule.model

data class UploadRxDocItem(val path:String, val name:String,
                           var selected : Boolean = false,
                           var isUploaded:Boolean = false,
                           var urlLink:String = ""
)
