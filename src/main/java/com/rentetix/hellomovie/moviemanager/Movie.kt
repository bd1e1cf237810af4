/*
 * Movie holds one title's metadata, asset versions, download statuses and feature flags, and
 * decides which assets still need fetching. The image check decodes the local file, and the
 * subtitle and voice guide checks test the contentType bitmask and then whether a versioned
 * directory from LocalMoviePath exists. The first-download flags are only read here, from the
 * default SharedPreferences under keys derived from titleId. equals, hashCode and toString all
 * cover every constructor property, including the var statuses and flags, so changing one of those
 * changes equality and the hash.
 */
package com.rentetix.hellomovie.moviemanager

import android.content.Context
import android.graphics.BitmapFactory
import android.preference.PreferenceManager
import java.io.File

data class Movie (
    val titleId: Int,

    val name: String,
    val langName: String,
    val langLocale: String,
    val furigana: String,
    val searchWord: String,

    val contentType: ContentType,

    val imageFileName: String,
    val imageFilePath:String,
    val timeMovieShow: Long,
    val timeMovieStart: Long,
    val timeMovieEnd: Long,

    val genres:List<Genre>,

    val versionSubtitle: Int,
    val versionVoiceGuide: Int,
    val versionImage: Int,

    var statusSubtitle: StatusType,
    var statusVoiceGroup: StatusType,

    var flagGlass: Boolean,
    var flagGps: Boolean =false,
    var flagCommentary: Boolean = false,

    val token: Int,

    val externalBucket: String,

    val recogTimeout: Int,
    val type2Threshold: Int,
    val type2Patterns: Int,

    var enwValid: Boolean = false
) {
    /**
     * The key depends only on titleId, so every version of a title's subtitles shares one flag;
     * titleId 12 gives "subtitle_downloaded_12".
     */
    val keyfirstDownloadedSubtitle: String get() { return "subtitle_downloaded_$titleId" }
    val keyfirstDownloadedVoiceGuide: String get() { return "voiceguide_downloaded_$titleId" }


    /**
     * A key that was never written reads as false; nothing in this class sets it to true.
     */
    fun isFirstDownloadedSubtitle(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean( keyfirstDownloadedSubtitle, false)
    }

    /**
     * Same rule as the subtitle flag, read under the voice guide key.
     */
    fun isFirstDownloadedVoiceGuide(context: Context): Boolean {
        return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean( keyfirstDownloadedVoiceGuide, false)
    }


    // An image file that cannot be decoded is deleted so it gets downloaded again
    val needDownloadImage: Boolean get() {
        // A missing file returns true. An existing file that decodes returns false. A file that
        // exists but decodes to null is deleted and falls through to true.
        if(File(imageFilePath).exists()) {
            // The whole image is decoded just to prove the file is usable, so each call costs a
            // full bitmap decode.
            val bitmap = BitmapFactory.decodeFile(imageFilePath)
            if (bitmap == null) {
                File(imageFilePath).delete()
            }
            else{
                return false
            }
        }
        return true
    }
    fun  needDownloadSubtitle(context: Context):Boolean {
        // The AND isolates the SUBTITLE bit of the bitmask; a title whose rawValue carries only
        // the VOICEGUIDE bit gives 0 here and never asks for subtitles.
        if ((contentType.rawValue and ContentType.SUBTITLE.rawValue) == 0) {//存在しない
            return false
        }
        // The path is built from titleId and versionSubtitle, so a title whose version number
        // changes looks for a different directory. Only the directory's existence is tested, not
        // its contents.
        return ! File( LocalMoviePath.getDirSubtitle( context
                                                      , titleId
                                                      , versionSubtitle ) ).exists()
    }

    fun  needDownloadVoiceGuide(context: Context):Boolean {
        // Mirrors the subtitle check with the VOICEGUIDE bit.
        if ((contentType.rawValue and ContentType.VOICEGUIDE.rawValue) == 0) {//存在しない
            return false
        }
        // Existence of the versioned voice guide directory is the only test, as with subtitles.
        return ! File (LocalMoviePath.getDirVoiceGuide( context
                                                      , titleId
                                                      , versionVoiceGuide ) ).exists()
    }


    /**
     * Every field that equals compares feeds the hash in the same order. Int fields are added
     * directly and the multiply-by-31 steps wrap on overflow without error. A Movie stored in a
     * hash-based collection must not have its var fields changed while stored, or it can no longer
     * be found.
     */
    override fun hashCode(): Int {
        var result = titleId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + langName.hashCode()
        result = 31 * result + langLocale.hashCode()
        result = 31 * result + furigana.hashCode()
        result = 31 * result + searchWord.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + imageFileName.hashCode()
        result = 31 * result + imageFilePath.hashCode()
        result = 31 * result + timeMovieShow.hashCode()
        result = 31 * result + timeMovieStart.hashCode()
        result = 31 * result + timeMovieEnd.hashCode()
        result = 31 * result + genres.hashCode()
        result = 31 * result + versionSubtitle
        result = 31 * result + versionVoiceGuide
        result = 31 * result + versionImage
        result = 31 * result + statusSubtitle.hashCode()
        result = 31 * result + statusVoiceGroup.hashCode()
        result = 31 * result + flagGlass.hashCode()
        result = 31 * result + flagGps.hashCode()
        result = 31 * result + flagCommentary.hashCode()
        result = 31 * result + token
        result = 31 * result + externalBucket.hashCode()
        result = 31 * result + recogTimeout
        result = 31 * result + type2Threshold
        result = 31 * result + type2Patterns
        result = 31 * result + enwValid.hashCode()
        return result
    }

    /**
     * Lists all constructor properties in declaration order, including the mutable statuses and
     * flags.
     */
    override fun toString(): String {
        return "Movie(" +
                "titleId=$titleId, " +
                "name=$name, " +
                "langName=$langName, " +
                "langLocale=$langLocale, " +
                "furigana=$furigana, " +
                "searchWord=$searchWord, " +
                "contentType=$contentType, " +
                "imageFileName=$imageFileName, " +
                "imageFilePath=$imageFilePath, " +
                "timeMovieShow=$timeMovieShow, " +
                "timeMovieStart=$timeMovieStart, " +
                "timeMovieEnd=$timeMovieEnd, " +
                "genres=$genres, " +
                "versionSubtitle=$versionSubtitle, " +
                "versionVoiceGuide=$versionVoiceGuide, " +
                "versionImage=$versionImage, " +
                "statusSubtitle=$statusSubtitle, " +
                "statusVoiceGroup=$statusVoiceGroup, " +
                "flagGlass=$flagGlass, " +
                "flagGps=$flagGps, " +
                "flagCommentary=$flagCommentary, " +
                "token=$token, " +
                "externalBucket=$externalBucket, " +
                "recogTimeout=$recogTimeout, " +
                "type2Threshold=$type2Threshold, " +
                "type2Patterns=$type2Patterns, " +
                "enwValid=$enwValid" +
                ")"

    }
    /**
     * Two movies are equal only when every property matches, including the mutable statuses and
     * flags. genres is compared as a List, so the same genres in a different order are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Movie) return false

        if (titleId != other.titleId) return false
        if (name != other.name) return false
        if (langName != other.langName) return false
        if (langLocale != other.langLocale) return false
        if (furigana != other.furigana) return false
        if (searchWord != other.searchWord) return false
        if (contentType != other.contentType) return false
        if (imageFileName != other.imageFileName) return false
        if (imageFilePath != other.imageFilePath) return false
        if (timeMovieShow != other.timeMovieShow) return false
        if (timeMovieStart != other.timeMovieStart) return false
        if (timeMovieEnd != other.timeMovieEnd) return false
        if (genres != other.genres) return false
        if (versionSubtitle != other.versionSubtitle) return false
        if (versionVoiceGuide != other.versionVoiceGuide) return false
        if (versionImage != other.versionImage) return false
        if (statusSubtitle != other.statusSubtitle) return false
        if (statusVoiceGroup != other.statusVoiceGroup) return false
        if (flagGlass != other.flagGlass) return false
        if (flagGps != other.flagGps) return false
        if (flagCommentary != other.flagCommentary) return false
        if (token != other.token) return false
        if (externalBucket != other.externalBucket) return false
        if (recogTimeout != other.recogTimeout) return false
        if (type2Threshold != other.type2Threshold) return false
        if (type2Patterns != other.type2Patterns) return false
        if (enwValid != other.enwValid) return false

        return true
    }



}
