package gov.lanrario.lunzi.view;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

/**
 * The app's action bar toolbar, declared in layouts.
 */
public class ThinToolBar extends Toolbar {

    public ThinToolBar(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls this two-argument constructor.
     */
    public ThinToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
