package gamesdk.core.common.util.widget;

import gamesdk.core.common.util.widget.view.AdLoadRequest;
import gamesdk.core.common.util.widget.view.AdSource;

/** The ad views the game placed itself, laid out again when the screen turns. */
public class ViewRegistry {
    public static AdLoadRequest adLoadRequest;
    public static AdSource adSource;
}
