package com.selvitix.testing

import server.BackendServer

/**
 * Starts the backend stand-in (stubs/server) on loopback, on a free port, and points the app's
 * API client at it (system property "selvitix.api.url"). Stop it with [BackendServer.stop].
 */
object BackendStandIn {
    fun start(): BackendServer = BackendServer.start(0).also { System.setProperty("selvitix.api.url", it.baseUrl()) }
}
