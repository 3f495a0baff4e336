/*
 * Holds request field names as shared strings; only SELECT_VALUE is a const, and it holds a value
 * rather than a field name.
 */
package com.tellerel.core.api

object ParamKeys {
    val typeKey= "type"
    val gameActivityKey= "gameactivity"
    val uidKey= "uid"
    val linkKey= "link"
    val titleKey= "title"
    val filesKey= "files"
    val imagesKey= "images"
    const val SELECT_VALUE = "select"
    val addressKey= "address"
    val petNameKey= "pet_name"
    val secretKey= "YOUR_SECRET_KEY"
    val phoneKey= "phone"
    val emailKey= "email"
}
