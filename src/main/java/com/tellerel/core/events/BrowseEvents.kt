/*
 * Declares browsing events, from open to close, plus page, range, selection, reset and tag
 * changes, each taking a ResultCallback as its last argument.
 */
package com.tellerel.core.events

import com.tellerel.core.callback.ResultCallback

interface BrowseEvents {
    fun onOpen(callback: ResultCallback)
    fun onPageLoaded(index: Int, callback: ResultCallback)
    fun onPageRemoved(index: Int, callback: ResultCallback)
    fun onClose(callback: ResultCallback)
    fun onRangeChanged(start: Int, end: Int, totalSize: Int, callback: ResultCallback)
    fun onReset(callback: ResultCallback)
    fun onSelect(start: Int, end: Int, callback: ResultCallback)
    fun onTagChanged(tagId: String, callback: ResultCallback)
}
