/*
 * A RadioButton subclass whose two constructors only forward to the platform's, adding no
 * behaviour of its own.
 */
package lorvevia.mediaplayer.applemusicios.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioButtonIos extends RadioButton {
    public RadioButtonIos(Context context) {
        super(context);
    }

    public RadioButtonIos(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
