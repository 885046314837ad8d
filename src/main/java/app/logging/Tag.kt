package app.logging

/**
 * Wrapper for a logging tag.
 */
data class Tag(
  val tag: String
)
