/*
 * Pairs a genre's numeric id with its display name.
 */
package com.rentetix.hellomovie.moviemanager

data class Genre (
    val genreId: Int,
    val genreName: String
)
