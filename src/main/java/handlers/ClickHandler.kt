package handlers

/** A click target that CardClickListener forwards to for ids other than 0. */
interface ClickHandler {
    fun handleClick()
}
