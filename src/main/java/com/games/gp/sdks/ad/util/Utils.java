package com.games.gp.sdks.ad.util;

import android.content.Context;

public class Utils {
    /**
     * @return the id of the resource of that name and type in the app's package, 0 when none.
     */
    public static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
