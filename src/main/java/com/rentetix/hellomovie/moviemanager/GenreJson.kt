/*
 * Decodes one genre entry, mapping JSON keys id and name onto genreId and genreName.
 */
package com.rentetix.hellomovie.moviemanager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GenreJson(
    @SerialName("id")
    val genreId: Int,
    @SerialName("name")
    val genreName: String,
)
