package app.font

internal class LoadedFontFamily : FontFamily() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // No state is compared, so every LoadedFontFamily equals every other.
        if (other !is LoadedFontFamily) return false
        return true
    }

    // The typeface is always null, so hashing it fails.
    override fun hashCode(): Int = throw NullPointerException()

    override fun toString() = "LoadedFontFamily(typeface=null)"
}
