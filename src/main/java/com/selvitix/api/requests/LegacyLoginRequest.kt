/*
 * Nests an email and password under a "user" key for login.
 */
package com.selvitix.api.requests

data class LegacyLoginRequest(private val user: Credentials) {
    data class Credentials(private val email: String, private val password: String)
}
