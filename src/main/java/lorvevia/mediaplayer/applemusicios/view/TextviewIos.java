/*
 * A TextView subclass whose two constructors only forward to the platform's, adding no behaviour
 * of its own.
 */
package lorvevia.mediaplayer.applemusicios.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TextviewIos extends TextView {
    public TextviewIos(Context context) {
        super(context);
    }

    public TextviewIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
