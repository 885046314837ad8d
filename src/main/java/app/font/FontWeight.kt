/*
 * Wraps a font weight number, validated to 1 through 1000, with named constants for the nine
 * hundred-step weights and ordering by number.
 */
package app.font

data class FontWeight(val weight: Int) : Comparable<FontWeight> {
    init {
        // FontWeight(0) or FontWeight(1001) throws IllegalArgumentException.
        require(weight in 1..1000) { "Font weight can be in range [1, 1000]. Current value: $weight" }
    }

    /**
     * Ordering uses only weight, so Normal < Bold.
     */
    override fun compareTo(other: FontWeight) = weight.compareTo(other.weight)

    companion object {
        val Weight100 = FontWeight(100)
        val Weight200 = FontWeight(200)
        val Weight300 = FontWeight(300)
        val Weight400 = FontWeight(400)
        val Weight500 = FontWeight(500)
        val Weight600 = FontWeight(600)
        val Weight700 = FontWeight(700)
        val Weight800 = FontWeight(800)
        val Weight900 = FontWeight(900)

        // Aliases share the same instances, so Bold === Weight700.
        val Thin = Weight100
        val Light = Weight300
        val Normal = Weight400
        val Medium = Weight500
        val Bold = Weight700
        val Black = Weight900

        // Listed in ascending order from 100 to 900.
        val All = listOf(
            Thin,
            Weight200,
            Light,
            Normal,
            Medium,
            Weight600,
            Bold,
            Weight800,
            Black
        )
    }
}
