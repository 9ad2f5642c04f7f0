package database;

import android.content.Context;

/** The white list: sites and apps that are never blocked. */
public class WhiteListDataBase extends ListDataBase {

    public WhiteListDataBase(Context context) {
        super(context, "white_list");
    }
}
