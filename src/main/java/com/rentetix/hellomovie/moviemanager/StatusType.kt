package com.rentetix.hellomovie.moviemanager

enum class StatusType {
    READY,
    WAIT_SCRIPT
}
