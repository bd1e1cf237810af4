/*
 * A serializable language entry read from the JSON keys lang_name, lang_locale and lang_id;
 * decoding fails if any of them is missing.
 */
package com.rentetix.hellomovie.moviemanager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Language(
    @SerialName("lang_name")
    val langName: String,
    @SerialName("lang_locale")
    val langLocale: String,
    @SerialName("lang_id")
    val langId: Int,
)
