/*
 * A serializable name paired with an integer read from the JSON key theater_id.
 */
package com.rentetix.hellomovie.moviemanager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Jimakumegane(
    val name: String,
    @SerialName("theater_id")
    val theaterId: Int
)
