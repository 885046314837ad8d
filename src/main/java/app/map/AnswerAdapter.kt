/*
 * Shows answers in a RecyclerView where a null entry stands for a row not yet loaded. A null entry
 * starts a shimmer on the row, while a real Answer stops it and is set on the binding. The list is
 * fixed at construction and itemCount is its size.
 */
package app.map

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.AnswerBinding
import com.selvitix.models.Answer
import com.selvitix.views.Shimmer

class AnswerAdapter(private val items: List<Answer?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var layoutInflater: LayoutInflater

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AnswerHolder
        val answer = items[position]
        Shimmer.getInstance(holder.itemView.context).apply {
            with(holder.binding.root) {
                if (answer == null) start(this) else {
                    // The shimmer is stopped before the answer is set because a recycled holder
                    // may still be animating from a null row.
                    stop(this)
                    holder.binding.answer.source = answer
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The inflater is built once from the first parent's context and reused for every later
        // holder.
        if (!this::layoutInflater.isInitialized)
            layoutInflater = LayoutInflater.from(parent.context)
        val binding = AnswerBinding.inflate(layoutInflater, parent, false)
        return AnswerHolder(binding)
    }

    class AnswerHolder(val binding: AnswerBinding) : RecyclerView.ViewHolder(binding.root)
}
