/*
 * Serializable theater record: JSON keys "id" and "name" map to theaterId and theaterName, and lat
 * and lng keep their names.
 */
package com.rentetix.hellomovie.moviemanager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Theater(
    @SerialName("id") val theaterId: Int,
    @SerialName("name") val theaterName: String,
    val lat : Double,
    val lng : Double
)
