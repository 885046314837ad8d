package app.ui.font

import app.font.j_2
import app.font.v_2

/**
 * Weight defaults to v_2.n when only a family is given.
 */
public data class FontFamilyWithWeight(
    public val fontFamily: j_2,
    public val weight: v_2 = v_2.n,
)
