/*
 * Debug and info logging calls that take a message and a default tag.
 */
package com.rentetix.hellomovie.moviemanager

object MMLog {

    val showLog = true

    fun d(message: String?, tag: String = "MovieManagerDebug")
    {
    }

    fun i(message: String?, tag: String = "MovieManagerDebug")
    {
    }
}
