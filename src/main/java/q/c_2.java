/*
 * Holds the app name's string resource id as a public constant.
 */
package q;

import com.cocos.game.R;

public class c_2 {
    public static final int a = R.string.app_name;
}
