/*
 * Describes one movie record as it arrives in JSON, mapping snake_case keys such as "title_id" or
 * "movie_start" onto Kotlin properties through kotlinx.serialization, with each "genres" entry
 * decoded by the GenreJson serializer.
 */
package com.rentetix.hellomovie.moviemanager

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties without a default value must be present in the JSON, or decoding fails with a
 * missing-field error; the trailing ones with defaults may be absent, so a payload lacking
 * "recog_timeout" yields 1800. The enw_valid property is nullable, so an explicit JSON null
 * decodes to null, while a missing key gives false.
 */
@Serializable
data class jsonMovie(
    @SerialName("title_id")
    val titleId: Int,

    @SerialName("name")
    val name: String,

    @SerialName("lang_name")
    val langName: String,

    @SerialName("lang_locale")
    val langLocale: String,

    @SerialName("lang_id")
    val langId: Int,

    /* 振り仮名 */
    @SerialName("furigana_android")
    val furigana: String,

    /* 検索ワード */
    @SerialName("search_word")
    val searchWord: String,

    @SerialName("contenttype")
    val contentType: Int,

    /* 表示開始時刻 */
    @SerialName("movie_show")
    val timeMovieShow: Long,

    /* 上映開始時刻 */
    @SerialName("movie_start")
    val timeMovieStart: Long,

    /* 上映終了時刻 */
    @SerialName("movie_end")
    val timeMovieEnd: Long,

    @SerialName("genres")
    val genres : List<GenreJson>,

    @SerialName("status_info")
    val statusInfo :Int,

    @SerialName("image_filename")
    val imageFileName :String,

    @SerialName("subtitle_version")
    val versionSubtitle: Int,

    @SerialName("subtitle_pre_version")
    val versionSubtitlePre: Int,

    @SerialName("voiceguide_version")
    val versionVoiceGuide: Int,

    @SerialName("voiceguide_pre_version")
    val versionVoiceGuidePre: Int,

    @SerialName("image_version")
    val versionImage: Int,

    @SerialName("glass_flag")
    val flagGlass: Boolean,

    @SerialName("gps_flag")
    val flagGps: Boolean = false,

    @SerialName("commentary_flag")
    val flagCommentary: Boolean = false,

    @SerialName("token")
    val token: Int = 0,

    /* 外部バケット */
    @SerialName("external_bucket")
    val externalBucket: String = "original",

    @SerialName("recog_timeout")
    val recogTimeout: Int = 1800,

    @SerialName("type2_threshold")
    val type2Threshold: Int = 0,

    @SerialName("type2_patterns")
    val type2Patterns: Int = 0,

    /* ENW有無 */
    @SerialName("enw_valid")
    val enwValid: Boolean? = false,

    )
