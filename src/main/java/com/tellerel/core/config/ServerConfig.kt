/*
 * Holds BASE_URL as a const so other constants can embed it.
 */
package com.tellerel.core.config

class ServerConfig {

    companion object {
        const val BASE_URL: String = "https://game.example/"
    }
}
