/* Stand-in for the text-justify library com.bluejamesbond.text (not served by any registry): only what the app calls. */
package com.bluejamesbond.text;

import android.content.Context;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView whose layout parameters set size, justification, inset padding and line spacing. */
public class DocumentView extends TextView {

    /** The setters apply at once to the view that handed out these parameters. */
    public class DocumentLayoutParams {
        public void setTextSize(int unit, float size) {
            DocumentView.this.setTextSize(unit, size);
        }

        // named in full: View.TextAlignment would shadow an import
        public void setTextAlignment(com.bluejamesbond.text.style.TextAlignment alignment) {
            if (alignment == com.bluejamesbond.text.style.TextAlignment.JUSTIFIED && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
            }
        }

        public void setInsetPaddingLeft(float inset) {
            setPadding((int) inset, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        public void setInsetPaddingRight(float inset) {
            setPadding(getPaddingLeft(), getPaddingTop(), (int) inset, getPaddingBottom());
        }

        public void setInsetPaddingTop(float inset) {
            setPadding(getPaddingLeft(), (int) inset, getPaddingRight(), getPaddingBottom());
        }

        public void setInsetPaddingBottom(float inset) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) inset);
        }

        public void setLineHeightMultiplier(float multiplier) {
            setLineSpacing(0, multiplier);
        }
    }

    private final DocumentLayoutParams documentLayoutParams = new DocumentLayoutParams();

    public DocumentView(Context context) {
        super(context);
    }

    public DocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DocumentLayoutParams getDocumentLayoutParams() {
        return documentLayoutParams;
    }
}
