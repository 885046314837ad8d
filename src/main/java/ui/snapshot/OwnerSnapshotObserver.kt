/*
 * Collects requests to re-check keyed reads and runs them in one deferred pass through
 * owner.runAfterChanges. The three vectors queue node and key pairs from layout nodes, modifier
 * nodes and draw-pending nodes; the pass drains them in that order, walks down from each attached
 * node to gather CompatNodes that read the key, then calls invalidateReads once for each gathered
 * node. Entries for detached nodes are dropped without a walk.
 */
package ui.snapshot

import androidx.activity.r_2
import collection.MutableVector
import layout.CompatNode
import layout.LayoutNode
import layout.NodeOwner
import modifier.NodeTree

class OwnerSnapshotObserver(val owner: NodeOwner) {

    /**
     * Keeps repeated calls before the deferred pass from scheduling more than one pass.
     */
    var scheduled = false

    val modifierNodeObservers = MutableVector<Pair<CompatNode, LocalKey<*>>>(arrayOfNulls(16))

    val pendingDrawObservers = MutableVector<Pair<CompatNode, LocalKey<*>>>(arrayOfNulls(16))

    val layoutObservers = MutableVector<Pair<LayoutNode, LocalKey<*>>>(arrayOfNulls(16))

    fun requestObservation(){
        if (!scheduled){
            scheduled = true
            owner.runAfterChanges {
                // Cleared first, so a request made while the pass runs is not blocked by the flag.
                scheduled = false
                // A HashSet means a node reached from several entries or keys is invalidated only
                // once.
                val matchingNodes = HashSet<CompatNode>()

                with(layoutObservers){
                    for (i in 0 until size){
                       val node = content[i]!!
                        node.first.let { layoutNode ->
                            if (layoutNode.isAttached){
                                // For a layout node, the walk starts at the head of its node
                                // chain.
                                addMatchingNodes(layoutNode.nodeChain.head, node.second, matchingNodes)
                            }
                        }
                    }
                    // Each vector is cleared after draining, so handled entries never run twice.
                    clear()
                }

                with(modifierNodeObservers) {
                    for (i in 0 until size) {
                        val node = content[i]!!
                        if (node.first.attached) {
                            addMatchingNodes(node.first, node.second, matchingNodes)
                        }
                    }
                    clear()
                }

                with(pendingDrawObservers){
                    for (i in 0 until size) {
                        val node = content[i]!!
                        if (node.first.attached) {
                            addMatchingNodes(node.first, node.second, matchingNodes)
                        }
                    }
                    clear()
                }

                matchingNodes.forEach { node ->
                    node.invalidateReads()
                }

            }
        }

    }


    companion object {
        fun addMatchingNodes(
            root: NodeTree.Node,
            key: LocalKey<*>,
            matchingNodes: HashSet<CompatNode>
        ) {
            val coordinator = root.delegate
            // The root's delegate must be attached, or check throws IllegalStateException; callers
            // test attachment before calling.
            check(coordinator.attached)

            val nodes = MutableVector<NodeTree.Node>(arrayOfNulls(16))
            coordinator.child?.let {
                nodes.add(it)
            } ?: kotlin.run {
                r_2.f(nodes, coordinator)
            }

            // Depth-first walk that does not descend below a node providing the key
            visit@ while (nodes.isNotEmpty()){
                val next = nodes.removeAt(nodes.size - 1)
                // Branches whose childKindSet lacks bit 0x20 are not walked along their child
                // chain, but their children are still pushed below.
                if ((next.childKindSet and 0x20) != 0){
                    var node: NodeTree.Node? = next
                    while (node != null){
                        if ((node.kindSet and 0x20) != 0){
                            if (node is KeyedNode){
                                if (node is CompatNode) {
                                    if (node.readKeys.contains(key)) {
                                        matchingNodes.add(node)
                                    }
                                }
                                // With an ElementKeyMatcher, only the identical key instance stops
                                // descent, and an EmptyKeyMatcher never does.
                                if (node.providedValues.G(key)) {
                                    continue@visit
                                }
                            }
                        }
                        node = node.child
                    }
                }
                r_2.f(nodes, next)
            }


        }
    }

}
