package app.logging

/**
 * Wrapper for a logging message.
 */
data class Message(
  val message: String
)
