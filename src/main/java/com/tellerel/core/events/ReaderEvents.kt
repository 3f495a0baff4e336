package com.tellerel.core.events

import com.tellerel.core.callback.ResultCallback

/**
 * Reader actions report their outcome through a ResultCallback, with the exception of permission
 * results.
 */
interface ReaderEvents {
    fun onTitleUpdated(filePath: String, type: Int, callback: ResultCallback)
    /**
     * Only paramName and filePath may be null; every other argument here is required.
     */
    fun onDetailsChanged(paramName: String?, filePath: String?, companyName: String, areaCode: String, isMerged: String, callback: ResultCallback)
    fun onCancel(callback: ResultCallback)
    fun onRemoveItem(filePath: String, index: Int, callback: ResultCallback)
    fun onDeleteItem(filePath: String, callback: ResultCallback)
    fun onCreate(callback: ResultCallback)
    /**
     * The old and new file paths are passed side by side, so their order matters.
     */
    fun onFolderAdded(paramPath: String, oldFilePath: String, newFilePath: String, callback: ResultCallback)
    fun onTagAdded(tagId: String, callback: ResultCallback)
    /**
     * Like onFolderAdded, the old path comes before the new path.
     */
    fun onPathChanged(oldPath: String, newPath: String, callback: ResultCallback)
    /**
     * isMerged is typed as a String here, as it is in onDetailsChanged.
     */
    fun onBookmarkUpdated(bookId: String, bookName: String, authorName: String, isMerged: String, objectId: String, distance: String, callback: ResultCallback)
    fun onFavoriteAdded(favoriteId: String, callback: ResultCallback)
    fun onChapterChanged(chapterId: String, chapterIndex: Int, bookId: String, callback: ResultCallback)
    fun onFileSelected(filePath: String, callback: ResultCallback)
    /**
     * This method takes a plain Boolean lambda instead of a ResultCallback, so it never gets
     * onStart, onStop or onError.
     */
    fun onPermissionResult(permissionName: String, permissionDescription: String, callback: (Boolean) -> Unit)
    fun onShare(callback: ResultCallback)
    fun onExport(callback: ResultCallback)
    fun onItemAdded(id: String, type: Int, callback: ResultCallback)
    fun onUndo(callback: ResultCallback)
    fun onSearchResult(zoom: String, pageZoom: String, author: String, callback: ResultCallback)
    fun onRedo(callback: ResultCallback)
    fun onNoteAdded(bookId: String, position: Int, pageChapter: String, callback: ResultCallback)
    fun onHighlightAdded(highlightColorId: String, readingStatusId: String, viewType: String, highlightName: String, callback: ResultCallback)
    fun onLinkOpened(oid: String, areaCode: String, callback: ResultCallback)
    /**
     * The oldNightFlag and newNightFlag values are Ints, given in old-then-new order.
     */
    fun onZoomChanged(oldNightFlag: Int, newNightFlag: Int, callback: ResultCallback)
    fun onImageTapped(imageUrl: String, callback: ResultCallback)
    fun onDownloadStarted(bookId: String, code: String, name: String, callback: ResultCallback)
    fun onProgressChanged(bookId: String, progress: Int, callback: ResultCallback)
    fun onBackPressed(callback: ResultCallback)
    fun onForwardPressed(callback: ResultCallback)
    fun onPageChanged(page: Int, pagesize: Int, callback: ResultCallback)
    fun onAddressAdded(value: String, callback: ResultCallback)
}
