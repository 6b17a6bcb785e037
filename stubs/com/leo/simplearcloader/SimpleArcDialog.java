// Stand-in for the SimpleArcLoader library, which is not served here: the project only declares
// a field of this type and never shows the dialog.
package com.leo.simplearcloader;

/** An empty placeholder for the arc loading dialog. */
public class SimpleArcDialog {
}
