/*
 * Declares selecting either a range bounded by min, max and step, or one index.
 */
package com.tellerel.core.events

import com.tellerel.core.callback.ResultCallback

interface SelectionEvents {
    fun onRangeSelected(min: Int, max: Int, step: Int, callback: ResultCallback)
    fun onItemSelected(index: Int, callback: ResultCallback)
}
