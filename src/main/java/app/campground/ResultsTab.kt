package app.campground

/**
 * How the campground sheet shows the current campground: its summary or its full details.
 */
enum class ResultsTab {
    SUMMARY,
    DETAIL
}
