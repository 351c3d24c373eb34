/*
 * Stand-in for the host's dynamic action from the server, {"action":..,"model":..,"params":{..}}:
 * the params are read by the action's name, a ShowDialog.Param for "showDialog", else a map.
 */
package com.lorvonix.lib.muppet.rest;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.JsonAdapter;
import com.lorvonix.lib.muppet.contract.action.ShowDialog;

import java.lang.reflect.Type;
import java.util.Map;

@JsonAdapter(Action.Deserializer.class)
public class Action {

    private String action;
    private String model;
    private Object params;

    public String getAction() {
        return action;
    }

    public String getModel() {
        return model;
    }

    public Object getParams() {
        return params;
    }

    static class Deserializer implements JsonDeserializer<Action> {
        @Override
        public Action deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            Action result = new Action();
            result.action = object.has("action") ? object.get("action").getAsString() : null;
            result.model = object.has("model") ? object.get("model").getAsString() : null;
            Type paramsType = ShowDialog.NAME.equals(result.action) ? ShowDialog.Param.class : Map.class;
            result.params = object.has("params") ? context.deserialize(object.get("params"), paramsType) : null;
            return result;
        }
    }
}
