/*
 * Describes the top-level JSON document for kotlinx.serialization, renaming several JSON keys onto
 * Kotlin property names.
 */
package com.rentetix.hellomovie.moviemanager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only googleplay and theaters have defaults and may be absent from the JSON; if any other key is
 * missing, decoding throws.
 */
@Serializable
data class TopJson(val googleplay: String? = null,
                   @SerialName("major_android") val major: Int,
                   @SerialName("updated") val timeUpdateJson: Long,
                   @SerialName("version") val versionJson: Long,
                   @SerialName("langs")val language: List<Language>,
                   val movies: List<jsonMovie>,
                   @SerialName("glass_list")val glasses: List<String>,
                   val blacklist: List<String>,
                   val theaters:List<Theater> = listOf()
)
