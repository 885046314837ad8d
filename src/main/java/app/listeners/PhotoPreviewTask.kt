package app.listeners

import android.content.res.ColorStateList
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.view.View
import androidx.activity.result.j_2
import androidx.core.content.res.ResourcesCompat
import c8.w_2
import com.selvitix.android.R
import com.selvitix.fragments.ugc.AddPhotoPreviewFragment
import o7.g_2

class PhotoPreviewTask(
    private val owner: Any,
    private val argument: Any
) : g_2, w_2.a_2<Any?, Any?> {
    /**
     * Expects owner as w_2, argument as v7.r_2 and input as SQLiteDatabase. Returns false when no
     * context id is found, otherwise whether at least one event row matches it.
     */
    override fun apply(input: Any?): Any? {
        val eventStore: w_2 = owner as w_2
        val transportContext: v7.r_2 = argument as v7.r_2
        val db: SQLiteDatabase = input as SQLiteDatabase

        val contextId = w_2.y(db, transportContext) ?: return false
        val cursor = eventStore.x().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", arrayOf("$contextId"))
        return cursor.use {
            it.moveToNext()
        }
    }
    /**
     * Expects owner as an AddPhotoPreviewFragment and argument as a View; other types throw
     * ClassCastException.
     */
    override fun a() {
        val fragment: AddPhotoPreviewFragment = owner as AddPhotoPreviewFragment
        val view = argument as View
        val content = fragment.binding.title
        val showContent = !j_2.q(fragment.binding.image)
                && !fragment.binding.title.text.isNullOrEmpty()
        content.visibility = if (!showContent) View.GONE else View.VISIBLE

        fragment.binding.caption.visibility =
            if (!j_2.q(fragment.binding.image)
                && !fragment.binding.caption.text.isNullOrEmpty())
                View.VISIBLE
            else
                View.GONE
        fragment.binding.backButton.imageTintList =
            if (fragment.binding.image.scale > maxOf(view.width, view.height).toFloat() / minOf(view.width, view.height))
                ColorStateList.valueOf(Color.WHITE)
            else
                ColorStateList.valueOf(
                    ResourcesCompat.getColor(fragment.resources, R.color.text_normal, fragment.requireContext().theme))
    }
}
