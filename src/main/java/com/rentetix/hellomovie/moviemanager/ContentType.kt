package com.rentetix.hellomovie.moviemanager

/**
 * The catalogue's contenttype values; each is one bit, so a title's type can be tested with `and`.
 */
enum class ContentType(val rawValue: Int) {
    SUBTITLE(1),
    VOICEGUIDE(2)
}
