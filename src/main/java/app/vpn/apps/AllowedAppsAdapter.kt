/*
 * Shows installed applications in a RecyclerView with one switch per app, lets the user narrow the
 * list by label, and records which packages are switched off. allApps holds the full list and
 * visibleApps the rows shown; the filter builds a subset of allApps and swaps it into visibleApps
 * before refreshing. Binding reads disallowedPackages to set each switch, and the adapter, as the
 * switch listener, updates that set and saves it through PrefsHelper.
 */
package app.vpn.apps

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsHelper
import app.swift.uaevpn.R
import java.util.HashSet
import java.util.Locale
import java.util.Vector

class AllowedAppsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable, CompoundButton.OnCheckedChangeListener {

    private inner class ApplicationFilter : Filter() {
        /**
         * Matching is a case-insensitive substring test on the label, or on the package name when
         * the label is empty; a query of "map" keeps a label "Maps". An empty query keeps every
         * app, since any string contains "".
         */
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val result = FilterResults()
            val str = charSequence.toString()
            val lowerCase = str.lowercase(Locale.getDefault())
            val vector = Vector<ApplicationInfo>(allApps.size)
            for (i in allApps.indices) {
                val item = allApps[i]
                var label: CharSequence = item.loadLabel(packageManager)
                if (TextUtils.isEmpty(label)) label = item.packageName
                if (label is String) {
                    if (label.lowercase(Locale.getDefault()).contains(lowerCase, false)) {
                        vector.add(item)
                    }
                } else if (label.toString().lowercase(Locale.getDefault())
                        .contains(lowerCase, false)
                ) {
                    vector.add(item)
                }
            }
            result.values = vector
            result.count = vector.size
            return result
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            // Filter calls this on the main thread, so visibleApps is replaced and every row
            // rebound there.
            visibleApps = filterResults.values as Vector<ApplicationInfo>
            notifyDataSetChanged()
        }
    }

    var allApps: Vector<ApplicationInfo>
    val inflater: LayoutInflater
    private val filter: Filter
    val packageManager: PackageManager
    var disallowedPackages: HashSet<String>
    var visibleApps: Vector<ApplicationInfo>

    init {
        allApps = Vector<ApplicationInfo>()
        filter = ApplicationFilter()
        // Until the first filter runs, visibleApps is the same Vector as allApps, so apps added to
        // allApps are shown directly; after filtering it is a separate Vector.
        visibleApps = allApps
        inflater = LayoutInflater.from(context)
        packageManager = context.packageManager
        disallowedPackages = HashSet()
        setHasStableIds(true)
    }

    // disallowedPackages holds the packages whose switch is off; the whole set is saved on each change
    override fun onCheckedChanged(checkBox: CompoundButton, checked: Boolean) {
        val packageName = checkBox.tag as String
        // True when the package is in disallowedPackages, meaning its switch is currently off.
        val switchedOff = disallowedPackages.contains(packageName)
        if (checked) {
            // Returning when the set already matches skips a redundant save, for example when
            // binding sets isChecked on a switch whose listener is already attached.
            if (!switchedOff) return
            disallowedPackages.remove(packageName)
        } else {
            if (switchedOff) return
            disallowedPackages.add(packageName)
        }
        PrefsHelper.saveDisallowedApps(ArrayList(disallowedPackages))
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItemId(position: Int): Long {
        // Ids come from the package name rather than the position, so a row keeps its id when
        // filtering moves it.
        return visibleApps[position].packageName.hashCode().toLong()
    }

    override fun getItemCount(): Int {
        return visibleApps.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val checkableViewHolder = holder as CheckableViewHolder
        val applicationInfo = visibleApps[position]
        var name: CharSequence = applicationInfo.loadLabel(packageManager)
        if (TextUtils.isEmpty(name)) name = applicationInfo.packageName
        checkableViewHolder.nameText.text = name
        checkableViewHolder.iconImage.setImageDrawable(applicationInfo.loadIcon(packageManager))
        // The tag must be set before the listener and isChecked, so any callback fired while
        // binding a recycled view reads the new package name, not the previous one.
        checkableViewHolder.checkBox.tag = applicationInfo.packageName
        checkableViewHolder.checkBox.setOnCheckedChangeListener(this)
        // Switches start on unless the package is in disallowedPackages.
        checkableViewHolder.checkBox.isChecked = !disallowedPackages.contains(applicationInfo.packageName)
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports type 1, so onCreateViewHolder always inflates the app row layout and
        // looks up its name, icon and switch views.
        return 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 0) {
            val inflate1 = inflater.inflate(R.layout.allowed_application_settings, parent, false)
            CheckableViewHolder(inflate1).apply {
                inflate1.tag = this
            }
        } else {
            val inflate2 = inflater.inflate(R.layout.allowed_application_layout, parent, false)
            CheckableViewHolder(inflate2).apply {
                nameText = inflate2.findViewById(R.id.app_name)
                iconImage = inflate2.findViewById(R.id.app_icon)
                checkBox = inflate2.findViewById(R.id.app_selected)
                inflate2.tag = this
            }
        }
    }


}
