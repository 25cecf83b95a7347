// Stands in for the 数据宝 data-service SDK's liveness settings (a Kotlin object, hence INSTANCE): the difficulty
// level saved under "comlexity" and the action sequence saved under "detectList" as comma-separated action ids.
package library.cdpdata.com.cdplibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class Settings {
    public static final Settings INSTANCE = new Settings();

    private Settings() {
    }

    public int getDifficulty(Context context, SharedPreferences prefs) {
        return Integer.parseInt(prefs.getString("comlexity", "2"));
    }

    public int[] getSequencesInt(Context context, SharedPreferences prefs) {
        String[] ids = prefs.getString("detectList", "0,1,2,3").split(",");
        int[] sequence = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            sequence[i] = Integer.parseInt(ids[i].trim());
        }
        return sequence;
    }
}
