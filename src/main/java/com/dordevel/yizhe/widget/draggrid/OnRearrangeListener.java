/*
 * Called by DraggableGridView with the dragged child's index and its drop index, before the
 * children are reordered.
 */
package com.dordevel.yizhe.widget.draggrid;

public interface OnRearrangeListener {
	abstract void onRearrange(int oldIndex, int newIndex);
}
