/*
 * Function object that ignores its argument and always returns false.
 */
package app.jsr305

internal object NullabilityFalseLambda: (Any) -> Boolean {
  override fun invoke(extractNullability: Any): Boolean = false
}
