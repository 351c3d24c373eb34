/*
 * Stand-in for the host's dynamic action engine, which can't be had: an executed action is
 * logged under the tag "ActionHelper" as "<action> <model> <params> @<scene>".
 */
package com.lorvonix.lib.commonbusiness.ymmbase.muppet;

import android.content.Context;
import android.util.Log;

import com.lorvonix.lib.muppet.rest.Action;

public class ActionHelper {

    public static void executeAndLog(Context context, Action action, String scene) {
        Log.i("ActionHelper", action.getAction() + " " + action.getModel() + " " + action.getParams() + " @" + scene);
    }

    public static void executeAndLog(Context context, Action action, String scene, String source) {
        executeAndLog(context, action, scene + "/" + source);
    }
}
