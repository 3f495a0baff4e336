/*
 * One callback, reload(), for an implementer to load its content again.
 */
package com.tellerel.core.callback

interface ReloadListener {
    fun reload()
}
