package app.maintenance

import android.os.Bundle

class NavigateRunnable(val fragment: NavDescriptorFragment, val navDescriptor: NavDescriptorFragment.NavDescriptor) : Runnable {
    override fun run() {
        // Throws IllegalStateException if the fragment has no NavController yet.
        val navController = fragment.navController ?: error("NavController is not available before onCreate()")

        // Inflate the graph and override its start destination if one was given
        val target = navController.navInflater.inflate(navDescriptor.graph)
        // A null startDestination keeps the start destination from the graph.
        navDescriptor.startDestination?.let { target.setStartDestination(it) }

        // Install the graph with the stored destination arguments
        navController.setGraph(
            target,
            fragment.arguments?.getBundle("dest_args")
        )
    }
}
