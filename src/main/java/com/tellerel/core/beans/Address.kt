package com.tellerel.core.beans

/**
 * A user's saved address: its id and the address text.
 */
data class Address(
    var id: String = "",
    var value: String = ""
)
