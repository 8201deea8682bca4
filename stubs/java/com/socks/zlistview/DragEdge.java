// Replacement for the zlistview library's DragEdge (working): Right = the hidden view sits at the
// right edge and is shown by dragging the row to the left.
package com.socks.zlistview;

public enum DragEdge {
	Right
}
