/* Stand-in for the text-justify library com.bluejamesbond.text (not served by any registry): only what the app calls. */
package com.bluejamesbond.text.style;

public enum TextAlignment {
    JUSTIFIED
}
