/*
 * Sends a message and throwable to the SLF4J logger named "Error"; init leaves the App unused.
 */
package com.telrabex.android.util

import com.telrabex.android.App

import org.slf4j.Logger
import org.slf4j.LoggerFactory

object ErrorLogger {

    private val logger: Logger = LoggerFactory.getLogger("Error")

    fun logError(message: String?, tr: Throwable?) {
        logger.error(message, tr)
    }

    fun init(app: App) {
    }

}
