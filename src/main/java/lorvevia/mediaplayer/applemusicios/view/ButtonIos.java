/*
 * A Button subclass whose two constructors only forward to the platform's, adding no behaviour of
 * its own.
 */
package lorvevia.mediaplayer.applemusicios.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class ButtonIos extends Button {
    public ButtonIos(Context context) {
        super(context);
    }

    public ButtonIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
