/*
 * Backs a coverage spinner for one cell carrier from its own signalItems list, so getCount ignores
 * ArrayAdapter's internal list. The list holds a null prompt, ten bar and strength entries and a
 * zero-bar entry. getDropDownView renders each row. getView reuses that row for the closed
 * spinner, sets the icon again, prefixes the carrier name and removes vertical padding.
 */
package app.map

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.binding.CellSpinnerBinding
import app.campground.CellSignal
import com.selvitix.android.R
import com.selvitix.domain.CellCarrier

class CellCarrierAdapter(activity: FragmentActivity, private val cellCarrier: CellCarrier) :
  ArrayAdapter<Pair<Int, String>>(activity, android.R.layout.simple_spinner_item) {
  val signalItems = ArrayList<CellSignal?>(12) // unselected entry, 1-5 bars at each of two strengths, and a no-signal entry
  private val resources = activity.resources
  private val inflater = LayoutInflater.from(activity)

  init {
    // no coverage
    signalItems.add(null)
    // positive coverage
    for (strength in arrayOf(4.0f, 5.0f)) for (bars in 1..5) signalItems.add(
      CellSignal(bars, strength)
    )
    // Position 11, with zero bars, is rendered with the no_signal text instead of a bar count.
    signalItems.add(CellSignal(0, 4.0f))
  }

  override fun getCount(): Int {
    return signalItems.size
  }

  override fun getDropDownView(
    position: Int, convertView: View?,
    parent: ViewGroup
  ): View {
    val binding: CellSpinnerBinding
    // A recycled convertView is rebound rather than inflated again.
    val view: View = if (convertView == null) {
      binding = CellSpinnerBinding.inflate(inflater)
      binding.root
    } else {
      binding = CellSpinnerBinding.bind(convertView)
      convertView
    }
    val signal = signalItems[position]
    // The null prompt row hides the icon and asks for the coverage of the named carrier.
    if (signal == null) {
      binding.signalIcon.visibility = View.GONE
      binding.description.text =
        resources.getString(R.string.select_coverage, resources.getString(cellCarrier.displayName))
    } else {
      val bars = signal.bars
      cellCarrier.setIcon(binding.signalIcon, bars, R.color.text_normal)
      binding.signalIcon.visibility = View.VISIBLE
      // With 3 bars, for example, the text combines the strength with the plural form chosen for
      // quantity 3.
      binding.description.text =
        if (bars == 0) resources.getString(R.string.no_signal) else resources.getString(R.string.cell_item,
          signal.strength,
          resources.getQuantityString(R.plurals.cell_bars_postfix, bars, bars))
    }
    return view
  }

  override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
    val view = getDropDownView(position, convertView, parent)
    val description = view.findViewById<TextView>(R.id.description)
    val icon: ImageView = view.findViewById(R.id.signal_icon)
    val signalItem = signalItems[position]
    val bars = signalItem?.bars
    // Bars is null for the prompt row here, and the colour argument used in the drop-down is not
    // passed.
    cellCarrier.setIcon(icon, bars)
    // Non-prompt rows wrap the drop-down description, which was set above, in cell_summary
    // together with the carrier name.
    if (signalItems[position] != null) {
      description.text =
        view.resources.getString(R.string.cell_summary, view.resources.getString(cellCarrier.displayName), description.text)
    }
    // Top and bottom padding are zeroed only on the closed spinner view.
    view.setPadding(view.paddingLeft, 0, view.paddingRight, 0)
    return view
  }
}
