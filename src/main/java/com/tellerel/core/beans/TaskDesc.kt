/*
 * Mutable name and content pair, both starting as empty strings.
 */
package com.tellerel.core.beans

import androidx.annotation.Keep

@Keep
class TaskDesc {
    var name: String = ""
    var content: String = ""
}
