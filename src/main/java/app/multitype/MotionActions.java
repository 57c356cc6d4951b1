/*
 * Turns a MotionEvent action code into a readable name. Only the down, up, cancel, outside and
 * move codes get names. Any other value, such as 5, comes back as "Unknow:id=5".
 */
package app.multitype;

import android.view.MotionEvent;

public class MotionActions {

    public static String getActionName(int action) {
        String name = "Unknow:id="+action;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                name = "ACTION_DOWN";
                break;
            case MotionEvent.ACTION_UP:
                name = "ACTION_UP";
                break;
            case MotionEvent.ACTION_CANCEL:
                name = "ACTION_CANCEL";
                break;
            case MotionEvent.ACTION_OUTSIDE:
                name = "ACTION_OUTSIDE";
                break;
            case MotionEvent.ACTION_MOVE:
                name = "ACTION_MOVE";
                break;
        }
        return name;
    }
}
