/*
 * Declares the viewer's lifecycle, layout, navigation, bookmark, text and input events. Most take
 * a ResultCallback. onPagesBound and onBindPage instead take an initializer that receives a
 * CallbackDispatcher, so the caller registers lambdas on it rather than implementing the
 * interface.
 */
package com.tellerel.core.events

import com.tellerel.core.callback.CallbackDispatcher
import com.tellerel.core.callback.ResultCallback

interface ViewerEvents {
    fun onViewerReady(callback: ResultCallback)
    fun onViewportChanged(bookId: Int, position: Int, callback: ResultCallback)
    fun onViewerTitleChanged(bookId: Int, title: String, callback: ResultCallback)
    /**
     * Theme, rules and user settings arrive as three JSON strings beside Int modes, and this
     * interface fixes no schema for them.
     */
    fun onLayoutChanged(zoomMode: Int, pageDisplayMode: Int, themeJson: String, rulesJson: String, userJson: String, viewMode: Int, callback: ResultCallback)
    fun onViewerClosed(callback: ResultCallback)
    fun onMessage(message: String, callback: ResultCallback)
    fun onSizeChanged(width: Int, height: Int, callback: ResultCallback)
    fun onPagesBound(initializer: (CallbackDispatcher) -> Unit)
    fun onViewerPaused(callback: ResultCallback)
    fun onOffsetChanged(viewId: Int, type: Int, callback: ResultCallback)
    fun onBindPage(callbackId: String, initializer: (CallbackDispatcher) -> Unit)
    fun onKeyPressed(filePath: String, callback: ResultCallback)
    fun onViewerResumed(callback: ResultCallback)
    fun onTapped(viewId: Int, detailType: Int, callback: ResultCallback)
    fun onLinkClicked(referenceIds: String, callback: ResultCallback)
    fun onBookmarkChanged(bookmarkId: Int, bookmarkOrder: String, typeId: String, callback: ResultCallback)
    fun onTextChanged(json: String, callback: ResultCallback)
    fun onItemCleared(id: Int, callback: ResultCallback)
    /**
     * Apart from scale, every document value arrives as a String, even numeric-looking ones such
     * as width and currentPageNo, so any parsing is left to the implementation.
     */
    fun onDocumentLoaded(width: String, height: String, currentPageNo: String, userCount: String, viewUserId: String, changeSn: String, oldUpdateTime: String, viewLevelTime: String, userBookId: String, displayMode: String, scale: Int, callback: ResultCallback)
}
