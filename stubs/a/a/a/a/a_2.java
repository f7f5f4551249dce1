package a.a.a.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for a support library's drawable getter (used by RightListAdapter): hands on to the
 * platform's own Context.getDrawable.
 */
public class a_2 {
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
