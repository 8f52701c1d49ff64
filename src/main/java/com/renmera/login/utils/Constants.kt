/*
 * Holds one compile-time string constant, the privacy page address, with no instance needed.
 */
package com.renmera.login.utils

class Constants {
    companion object {
        const val PRIVACY_USER_URL =  "https://h5.example/render/prod/privacy.html"
    }
}
