package network.auth

/**
 * Minimal form of the backend client: only the environments, which the stored user records. The
 * full client (BACKEND) replaces this file.
 */
object ApiClient {
    // UserDaoImpl stores these by ordinal, so the order stays PROD, STAGING, ACADIA.
    enum class Environment { PROD, STAGING, ACADIA }
}
