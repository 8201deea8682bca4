// Replacement for the zlistview library's ShowMode (working): PullOut = the hidden view slides in
// beside the row as the row slides away.
package com.socks.zlistview;

public enum ShowMode {
	PullOut
}
